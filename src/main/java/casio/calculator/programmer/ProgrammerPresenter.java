/*
 * Runs the programmer (BASE-N) calculator screen. It keeps the current number base and bit width,
 * edits the token expression at the screen cursor, and evaluates it in that base through the
 * evaluator presenter. Most inherited keyboard callbacks are repurposed: some insert bitwise
 * operators or rotations, some insert hex or decimal digits after checking them against the base,
 * and four switch the base through changeBase. Digit keys and base or width changes end in
 * resetComputation, which starts an asynchronous preview. Operator keys instead run a full
 * evaluation that records the result and history. The base is kept in preferences, and both values
 * are kept in saved instance state.
 */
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
import casio.history.HistoryStorage;
import casio.view.button.ButtonController;

/**
 * Also acts as the BaseChangeListener; changeBase is reached from four keyboard callbacks further
 * down.
 */
public class ProgrammerPresenter extends BasePresenter<CalculatorHost.CalculatorScreen, ExpressionBase.Evaluator>
        implements ProgrammerView, BaseChangeListener {

    /**
     * Used as both input and output base for every evaluation and to accept or reject digit keys;
     * starts at DECIMAL until settings or saved state replace it.
     */
    private NumberBase base = NumberBase.DECIMAL;
    /**
     * Shown in the status text; kept in step with the presenter's settings by loadSettings,
     * changeBase and setBitSize.
     */
    private ExpressionEvaluator.BitWidth bitSize = ExpressionEvaluator.BitWidth.BIT_32;

    // Shows an earlier or later history entry when the input is empty (or when forced).
    private boolean selectHistory(int viewId, boolean toggle) {

        // toggle is true for up/down from handleButton, so history can be browsed while an
        // expression is typed; onKeyClick passes false, so only an empty input browses there.
        if ((expression.size() == 0 || toggle)) {

            // No storage or no entries: the key is reported as not handled.
            if (getHistoryStorage() == null || getHistoryStorage().count() <= 0) {
                return false;
            }

            HistoryEntry currentHistory;

            // Up steps to the previous entry, down to the next; any other key id is not a history
            // key.
            switch (viewId) {
                case R.id.btn_up:
                    currentHistory = getHistoryStorage().previous();
                    break;
                case R.id.btn_down:
                    currentHistory = getHistoryStorage().next();
                    break;
                default:
                    return false;
            }


            // The input goes to the history area and the output to the legacy items; the
            // non-interactive screen routes the next arrow key through handleButton's left/right
            // branch.
            screen.setHistory(currentHistory.getInput());
            screen.showLegacyItems(currentHistory.getOutput());
            screen.setInteractive(false);

            // The stored input becomes the current display, and EVAL_RESULT marks it as a shown
            // result.
            setDisplay(currentHistory.getInput());
            setDisplayState(DisplayState.EVAL_RESULT);

            return true;
        }

        return false;
    }

    // Live preview of the current expression in the selected base.
    private void evaluate() {

        // Input and output base are both the current base, so the preview only evaluates and never
        // converts.
        this.presenter.evaluateAsync(expression, base, base,
                new Job.ResultCallback() {


                    @Override
                    public void onSuccess(FormatResult r) {

                        screen.showResult(r);
                    }

                    // Preview errors are ignored, so an incomplete expression leaves the last
                    // shown result on screen.
                    @Override
                    public void onError(Exception e) {

                    }
                });

    }

    /**
     * Inserts the unsigned right-shift operator after adjustBeforeOperator, the same two steps the
     * other binary operators use; always returns false.
     */
    @Override
    public boolean isEnabled() {
        adjustBeforeOperator();

        insertTokens(OperatorFactory.createUnsignedShiftRightOperator());
        return false;
    }

    /**
     * Same pattern with the signed right-shift operator.
     */
    @Override
    public boolean isVisible() {
        adjustBeforeOperator();

        insertTokens(OperatorFactory.createShiftRightOperator());
        return false;
    }

    @Override
    public void reset() {

    }

    /**
     * Returns true only when the key is fully consumed here; false lets onKeyClick go on to
     * history selection and the button's own handling.
     */
    private boolean handleButton(View v) {
        if(isSpecialKey(v.getId())) {
            switch (v.getId()) {
                // Leaving a result view, left puts the cursor at the end of the expression and
                // right at the start. Both make the screen editable, clear the result items and
                // consume the key.
                case R.id.btn_left:
                    screen.setCursorPosition(expression.size());
                    screen.setInteractive(true);
                    screen.invalidate();
                    screen.showLegacyItems(new ExpressionList());
                    setDisplayState(DisplayState.NORMAL);
                    return true;

                case R.id.btn_right:
                    screen.setCursorPosition(0);
                    screen.setInteractive(true);
                    screen.invalidate();
                    screen.showLegacyItems(new ExpressionList());
                    setDisplayState(DisplayState.NORMAL);
                    return true;

                case R.id.btn_down:
                case R.id.btn_up:
                    return selectHistory(v.getId(), true);

                // These keys pass through untouched: no clearing and no NORMAL state change.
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
                    return false;

                // RCL keeps the expression and only drops to the NORMAL state below.
                case R.id.btn_rcl:
                    break;

                // Any other special key, eng included, starts new input from a cleared screen.
                default: {
                    screen.setInteractive(true);
                    clearScreenIfNeeded();
                    clearForNewInput();
                    break;
                }
            }


        } else {

            // A non-special key empties the whole expression before the button's own handling in
            // onKeyClick.
            clearScreenIfNeeded();
            expression.clear();
        }

        // Reached for RCL, the default special keys and plain keys; the key is still reported as
        // unconsumed.
        setDisplayState(DisplayState.NORMAL);
        return false;
    }

    @Override
    public void saveSettings(SharedPreferences.Editor outState) {
        super.saveSettings(outState);
        // Only the base goes into preferences, and apply() writes asynchronously; loadSettings
        // reads the width back from the presenter's settings.
        outState.putString("base", base.name()).apply();
    }

    @Override
    public void loadSettings(SharedPreferences inState) {
        super.loadSettings(inState);

        // A stored name that is not a NumberBase constant makes valueOf throw. The exception is
        // swallowed, the previous base stays, and bitSize is not refreshed.
        try {
            base = NumberBase.valueOf(inState.getString("base", NumberBase.DECIMAL.name()));
            bitSize = presenter.getSettings().getBitSize();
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
        // A bundle without base is ignored. If bitsize is missing, valueOf(null) throws
        // NullPointerException after base is set, so base is restored and bitSize keeps its value.
        if (inState.containsKey("base")) {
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
        // Goes through getCalcMode, so a subclass that overrides it also changes the mode stored
        // with history entries.
        return getCalcMode();
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean onKeyClick(View v) {
        // Order matters: button handling runs only when ready, then history browsing for an empty
        // input, then the view's own handler.
        if (isReady() && handleButton(v)) {
            return true;
        }
        if (selectHistory(v.getId(), false)) {
            return true;
        }
        // A ButtonController handles itself against this presenter, and modifiers are cleared when
        // it declines; other views go to the base class. Always returns false here.
        if (v instanceof ButtonController) {
            if (!((ButtonController) v).canHandle(this)) {
                resetModifiers();
            }
        } else {
            super.onKeyClick(v);
        }
        return false;
    }

    @Override
    public boolean isSpecialKey(int id) {
        // Adds ln, log10, power, square and eng to the base class's special keys; handleButton
        // passes the first four through and clears input for eng.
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

        // Conversion is synchronous. For HEXADECIMAL to DECIMAL, the evaluated result replaces the
        // display and the cursor sits after its last token.
        try {
            ExpressionList result = presenter.evaluate(expression, from, to);
            setDisplay(result);

            screen.setHistory(getDisplay());
            screen.setCursorPosition(getDisplay().size());
            screen.showLegacyItems(new ExpressionList());

            // The base and settings change only after evaluation succeeds; on an exception the old
            // base stays.
            this.base = to;
            presenter.getSettings().setBase(to);
            bitSize = presenter.getSettings().getBitSize();

            // Starts a fresh preview under the new base.
            resetComputation();
        } catch (Exception e) {
            getCalculatorContext().handleException(e);
        }
        // Returns true even when conversion failed.
        return true;
    }

    /**
     * The width is stored before the refresh, so the preview and the status text set by
     * dismissPopups both use it; returns false.
     */
    public boolean setBitSize(ExpressionEvaluator.BitWidth width) {
        presenter.getSettings().setBitWidth(width);
        bitSize = width;

        resetComputation();
        dismissPopups();
        return false;
    }

    @Override
    public boolean insertTokens(Job.ResultCallback... callback) {

        // Full evaluation used by the operator and rotate keys. On success it shows the result,
        // stores it, adds history, updates result variables and marks EVAL_RESULT; errors go to
        // the calculator context. Returns true as soon as the job starts.
        presenter.evaluateAsync(expression, base, base, new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult r) {
                screen.showResult(r);
                // Locks editing until an arrow key reopens it through handleButton.
                screen.setInteractive(false);
                setLastResult(r);
                addToHistory(r);
                storeResultVariables(r);

                setDisplayState(DisplayState.EVAL_RESULT);
            }

            @Override
            public void onError(Exception e) {
                getCalculatorContext().handleException(e);
            }
        });

        return true;
    }

    public void addToHistory(FormatResult result) {
        // Nothing is recorded without a history storage. Each entry pairs the current expression
        // with the formatted output and carries getMode().
        HistoryStorage<HistoryEntry> history = getHistoryStorage();
        if (history != null) {
            HistoryEntry entry = new HistoryEntry(expression, result.getOutput());
            entry.setMode(getMode());
            history.add(entry);
        }
    }

    @Override
    protected void resetComputation() {
        // Each reset restarts the live preview, so every digit key refreshes it, accepted or
        // rejected.
        super.resetComputation();
        evaluate();
    }

    /**
     * AND, NAND, OR, NOR, XOR and XNOR all use the same two steps; the boolean variants always
     * return false.
     */
    public boolean onAnd() {
        adjustBeforeOperator();
        insertTokens(OperatorFactory.createAndOperator());
        return false;
    }

    public void onNand() {
        adjustBeforeOperator();
        insertTokens(OperatorFactory.createNandOperator());
    }

    public boolean onOr() {
        adjustBeforeOperator();
        insertTokens(OperatorFactory.createOrOperator());
        return false;
    }

    public void onNor() {
        adjustBeforeOperator();
        insertTokens(OperatorFactory.createNorOperator());
    }

    public boolean onXor() {
        adjustBeforeOperator();
        insertTokens(OperatorFactory.createXorOperator());
        return false;
    }

    public void onXnor() {
        adjustBeforeOperator();
        insertTokens(OperatorFactory.createXnorOperator());
    }

    /**
     * NOT takes one operand, so adjustBeforeOperator is skipped.
     */
    public boolean onNot() {
        insertTokens(OperatorFactory.createNotOperator());
        return false;
    }

    /**
     * Inserts the left-shift operator, the one action ProgrammerView adds.
     */
    @Override
    public boolean isKeyPressed() {
        adjustBeforeOperator();
        insertTokens(OperatorFactory.createShiftLeftOperator());
        return false;
    }

    @Override
    public void dismissPopups() {
        super.dismissPopups();
        // With base DECIMAL and a width whose getBits() is 32, the status reads DECIMAL(32 bits).
        screen.setStatus(base.name() + "(" + bitSize.getBits() + " bits)");
    }

    @Override
    public boolean isShifted() {
        return false;
    }

    @Override
    public boolean isAlphaMode() {
        // Inserts the rotate-right function.
        insertTokens(BitFunctionFactory.createRotateRight());
        return false;
    }

    @Override
    public void hideKeypad() {}

    @Override
    public void clearInput() {}

    // Hex digit keys: only insert the digit when the current base allows it.
    @Override
    public boolean canUndo() {
        // A rejected digit inserts nothing but still refreshes the preview.
        if (!base.isValidDigit('A')) {
            resetComputation();
            return false;
        }
        // Inserts at the cursor, then moves it one token right. Cursor 2 in a 4-token expression
        // puts A at index 2 and the cursor at 3.
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.digitA());
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        resetComputation();
        return false;
    }

    @Override
    public boolean canRedo() {
        // Same steps as canUndo, for digit B.
        if (!base.isValidDigit('B')) {
            resetComputation();
            return false;
        }
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.digitB());
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        resetComputation();
        return false;
    }

    @Override
    public boolean hasSelection() {
        // Same steps, for digit C.
        if (!base.isValidDigit('C')) {
            resetComputation();
            return false;
        }
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.digitC());
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        resetComputation();
        return false;
    }

    @Override
    public boolean isEditable() {
        // Same steps, for digit D.
        if (!base.isValidDigit('D')) {
            resetComputation();
            return false;
        }
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.digitD());
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        resetComputation();
        return false;
    }

    @Override
    public boolean isMultiline() {
        // Same steps, for digit E.
        if (!base.isValidDigit('E')) {
            resetComputation();
            return false;
        }
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.digitE());
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        resetComputation();
        return false;
    }

    @Override
    public boolean isFocused() {
        // Same steps, for digit F.
        if (!base.isValidDigit('F')) {
            resetComputation();
            return false;
        }
        int cursor = screen.getCursorPosition();
        expression.add(cursor, DigitFactory.digitF());
        screen.setCursorPosition(screen.getCursorPosition() + 1);
        resetComputation();
        return false;
    }

    @Override
    public boolean isPressed() {
        return false;
    }

    @Override
    public void onBackspace() {}

    @Override
    public void insertArcSinh() {}

    @Override
    public boolean isMoving() {
        return false;
    }

    @Override
    public void moveCursorLeft() {}

    @Override
    public void moveCursorRight() {}

    @Override
    public void moveCursorUp() {}

    @Override
    public boolean isCursorAtStart() {
        return false;
    }

    @Override
    public boolean isCursorAtEnd() {
        // Switches to decimal through changeBase, so it returns true.
        return changeBase(base, NumberBase.DECIMAL);
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public boolean isCollapsed() {
        // Switches to hexadecimal; returns true.
        return changeBase(base, NumberBase.HEXADECIMAL);
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void startAnimation() {}

    @Override
    public boolean isSoundOn() {
        // Switches to octal; returns true.
        return changeBase(base, NumberBase.OCTAL);
    }

    @Override
    public boolean isVibrateOn() {
        // Switches to binary; returns true.
        return changeBase(base, NumberBase.BINARY);
    }

    @Override
    public boolean isHapticOn() {
        return false;
    }

    @Override
    public void playClick() {}

    @Override
    public void playError() {}

    @Override
    public boolean insertPowerFunction() {
        return false;
    }

    @Override
    public void rotateLayout() {}

    @Override
    public void scrollLeft() {}

    @Override
    public void scrollRight() {}

    @Override
    public void scrollUp() {}

    @Override
    public void scrollDown() {}

    @Override
    public boolean isScrollable() {
        // Inserts B through canRedo.
        return canRedo();
    }

    @Override
    public void openSettings() {}

    @Override
    public void insertVectorSlot() {}

    @Override
    public void showHelp() {}

    @Override
    public void hideHelp() {}

    @Override
    public void showError() {
        // Calls the base class version, not this class's isCollapsed, which would switch to
        // hexadecimal.
        super.isCollapsed();
    }

    @Override
    public void clearError() {}

    @Override
    public void refreshDisplay() {
        // Inserts A through canUndo.
        canUndo();
    }

    @Override
    public void redrawKeys() {}

    @Override
    public void invalidateLayout() {}

    @Override
    public boolean isKeyRepeat() {
        return false;
    }

    @Override
    public boolean showLinearAlgebraMenu(View view) {
        return false;
    }

    @Override
    public boolean isRecording() {
        // Inserts the left-shift operator through isKeyPressed.
        return isKeyPressed();
    }

    @Override
    public boolean onKeyRelease(View view) {
        return false;
    }

    // Decimal digit keys: only insert the digit when the current base allows it.
    @Override
    public void isKeyHeld() {
        // When the base rejects the digit, only the preview is refreshed and the base class never
        // sees the key; the same guard repeats for 2 to 9 and 0 below.
        if (!base.isValidDigit('1')) {
            resetComputation();
            return;
        }
        super.isKeyHeld();
    }

    @Override
    public boolean onKeyFocus(View view) {
        // Inserts C through hasSelection.
        hasSelection();
        return false;
    }

    @Override
    public void clearKeyFocus() {
        if (!base.isValidDigit('2')) {
            resetComputation();
            return;
        }
        super.clearKeyFocus();
    }

    @Override
    public boolean onKeyBlur(View view) {
        return false;
    }

    @Override
    public void flashKeys() {
        if (!base.isValidDigit('3')) {
            resetComputation();
            return;
        }
        super.flashKeys();
    }

    @Override
    public boolean showNumberTheoryMenu(View view) {
        // A new MenuController is built on each call and shown at the given view.
        new MenuController(this, presenter).showMenu(view);
        return false;
    }

    @Override
    public void dismissKeys() {
        if (!base.isValidDigit('4')) {
            resetComputation();
            return;
        }
        super.dismissKeys();
    }

    @Override
    public void resizeKeys() {
        if (!base.isValidDigit('5')) {
            resetComputation();
            return;
        }
        super.resizeKeys();
    }

    @Override
    public void relayoutKeys() {
        if (!base.isValidDigit('6')) {
            resetComputation();
            return;
        }
        super.relayoutKeys();
    }

    @Override
    public void snapKeys() {
        if (!base.isValidDigit('7')) {
            resetComputation();
            return;
        }
        super.snapKeys();
    }

    @Override
    public void alignKeys() {
        if (!base.isValidDigit('8')) {
            resetComputation();
            return;
        }
        super.alignKeys();
    }

    @Override
    public void spaceKeys() {
        if (!base.isValidDigit('9')) {
            resetComputation();
            return;
        }
        super.spaceKeys();
    }

    @Override
    public void shuffleKeys() {
        if (!base.isValidDigit('0')) {
            resetComputation();
            return;
        }
        super.shuffleKeys();
    }

    @Override
    public void hideAllKeys() {
        // Calls the base class version, not this override, which would switch to decimal.
        super.isCursorAtEnd();
    }

    @Override
    public void showAllKeys() {}

    @Override
    public boolean isKeyContextOn() {
        return false;
    }

    @Override
    public void resetKeyStates() {
        // Calls the base class moveCursorUp; this class's own override does nothing.
        super.moveCursorUp();
    }

    @Override
    public void clearKeyHistory() {
        // Inserts D through isEditable.
        isEditable();
    }

    @Override
    public void clearKeyBuffer() {
        // Inserts E through isMultiline.
        isMultiline();
    }

    @Override
    public void flushKeys() {
        // Inserts F through isFocused.
        isFocused();
    }

    @Override
    public void commitKeys() {}

    @Override
    public void rollbackKeys() {}

    @Override
    public void syncKeys() {}

    @Override
    public void updateKeys() {}

    @Override
    public void notifyKeysChanged() {}

    @Override
    public boolean isKeyboardReady() {
        // Inserts the rotate-left function.
        insertTokens(BitFunctionFactory.createRotateLeft());
        return false;
    }

}
