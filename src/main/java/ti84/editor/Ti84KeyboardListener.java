/*
 * Routes keypad events for a TI-84-style editor and edits the shared expression in response. A key
 * click first goes through handleKeyClick, which may clear the output and return the screen to
 * normal display state. It is then passed to the view's ButtonController, a converter or the base
 * class; afterwards modifiers are reset unless alpha is locked, and popups are dismissed. Several
 * callbacks insert prebuilt token templates at the cursor, link them as children of one leading
 * token, set the cursor next to a placeholder and call resetComputation. isActive sends the
 * expression to the presenter's engine, and its callback stores the result and history.
 */
package ti84.editor;

import android.annotation.SuppressLint;
import android.view.View;

import casio.calculator.display.DisplayState;
import casio.calculator.keyboard.BasePresenter;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.catalog.menus.AlgebraMenu;
import casio.calculator.matrix.MatrixSizePicker;
import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;
import casio.e.async.DelayedJob;
import casio.e.async.Job;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.converter.ViewConverter;
import casio.engine.rules.result.FormatResult;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.engine.token.bracket.ImplicitMultiplyToken;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.functions.FunctionFactory;
import casio.calculator.token.matrix.MatrixToken;
import casio.engine.token.operator.OperatorTokens;
import casio.expr.token.BlockTokenFactory;
import casio.expr.token.ConversionMarker;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;
import casio.engine.tools.BlockHelper;
import casio.expression.ExpressionList;
import casio.history.HistoryEntry;
import casio.history.HistoryStorage;
import casio.view.button.ButtonController;
import casio.view.button.CommandMode;
import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;
import ti84.Ti84Contract;
import ti84.menu.builder.AngleMenuBuilder;
import ti84.menu.builder.BooleanMenuProvider;
import ti84.menu.builder.CachedMenuProvider;
import ti84.menu.builder.EmptyMenuProvider;
import ti84.menu.builder.FunctionMenuProvider;
import ti84.menu.builder.HyperbolicMenuBuilder;
import ti84.menu.builder.ListMenuItems;
import ti84.menu.builder.MathMenuItems;
import ti84.menu.builder.MatrixMenuProvider;
import ti84.menu.builder.MiscMenuProvider;
import ti84.menu.builder.StatisticsMenu;
import ti84.plot.PlotMode;

public class Ti84KeyboardListener extends BasePresenter<Ti84Contract.Ti84View, Ti84Contract.Ti84Presenter> implements KeypadListener {
    /**
     * Pending delayed job tied to the progress indicator. When it is non-null, dismissPopup hides
     * progress, cancels the job and clears the field, so a repeated call does nothing.
     */
    private DelayedJob activePopup;

    /**
     * Returns false on every path, so both click entry points always go on to dispatch the key;
     * only its side effects on output, interactivity and display state matter.
     */
    private boolean handleKeyClick(View view) {
        if (!isReady()) return false;
        if (isOperatorKey(view.getId())) {
            clearScreenIfNeeded();
        }
        // A typing key ends the EVAL_RESULT state that isActive's callback leaves behind,
        // re-enabling interaction so the next edit acts on the input again.
        if (isTypingKey(view)) {
            getScreen().setInteractive(true);
            setDisplayState(DisplayState.NORMAL);
        }
        return false;
    }

    // operator keys start a new input unless the previous result is continued
    private boolean isOperatorKey(int id) {
        switch (id) {
            case R.id.btn_add:
            case R.id.btn_divied:
            case R.id.btn_multiply:
            case R.id.btn_neg:
            case R.id.btn_power:
            case R.id.btn_subtract:
                // With shift active these keys do not count as operators, so the output is not
                // cleared.
                return !isShiftActive();
            default:
                return false;
        }
    }

    /**
     * Undoes the non-interactive result state; isActive uses it when the matrix editor page is
     * ready.
     */
    private void exitToNormal() {
        getScreen().setInteractive(true);
        setDisplayState(DisplayState.NORMAL);
    }

    private void dismissPopup() {
        if (activePopup != null) {
            // Progress is hidden before the job is cancelled, and the field is nulled so later
            // calls skip this block.
            screen.hideProgress();
            activePopup.cancel();
            activePopup = null;
        }
    }

    private boolean isMatrixEditorActive() {
        // Both matrix-page checks compare the page to MATRIX_EDITOR; they differ only in whether
        // isReady() holds.
        return isReady() && getScreen().getPage().equals(Ti84Contract.EditorPage.MATRIX_EDITOR);
    }

