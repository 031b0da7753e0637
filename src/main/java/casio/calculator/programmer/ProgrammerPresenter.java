package casio.calculator.programmer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import casio.calculator.CalculatorHost;
import casio.calculator.display.DisplayState;
import casio.calculator.keyboard.BasePresenter;
import casio.calculator.menu.ExpressionBase;
import casio.calculator.menu.MenuController;
import casio.calculator.mode.CalcMode;
import casio.calculator.mode.Mode;
import casio.tokens.DigitFactory;
import casio.expr.token.bitwise.BitFunctionFactory;
import casio.expr.token.bitwise.OperatorFactory;
import casio.e.async.Job;
import casio.engine.rules.base.ExpressionEvaluator;
import casio.engine.rules.base.NumberBase;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;
import casio.history.HistoryEntry;
import casio.view.button.ButtonController;

/**
 * Presenter for the BASE-N mode: keys insert bitwise operators or digits, and the expression is
 * re-evaluated in the current base after each edit.
 */
public class ProgrammerPresenter extends BasePresenter<CalculatorHost.CalculatorScreen, ExpressionBase.Evaluator>
        implements ProgrammerView, BaseChangeListener {

    /**
     * Current input and display base; persisted under "base" in both settings and saved state, and
     * falls back to DECIMAL when nothing was stored.
     */
    private NumberBase base = NumberBase.DECIMAL;
    /**
     * Only used for the status text; the evaluator's config holds the width that evaluation uses.
     */
    private ExpressionEvaluator.BitWidth bitSize = ExpressionEvaluator.BitWidth.BIT_32;

    // Shows an earlier or later history entry when the input is empty (or when forced).
    private boolean selectHistory(int viewId, boolean toggle) {

        // Forced from the up and down keys, so history can replace an expression that is being
        // edited.
        if ((expression.size() == 0 || toggle)) {

            if (getHistory() == null || getHistory().size() <= 0) {
                return false;
            }

            HistoryEntry currentHistory;

            switch (viewId) {
                case R.id.btn_up:
                    currentHistory = getHistory().previous();
                    break;
                case R.id.btn_down:
                    currentHistory = getHistory().next();
                    break;
                default:
                    // Any key other than up or down leaves the screen unchanged.
                    return false;
            }


            // The entry is written to the screen and to the presenter so that later edits start
            // from the recalled expression.
            screen.setExpression(currentHistory.getExpression());
            screen.setResult(currentHistory.getResult());
            screen.setCursorVisible(false);

            setExpression(currentHistory.getExpression());
            setDisplayState(DisplayState.EVAL_RESULT);

            return true;
        }

        return false;
    }

    // Live preview of the current expression in the selected base.
    private void evaluate() {

        // Input and output base are the same, so this previews the value without converting it.
        this.evaluator.evaluateAsync(expression, base, base,
                new Job.ResultCallback() {


                    @Override
                    public void onResult(FormatResult r) {

                        screen.setResult(r);
                    }

                    // Errors are ignored because a half-typed expression often fails to evaluate;
                    // only calculate() reports them.
                    @Override
                    public void onError(Exception e) {

                    }
                });

    }

    @Override
    public boolean isEnabled() {
        // This override inserts an unsigned right shift rather than reporting state, and it always
        // returns false.
        prepareOperator();

        insertTokens(OperatorFactory.createUnsignedShiftRightOperator());
        return false;
    }

    @Override
    public boolean isVisible() {
        // Inserts an arithmetic right shift and always returns false.
        prepareOperator();

        insertTokens(OperatorFactory.createShiftRightOperator());
        return false;
    }

    @Override
    public void reset() {

    }

    /**
     * Returns true only when the key has been fully consumed. Otherwise it resets the display
     * state to NORMAL, and for non-special keys it also clears the expression.
     */
    private boolean handleButton(View v) {
        if(isSpecialKey(v.getId())) {
            switch (v.getId()) {
                case R.id.btn_left:
                    // Left moves the cursor to the end and right moves it to the start, so the
                    // cursor wraps when editing leaves a result view.
                    screen.setCursorPosition(expression.size());
                    screen.setCursorVisible(true);
                    screen.hideResult();
                    screen.setResult(new ExpressionList());
                    setDisplayState(DisplayState.NORMAL);
                    return true;

                case R.id.btn_right:
                    screen.setCursorPosition(0);
                    screen.setCursorVisible(true);
                    screen.hideResult();
                    screen.setResult(new ExpressionList());
                    setDisplayState(DisplayState.NORMAL);
                    return true;

                case R.id.btn_down:
                case R.id.btn_up:
                    // Its return value decides whether onKeyClick stops here.
                    return selectHistory(v.getId(), true);

                case R.id.btn_square:
                case R.id.btn_power:
                case R.id.btn_calc:
                case R.id.btn_degree:
                case R.id.btn_equals:
                case R.id.btn_hyp:
                case R.id.btn_ln:
                case R.id.btn_log10:
                case R.id.btn_alpha:
                case R.id.btn_shift:
                case R.id.btn_s_to_d:
                    // These keys keep the current expression and result and fall through to the
                    // button's own handler.
                    return false;

                case R.id.btn_rcl:
                    // Recall skips the editing resume so the shift-left insertion acts on the
                    // current view.
                    break;

                default: {
                    screen.setCursorVisible(true);
                    clearLastResult();
                    resumeEditing();
                    break;
                }
            }


        } else {

            clearLastResult();
            // A plain key after a result starts a new expression rather than appending to the old
            // one.
            expression.clear();
        }

        setDisplayState(DisplayState.NORMAL);
        return false;
    }

    @Override
    public void saveSettings(SharedPreferences.Editor outState) {
        super.saveSettings(outState);
        // apply() commits asynchronously, and any caller commit is then redundant.
        outState.putString("base", base.name()).apply();
    }

    @Override
    public void loadSettings(SharedPreferences inState) {
        super.loadSettings(inState);

        // A stored name that does not match a NumberBase makes valueOf throw, and the previous
        // base is kept.
        try {
            base = NumberBase.valueOf(inState.getString("base", NumberBase.DECIMAL.name()));
            // The bit width comes from shared settings rather than from these preferences.
            bitSize = getSettings().getBitWidth();
        } catch (Exception e) {

        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("base", base.name());
        outState.putString("bitsize", bitSize.name());
    }

    @Override
    public void restoreState(Bundle inState) {
        super.restoreState(inState);
        if (inState.containsKey("base")) {
            // If "bitsize" is missing or invalid, the base has already been restored while bitSize
            // keeps its old value.
            try {
                base = NumberBase.valueOf(inState.getString("base"));
                bitSize = ExpressionEvaluator.BitWidth.valueOf(inState.getString("bitsize"));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showKeypad() {

    }

    @Override
    protected Mode getMode() {
        return getCalcMode();
    }

    @Override
    public boolean onEnter() {
        return false;
    }

    @Override
    public boolean onKeyClick(View v) {
        // Special keys are handled only when the presenter is ready. After that, history
        // navigation gets a chance before the button itself.
        if (isReady() && handleButton(v)) {
            return true;
        }
        if (selectHistory(v.getId(), false)) {
            return true;
        }
        if (v instanceof ButtonController) {
            if (!((ButtonController) v).onClick(this)) {
                // Keys that the button does not handle are reported back to the base presenter.
                onUnhandledKey();
            }
        } else {
            super.onKeyClick(v);
        }
        return false;
    }

    @Override
    public boolean isSpecialKey(int id) {
        // ln, log, power and square are special here because they switch the base rather than
        // doing math.
        if (super.isSpecialKey(id)) {
            return true;
        }

        switch (id) {
            case R.id.btn_ln:
            case R.id.btn_log10:
            case R.id.btn_power:
            case R.id.btn_square:
            case R.id.btn_eng:

                return true;
        }
        return false;
    }

    protected CalcMode getCalcMode() {
        return CalcMode.BASE_N;
    }

    @Override
    public synchronized boolean changeBase(NumberBase from, NumberBase to) {

        try {
            // Converts the whole expression. For example, decimal 255 becomes hexadecimal FF
            // before the base changes.
            ExpressionList result = evaluator.evaluate(expression, from, to);
            setExpression(result);

            screen.setExpression(getDisplay());
            screen.setCursorPosition(getDisplay().size());
            screen.setResult(new ExpressionList());

            // The new base is stored only after the conversion succeeds, so on error the old base
            // and expression remain.
            this.base = to;
            evaluator.getConfig().setBase(to);
            bitSize = getSettings().getBitWidth();

            refresh();
        } catch (Exception e) {
            getInputHandler().handleError(e);
        }
        // Returns true even when the conversion failed and the error was reported.
        return true;
    }

    public boolean setBitSize(ExpressionEvaluator.BitWidth width) {
        // The evaluator config is updated first so that the refresh preview uses the new width.
        evaluator.getConfig().setBitWidth(width);
        bitSize = width;

        refresh();
        // Closing the popups also rewrites the status text with the new width.
        dismissPopups();
        return false;
    }

    @Override
    public boolean calculate(Job.ResultCallback... callback) {

        // Unlike the preview, success here records the result in the last-result slot, history and
        // answer.
        evaluator.evaluateAsync(expression, base, base, new Job.ResultCallback() {
            @Override
            public void onResult(FormatResult r) {
                screen.setResult(r);
                screen.setCursorVisible(false);
                setLastResult(r);
                addToHistory(r);
                updateAnswer(r);

                setDisplayState(DisplayState.EVAL_RESULT);
            }

            @Override
            public void onError(Exception e) {
                getInputHandler().handleError(e);
            }
        });

        return true;
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Every refresh schedules another asynchronous preview evaluation.
        evaluate();
    }

    public boolean onAnd() {
        prepareOperator();
        insertTokens(OperatorFactory.createAndOperator());
        return false;
    }

    public void onNand() {
        prepareOperator();
        insertTokens(OperatorFactory.createNandOperator());
    }

    public boolean onOr() {
        prepareOperator();
        insertTokens(OperatorFactory.createOrOperator());
        return false;
    }

    public void onNor() {
        prepareOperator();
        insertTokens(OperatorFactory.createNorOperator());
    }

    public boolean onXor() {
        prepareOperator();
        insertTokens(OperatorFactory.createXorOperator());
        return false;
    }

    public void onXnor() {
        prepareOperator();
        insertTokens(OperatorFactory.createXnorOperator());
    }

    /**
     * NOT does not call prepareOperator, unlike the binary operators.
     */
    public boolean onNot() {
        insertTokens(OperatorFactory.createNotOperator());
        return false;
    }

    @Override
    public boolean onRecall() {
        prepareOperator();
        insertTokens(OperatorFactory.createShiftLeftOperator());
        return false;
    }

    @Override
    public void dismissPopups() {
        super.dismissPopups();
        // Status text reads, for example, "HEXADECIMAL(32 bits)".
        screen.setStatusText(base.name() + "(" + bitSize.getBits() + " bits)");
    }

    @Override
    public boolean onSqrt() {
        return false;
    }

    @Override
    public boolean onComplement() {
        insertTokens(BitFunctionFactory.createComplementFunction());
        return false;
    }

    @Override
    public void onReciprocal() {}

    @Override
    public void onFactorial() {}

    // Hex digit keys: only insert the digit when the current base allows it.
    @Override
    public boolean onLetterA() {
        // In a base where the letter is not a valid digit, the expression is unchanged and only
        // the display is refreshed.
        if (!base.isValidDigit('A')) {
            refresh();
            return false;
        }
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.createDigitA());
        // The cursor advances past the inserted digit so that typing continues after it.
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        refresh();
        return false;
    }

    @Override
    public boolean onLetterB() {
        if (!base.isValidDigit('B')) {
            refresh();
            return false;
        }
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.createDigitB());
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        refresh();
        return false;
    }

    @Override
    public boolean onLetterC() {
        if (!base.isValidDigit('C')) {
            refresh();
            return false;
        }
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.createDigitC());
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        refresh();
        return false;
    }

    @Override
    public boolean onLetterD() {
        if (!base.isValidDigit('D')) {
            refresh();
            return false;
        }
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.createDigitD());
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        refresh();
        return false;
    }

    @Override
    public boolean onLetterE() {
        if (!base.isValidDigit('E')) {
            refresh();
            return false;
        }
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.createDigitE());
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        refresh();
        return false;
    }

    @Override
    public boolean onLetterF() {
        if (!base.isValidDigit('F')) {
            refresh();
            return false;
        }
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.createDigitF());
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        refresh();
        return false;
    }

    @Override
    public boolean onPercent() {
        return false;
    }

    @Override
    public void onExp() {}

    @Override
    public void onTenPower() {}

    @Override
    public boolean onCubeRoot() {
        return false;
    }

    @Override
    public void onRoot() {}

    @Override
    public void onLogBase() {}

    @Override
    public void onCubeKey() {}

    @Override
    public boolean onEulerPower() {
        return false;
    }

    @Override
    public boolean onSquareKey() {
        // The square, power, ln and log keys switch to DECIMAL, HEXADECIMAL, OCTAL and BINARY
        // respectively.
        return changeBase(base, NumberBase.DECIMAL);
    }

    @Override
    public boolean onInverse() {
        return false;
    }

    @Override
    public boolean onPowerKey() {
        return changeBase(base, NumberBase.HEXADECIMAL);
    }

    @Override
    public boolean onArcSin() {
        return false;
    }

    @Override
    public void onArcCos() {}

    @Override
    public boolean onLnKey() {
        return changeBase(base, NumberBase.OCTAL);
    }

    @Override
    public boolean onLogKey() {
        return changeBase(base, NumberBase.BINARY);
    }

    @Override
    public boolean onArcTan() {
        return false;
    }

    @Override
    public void onSinh() {}

    @Override
    public void onCosh() {}

    @Override
    public boolean onTanh() {
        return false;
    }

    @Override
    public void onRandom() {}

    @Override
    public void onRandomInt() {}

    @Override
    public void onPermutation() {}

    @Override
    public void onCombination() {}

    @Override
    public void onPolar() {}

    @Override
    public boolean onDegreeMinuteSecond() {
        // Keys that are unused in this mode are mapped to the hex letters: this one to B, hyp to
        // C, negative to A, and sin, cos and tan to D, E and F.
        return onLetterB();
    }

    @Override
    public void onRectangular() {}

    @Override
    public void onIntegral() {}

    @Override
    public void onDerivative() {}

    @Override
    public void onSummation() {}

    @Override
    public void onPower() {
        // Uses the base presenter's power handling, bypassing this class's base switch.
        super.onPowerKey();
    }

    @Override
    public void onAbs() {}

    @Override
    public void onNegative() {
        onLetterA();
    }

    @Override
    public void onFraction() {}

    @Override
    public void onMixedFraction() {}

    @Override
    public boolean onEngineering() {
        return false;
    }

    @Override
    public boolean onShiftClick(View view) {
        return false;
    }

    @Override
    public boolean onRecallKey() {
        return onRecall();
    }

    @Override
    public boolean onAlphaClick(View view) {
        return false;
    }

    // Decimal digit keys: only insert the digit when the current base allows it.
    @Override
    public void onDigit1() {
        // For example, in BINARY only '0' and '1' pass, and in OCTAL the '8' and '9' keys only
        // refresh.
        if (!base.isValidDigit('1')) {
            refresh();
            return;
        }
        super.onDigit1();
    }

    @Override
    public boolean onHypClick(View view) {
        onLetterC();
        return false;
    }

    @Override
    public void onDigit2() {
        if (!base.isValidDigit('2')) {
            refresh();
            return;
        }
        super.onDigit2();
    }

    @Override
    public boolean onSetupClick(View view) {
        return false;
    }

    @Override
    public void onDigit3() {
        if (!base.isValidDigit('3')) {
            refresh();
            return;
        }
        super.onDigit3();
    }

    @Override
    public boolean onModeClick(View view) {
        // The mode menu shares this presenter's evaluator.
        new MenuController(this, evaluator).show(view);
        return false;
    }

    @Override
    public void onDigit4() {
        if (!base.isValidDigit('4')) {
            refresh();
            return;
        }
        super.onDigit4();
    }

    @Override
    public void onDigit5() {
        if (!base.isValidDigit('5')) {
            refresh();
            return;
        }
        super.onDigit5();
    }

    @Override
    public void onDigit6() {
        if (!base.isValidDigit('6')) {
            refresh();
            return;
        }
        super.onDigit6();
    }

    @Override
    public void onDigit7() {
        if (!base.isValidDigit('7')) {
            refresh();
            return;
        }
        super.onDigit7();
    }

    @Override
    public void onDigit8() {
        if (!base.isValidDigit('8')) {
            refresh();
            return;
        }
        super.onDigit8();
    }

    @Override
    public void onDigit9() {
        if (!base.isValidDigit('9')) {
            refresh();
            return;
        }
        super.onDigit9();
    }

    @Override
    public void onDigit0() {
        if (!base.isValidDigit('0')) {
            refresh();
            return;
        }
        super.onDigit0();
    }

    @Override
    public void onSquare() {
        // Calls the base class directly so this does not switch to DECIMAL.
        super.onSquareKey();
    }

    @Override
    public void onAnswer() {}

    @Override
    public boolean onMemoryPlus() {
        return false;
    }

    @Override
    public void onCube() {
        // Calls the base class cube key handling.
        super.onCubeKey();
    }

    @Override
    public void onSin() {
        onLetterD();
    }

    @Override
    public void onCos() {
        onLetterE();
    }

    @Override
    public void onTan() {
        onLetterF();
    }

    @Override
    public void onMemoryMinus() {}

    @Override
    public void onStore() {}

    @Override
    public void onFactorize() {}

    @Override
    public void onComma() {}

    @Override
    public void onSolve() {}

    @Override
    public boolean onNeg() {
        insertTokens(BitFunctionFactory.createNegFunction());
        return false;
    }

}