    private boolean isMatrixEditorInactive() {
        return !isReady() && getScreen().getPage().equals(Ti84Contract.EditorPage.MATRIX_EDITOR);
    }

    /**
     * Unlike the matrix checks, this one ignores isReady().
     */
    private boolean isGraphDataEditor() {
        return getScreen().getPage().equals(Ti84Contract.EditorPage.GRAPH_DATA_EDITOR);
    }

    @Override
    public void onButtonA(View view) {
        new MiscMenuProvider(presenter).showDefault(this, view);
    }

    @Override
    public void onButtonB(View view) {
        new AngleMenuBuilder(presenter).showDefault(this, view);
    }

    @Override
    public void onButtonC(View view) {
        new StatisticsMenu(presenter).showDefault(this, view);
    }

    @Override
    public void onButtonD(View view) {
        new EmptyMenuProvider(presenter).showDefault(this, view);
    }

    @Override
    public void onButtonE(View view) {
        new CachedMenuProvider(presenter).showDefault(this, view);
    }

    public boolean isTypingKey(View view) {
        // On the matrix editor page, equals is not a typing key. Navigation, shift, alpha and the
        // math key are not typing keys either, and any other id counts as one.
        if (getScreen().getPage().equals(Ti84Contract.EditorPage.MATRIX_EDITOR) && view.getId() == R.id.btn_equals)
            return false;
        switch (view.getId()) {
            case R.id.btn_alpha:
            case R.id.btn_down:
            case R.id.btn_left:
            case R.id.btn_right:
            case R.id.btn_shift:
            case R.id.btn_ti84_math:
            case R.id.btn_up:
                return false;
        }
        return true;
    }


    @Override
    public boolean isCursorAtStart() {
        // With an empty expression the super call runs, but its result is discarded and false is
        // returned.
        if (expression.isEmpty()) {
            super.isCursorAtStart();
        } else {
            int cursor = getScreen().getCursorPosition();
            // Tokens from the block start up to the cursor are taken out. Example: pos 2, cursor 5
            // removes three tokens, each from index 2 as the list shifts left.
            int pos = BlockHelper.findBlockStart(expression, cursor);
            // move the tokens between pos and the cursor into the first group
            ExpressionList sub = new ExpressionList();
            for (int i = 0; i < cursor - pos; i++) {
                sub.add(expression.remove(pos));
            }
            ImplicitMultiplyToken mulFunc = BuiltinFunctions.implicitMultiplyDefault();
            ExpressionList exprGroup = new ExpressionList();


            // When nothing was moved, an empty placeholder fills the first group and is linked to
            // mulFunc here, because the loop below skips tokens held in sub.
            boolean empty = sub.isEmpty();
            if (empty) {
                Token emptyBlock = BlockTokenFactory.createEmptyBlock();
                sub.add(emptyBlock);
                mulFunc.addChildren(emptyBlock);
            }
            // Template layout: surd, mulFunc, open, moved tokens, close, separator, open,
            // placeholder, close, end marker.
            exprGroup
                    .append(FunctionFactory.iSurdFunction())
                    .append(mulFunc)
                    .append(BuiltinFunctions.openGroup())
                    .appendAll(sub)
                    .append(BuiltinFunctions.closeGroup())
                    .append(TokenFactory.createExplicitTermSeparator())
                    .append(BuiltinFunctions.openGroup())
                    .append(BlockTokenFactory.createEmptyBlock())
                    .append(BuiltinFunctions.closeGroup())
                    .append(BuiltinFunctions.endMarker());

            // Every template token that did not come from sub becomes a child of mulFunc, so
            // tokens moved from the expression are not linked.
            for (Token token : exprGroup) {
                if (sub.indexOf(token) < 0)
                    mulFunc.addChildren(token);
            }
            // The template goes back at pos, exactly where the moved tokens were removed.
            expression.insertAll(pos, exprGroup);

            // The cursor lands just after the placeholder still to be filled. With nothing moved,
            // pos+4 sits after the first group's placeholder. With pos 2 and three moved tokens,
            // 2+3+3+4 = 12 sits after the second group's placeholder.
            if (empty) {
                screen.setCursorPosition(pos + 4);
            } else {
                screen.setCursorPosition(pos + 3 + sub.size() + 1 + 1 + 1 + 1);
            }
            resetComputation();
        }
        return false;
    }

    @Override
    public void setDisplay(ExpressionList expr) {
        setEditingExpression(expr);
    }

    @Override
    public void onResult(FormatResult result) {
        HistoryStorage<HistoryEntry> historyStorage = getHistoryStorage();
        // Nothing is recorded when no history storage is available; the entry pairs the current
        // expression with the formatted output.
        if (historyStorage != null) {
            historyStorage.add(new HistoryEntry(expression, result.getOutput()));
        }
    }

    @Override
    public void insertToken(Token token) {
        super.insertToken(token);
    }

    @Override
    public void addExpression(FunctionExpression item) {
        // The recall flag is cleared before inserting, so only one call is affected. Its function
        // is spliced in as its own tokens rather than as one function token.
        if (recall.get()) {
            recall.set(false);
            ExpressionList tokens = item.getTokens();
            if (tokens.isEmpty()) {
                insertTokens(new Token[0]);
            } else {
                insertTokens(tokens.toArray(new Token[0]));
            }
        } else {
            insertToken(item);
        }
    }

    @Override
    public boolean isActive() {
        // There are three outcomes. A ready matrix editor only returns to normal display (false).
        // A non-ready matrix page with an empty expression goes home (true). Otherwise an
        // evaluation starts (true).
        if (isMatrixEditorActive()) {
            exitToNormal();
            return false;
        }
        if (isMatrixEditorInactive() && expression.isEmpty()) {
            getScreen().showHome();
            return true;
        }
        // Any pending popup job is cancelled before a new evaluation starts.
        dismissPopup();
        Job.ResultCallback callback = new Job.ResultCallback() {
            @Override
            public void onResult(FormatResult result) {
                getScreen().showResult(result);
                getScreen().finishScreen();
                getScreen().hideProgress();
                // Interaction is turned off and the state set to EVAL_RESULT; a later typing key
                // reverses both through handleKeyClick.
                getScreen().setInteractive(false);
                setDisplayState(DisplayState.EVAL_RESULT);
                storeResultVariables(result);
                setLastResult(result);
                // The outer instance is named explicitly because a plain onResult call here would
                // call the callback's own method again.
                Ti84KeyboardListener.this.onResult(result);
                getScreen().showHome();
            }

            @Override
            public void onError(Exception e) {
                getScreen().hideProgress();
                getScreen().finishScreen();
                // On failure the progress is hidden and the screen finished, but the display state
                // is left unchanged.
                presenter.handleException(e);
            }
        };
        presenter.evaluateWithEngine(expression, callback, getEvaluateConfig());
        return true;
    }

    @Override
    public boolean onKeyClick(View view) {
        if (handleKeyClick(view)) {
            dismissPopups();
            return true;
        }

        if (view instanceof ButtonController) {
            boolean handled = ((ButtonController) view).canHandle(this);
            if (!handled) {
                // Modifiers survive an unhandled key only when alpha is locked and the command
                // mode is ALPHA.
                if (!lockAlpha.get() || !getCommandMode().equals(CommandMode.ALPHA)) {
                    resetModifiers();
                }
            }
        } else {
            // Views that are not ButtonControllers go to the base class, and modifiers are not
            // reset for them here.
            super.onKeyClick(view);
        }
        dismissPopups();
        return false;
    }

    @Override
    public boolean onKeyClickWithResult(View view, ViewConverter<Boolean, KeyboardController> converter) {
        if (handleKeyClick(view)) {
            dismissPopups();
            return true;
        }
        // The converter decides whether the key was handled; the modifier rule matches onKeyClick.
        boolean handled = converter.convert(this, view);
        if (!handled) {
            if (!lockAlpha.get() || !getCommandMode().equals(CommandMode.ALPHA)) {
                resetModifiers();
            }
        }
        dismissPopups();
        return false;
    }

    @Override
    public boolean insertTokens(Token... tokens) {
        // The length check keeps tokens[0] in range for the empty inserts made by hideMenu2 and
        // loadState. A leading conversion marker on an empty, non-ready expression clears the old
        // output first.
        if (tokens.length >= 1 && tokens[0] instanceof ConversionMarker && !isReady() && expression.isEmpty()) {
            clearScreenIfNeeded();
        }
        return super.insertTokens(tokens);
    }

    @Override
    public void showMenu2() {
        Token list = FunctionFactory.listFunction();
        Token listOpen = BuiltinFunctions.wrapFunction();
        Token emptyBlock = BlockTokenFactory.createEmptyBlock();
        // The list token and its opener point at each other, and the opener also owns the
        // placeholder and, with auto close brackets, the closing term.
        list.addChildren(listOpen);
        listOpen.addChildren(list, emptyBlock);
        if (presenter.getSettings().isAutoAddCloseBracket()) {
            ImplicitMultiplyToken implicitMultiply = BuiltinFunctions.implicitMultiplyTerm();
            listOpen.addChildren(implicitMultiply);
            insertTokens(list, listOpen, emptyBlock, implicitMultiply);
        } else {
            insertTokens(list, listOpen, emptyBlock);
        }
    }

    @Override
    public void hideMenu2() {
        // An empty insert runs the insertion path with no tokens.
        insertTokens(new Token[0]);
    }

    @Override
    public void openEditor() {
        insertToken(OperatorTokens.storeArrow());
    }

    @Override
    public void closeEditor() {
        showKeypad();
    }

    @Override
    public boolean canUndo2() {
        // Every branch returns false. FUNCTION inserts a default function, POLAR and PARAMETRIC
        // make the same FunctionUtils.create call, and other key types insert nothing.
        switch (presenter.getSettings().getKeyType()) {
            case FUNCTION:
                FunctionExpression function = FunctionUtils.createFunction();
                insertToken(function);
                return false;
            case POLAR:
                function = FunctionUtils.create("");
                insertToken(function);
                return false;
            case PARAMETRIC:
                function = FunctionUtils.create("");
                insertToken(function);
                return false;
            default:
                return false;
        }
    }

    @Override
    public void undo() {
        presenter.exportToXml();
    }

    @Override
    public void redo() {
        getScreen().setPage(Ti84Contract.EditorPage.GRAPH_DATA_EDITOR);
    }

    @Override
    protected Mode getMode() {
        return ModeRegistry.TI84_MODE;
    }

    @Override
    public boolean isDecimalMode() {
        // Each mode query first checks the editor page and the screen's mode, and falls back to
        // the base class when neither holds.
        if (isMatrixEditorActive() && getScreen().isGraphMode()) {
            return true;
        }
        return super.isDecimalMode();
    }

    @Override
    public boolean isDegreeMode() {
        if (isMatrixEditorActive() && getScreen().isMatrixMode()) {
            return true;
        }
        return super.isDegreeMode();
    }

    @Override
    public boolean isRadianMode() {
        if (isMatrixEditorActive() && getScreen().isStatMode()) {
            return true;
        }
        // The graph data editor branch needs no isReady(), unlike the matrix branch above.
        if (isGraphDataEditor() && getScreen().isStatMode()) {
            return true;
        }
        return super.isRadianMode();
    }

    @Override
    public boolean isGradMode() {
        if (isMatrixEditorActive() && getScreen().isEditing()) {
            return true;
        }
        if (isGraphDataEditor() && getScreen().isEditing()) {
            return true;
        }
        return super.isGradMode();
    }

    @Override
    public boolean isMemoryEmpty() {
        // A pending popup job is cancelled before delegating.
        dismissPopup();
        return super.isMemoryEmpty();
    }

    /**
     * Replaces the base behavior without calling super. It normalizes the expression, then pushes
     * it to the screen history and closes popups.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void resetComputation() {
        normalizeExpression();
        getScreen().setHistory(expression);
        dismissPopups();
    }

    @Override
    public void clearAll() {
        presenter.resetApp();
    }

    public void setEditingExpression(ExpressionList refEditingExpression) {
        if (DebugLog.enabled)
            DebugLog.log("Ti84KeyboardListener", "setEditingExpression() called with: refEditingExpression = [" + refEditingExpression + "]");
        // The field takes the passed list itself, so later edits act on the caller's list;
        // modifiers and popups are then reset.
        expression = refEditingExpression;
        resetModifiers();
        dismissPopups();
    }

    @Override
    public void removeExpression(FunctionExpression item) {
        ExpressionList tokens = item.getTokens();
        // Only an expression whose first token is a matrix is shown in history; anything else is
        // ignored.
        if (!tokens.isEmpty() && tokens.first() instanceof MatrixToken) {
            getScreen().setHistory((MatrixToken) tokens.first());
        }
    }

    @Override
    public boolean isKeyRepeat() {
        // Builds a mixed-fraction template with three bracketed placeholder groups, separated by
        // term separators and followed by a power token.
        ExpressionList fraction = new ExpressionList();
        ImplicitMultiplyToken implicit;
        fraction.add(FunctionFactory.mixedFractionFunction());
        fraction.add(implicit = BuiltinFunctions.implicitMultiply(true));
        fraction.add(BuiltinFunctions.openGroup());
        fraction.add(BlockTokenFactory.createEmptyBlock());
        fraction.add(BuiltinFunctions.closeGroup());
        fraction.add(TokenFactory.createExplicitTermSeparator());
        fraction.add(BuiltinFunctions.openGroup());
        fraction.add(BlockTokenFactory.createEmptyBlock());
        fraction.add(BuiltinFunctions.closeGroup());
        fraction.add(TokenFactory.createExplicitTermSeparator());
        fraction.add(BuiltinFunctions.openGroup());
        fraction.add(BlockTokenFactory.createEmptyBlock());
        fraction.add(BuiltinFunctions.closeGroup());
        fraction.add(BuiltinFunctions.powerOf(true));

        // Every template token except the implicit token itself becomes its child, so it owns the
        // whole fraction.
        for (Token token : fraction) {
            if (implicit != token) {
                implicit.addChildren(token);
            }
        }

        int cursorPosition = screen.getCursorPosition();
        expression.insertAll(cursorPosition, fraction);
        // Offset 4 from cursor c passes the fraction function, implicit token, open bracket and
        // first placeholder, leaving the cursor after the first slot.
        screen.setCursorPosition(cursorPosition + 4);
        resetComputation();
        return false;
    }


    @Override
    protected void clearScreenIfNeeded() {
        // Output is cleared on every call, without any condition.
        screen.clearOutput();
    }

    @Override
    public void refreshView() {
        Token list = FunctionFactory.listFunction();
        Token bracketOpen = BuiltinFunctions.bracket("[");
        Token emptyBlock = BlockTokenFactory.createEmptyBlock();
        list.addChildren(bracketOpen);
        bracketOpen.addChildren(list, emptyBlock);
        if (presenter.getSettings().isAutoAddCloseBracket()) {
            ImplicitMultiplyToken implicitMultiply = BuiltinFunctions.implicitMultiplyTerm();
            bracketOpen.addChildren(implicitMultiply);
            insertTokens(list, bracketOpen, emptyBlock, implicitMultiply);
        } else {
            insertTokens(list, bracketOpen, emptyBlock);
        }
    }

    @Override
    public boolean isCompactLayout() {
        // The picker opens with a 3 by 3 default. True is returned right after the picker is
        // shown, and the matrix block is inserted only later, when a size is chosen.
        MatrixSizePicker picker = MatrixSizePicker.newInstance(new MatrixSizePicker.SizeSelectedListener() {
            @Override
            public void onSizeSelected(int rows, int cols) {
                insertMatrixBlock(rows, cols);
            }
        }, new int[]{3, 3});
        presenter.showFragment(picker);
        return true;
    }

    @Override
    public void resetState() {
        presenter.openProgramming();
    }

    @Override
    public void saveState() {
        getScreen().setPage(Ti84Contract.EditorPage.HOME);
    }

    @Override
    public void loadState() {
        insertTokens(new Token[0]);
    }

    @Override
    protected EvaluateConfig getEvaluateConfig() {
        EvaluateConfig evaluateOptions = super.getEvaluateConfig();
        // Complex mode is always on. In the graph data editor, each independent variable of the
        // plot mode is declared by name so the expression can reference it.
        evaluateOptions.setComplexMode(true);
        if (isGraphDataEditor()) {
            PlotMode plotMode = presenter.getSettings().getKeyType();
            for (FunctionExpression f : plotMode.getIndependentVariables()) {
                evaluateOptions.addVariables(f.getName());
            }
        }
        return evaluateOptions;
    }

    @Override
    public void onKeyScroll(View v) {
        // Each lettered handler opens a menu anchored at the pressed view.
        new AlgebraMenu(presenter, false).showDefault(this, v);
    }

    @Override
    public void onButtonS(View view) {
        new MatrixMenuProvider(presenter).show(this, view);
    }

    @Override
    public void onButtonT(View view) {
        new ListMenuItems(presenter).show(this, view);
    }

    @Override
    public boolean onTouchU(View view) {
        new MathMenuItems(presenter).show(this, view);
        return false;
    }

    @Override
    public boolean onTouchV(View view) {
        new BooleanMenuProvider(presenter).show(this, view);
        return false;
    }

    @Override
    public void onButtonW(View view) {
        // W, X and Y share one provider and differ only in the index passed: 0, 1 and 2.
        new FunctionMenuProvider(presenter).showSmallPopup(this, view, 0);
    }

    @Override
    public void onButtonX(View view) {
        new FunctionMenuProvider(presenter).showSmallPopup(this, view, 1);
    }

    @Override
    public void onButtonY(View view) {
        new FunctionMenuProvider(presenter).showSmallPopup(this, view, 2);
    }

    @Override
    public void onButtonZ(View view) {
        new HyperbolicMenuBuilder(presenter).showDefault(this, view);
    }
}
