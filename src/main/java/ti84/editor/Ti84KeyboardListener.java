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
import casio.engine.util.IndexUtils;
import casio.expression.ExpressionList;
import casio.history.HistoryEntry;
import casio.history.HistoryStorage;
import casio.view.button.ButtonController;
import casio.view.button.CommandMode;
import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;
import ti84.editor.EditorCallbacks;
import ti84.editor.EditorHost;
import ti84.editor.EditorScreen;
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

public class Ti84KeyboardListener extends BasePresenter<EditorHost, EditorCallbacks> implements KeypadListener {
    private DelayedJob activePopup;

    private boolean handleKeyClick(View view) {
        if (!isReady()) return false;
        if (isOperatorKey(view.getId())) {
            resetInput();
        }
        if (isTypingKey(view)) {
            getEditor().setBusy(true);
            setDisplay(DisplayState.NORMAL);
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
                return !continuesFromResult();
            default:
                return false;
        }
    }

    private void exitToNormal() {
        getEditor().setBusy(true);
        setDisplay(DisplayState.NORMAL);
    }

    private void dismissPopup() {
        if (activePopup != null) {
            editor.clearPending();
            activePopup.cancel();
            activePopup = null;
        }
    }

    private boolean isMatrixEditorActive() {
        return isReady() && getEditor().getScreen().equals(EditorScreen.MATRIX_EDITOR);
    }

    private boolean isMatrixEditorInactive() {
        return !isReady() && getEditor().getScreen().equals(EditorScreen.MATRIX_EDITOR);
    }

    private boolean isGraphDataEditor() {
        return getEditor().getScreen().equals(EditorScreen.GRAPH_DATA_EDITOR);
    }

    @Override
    public void onButtonA(View view) {
        new MiscMenuProvider(controller).showDefault(this, view);
    }

    @Override
    public void onButtonB(View view) {
        new AngleMenuBuilder(controller).showDefault(this, view);
    }

    @Override
    public void onButtonC(View view) {
        new StatisticsMenu(controller).showDefault(this, view);
    }

    @Override
    public void onButtonD(View view) {
        new EmptyMenuProvider(controller).showDefault(this, view);
    }

    @Override
    public void onButtonE(View view) {
        new CachedMenuProvider(controller).showDefault(this, view);
    }

    public boolean isTypingKey(View view) {
        if (getEditor().getScreen().equals(EditorScreen.MATRIX_EDITOR) && view.getId() == R.id.btn_equals)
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
        if (expression.isEmpty()) {
            super.isCursorAtStart();
        } else {
            int cursor = getEditor().getCursor();
            int pos = IndexUtils.findIndex(expression, cursor);
            // move the tokens between pos and the cursor into the first group
            ExpressionList sub = new ExpressionList();
            for (int i = 0; i < cursor - pos; i++) {
                sub.add(expression.remove(pos));
            }
            ImplicitMultiplyToken mulFunc = BuiltinFunctions.implicitMultiplyDefault();
            ExpressionList exprGroup = new ExpressionList();


            boolean empty = sub.isEmpty();
            if (empty) {
                Token emptyBlock = BlockTokenFactory.createEmptyBlock();
                sub.add(emptyBlock);
                mulFunc.addChildren(emptyBlock);
            }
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

            for (Token token : exprGroup) {
                if (sub.indexOf(token) < 0)
                    mulFunc.addChildren(token);
            }
            expression.insertAll(pos, exprGroup);

            if (empty) {
                editor.setCursor(pos + 4);
            } else {
                editor.setCursor(pos + 3 + sub.size() + 1 + 1 + 1 + 1);
            }
            refreshEditor();
        }
        return false;
    }

    @Override
    public void setDisplay(ExpressionList expr) {
        setEditingExpression2(expr);
    }

    @Override
    public void onResult(FormatResult result) {
        HistoryStorage<HistoryEntry> historyStorage = getValueSource();
        if (historyStorage != null) {
            historyStorage.add(new HistoryEntry(expression, result.getOutput()));
        }
    }

    @Override
    public void setTokenSource(Token token) {
        super.setTokenSource(token);
    }

    @Override
    public void onInsertItem(FunctionExpression item) {
        if (replacing.get()) {
            replacing.set(false);
            ExpressionList tokens = item.getTokens();
            if (tokens.isEmpty()) {
                containsTokens();
            } else {
                containsTokens(tokens.toArray(new Token[0]));
            }
        } else {
            setTokenSource(item);
        }
    }

    @Override
    public boolean isActive() {
        if (isMatrixEditorActive()) {
            exitToNormal();
            return false;
        }
        if (isMatrixEditorInactive() && expression.isEmpty()) {
            getEditor().goBack();
            return true;
        }
        dismissPopup();
        Job.ResultCallback callback = new Job.ResultCallback() {
            @Override
            public void onResult(FormatResult result) {
                getEditor().showResult(result);
                getEditor().hideHistory();
                getEditor().clearPending();
                getEditor().setBusy(false);
                setDisplay(DisplayState.EVAL_RESULT);
                storeResult(result);
                recordResult(result);
                Ti84KeyboardListener.this.onResult(result);
                getEditor().goBack();
            }

            @Override
            public void onError(Exception e) {
                getEditor().clearPending();
                getEditor().hideHistory();
                getInputHandler().showError(e);
            }
        };
        controller.evaluate(expression, callback, createMenuOptions());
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
                if (!alphaPending.get() || !getStyle().equals(CommandMode.ALPHA)) {
                    refreshInput();
                }
            }
        } else {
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
        boolean handled = converter.convert(this, view);
        if (!handled) {
            if (!alphaPending.get() || !getStyle().equals(CommandMode.ALPHA)) {
                refreshInput();
            }
        }
        dismissPopups();
        return false;
    }

    @Override
    public boolean containsTokens(Token... tokens) {
        if (tokens.length >= 1 && tokens[0] instanceof ConversionMarker && !isReady() && expression.isEmpty()) {
            resetInput();
        }
        return super.containsTokens(tokens);
    }

    @Override
    public void showMenu2() {
        Token list = FunctionFactory.listFunction();
        Token listOpen = BuiltinFunctions.wrapFunction();
        Token emptyBlock = BlockTokenFactory.createEmptyBlock();
        list.addChildren(listOpen);
        listOpen.addChildren(list, emptyBlock);
        if (controller.getGraph().isGraphing()) {
            ImplicitMultiplyToken implicitMultiply = BuiltinFunctions.implicitMultiplyTerm();
            listOpen.addChildren(implicitMultiply);
            containsTokens(list, listOpen, emptyBlock, implicitMultiply);
        } else {
            containsTokens(list, listOpen, emptyBlock);
        }
    }

    @Override
    public void hideMenu2() {
        containsTokens();
    }

    @Override
    public void openEditor() {
        setTokenSource(OperatorTokens.storeArrow());
    }

    @Override
    public void closeEditor() {
        closeKeypad();
    }

    @Override
    public boolean canUndo2() {
        switch (controller.getGraph().getPlotMode()) {
            case FUNCTION:
                FunctionExpression function = FunctionUtils.createFunction();
                setTokenSource(function);
                return false;
            case POLAR:
                function = FunctionUtils.create("");
                setTokenSource(function);
                return false;
            case PARAMETRIC:
                function = FunctionUtils.create("");
                setTokenSource(function);
                return false;
            default:
                return false;
        }
    }

    @Override
    public void undo() {
        controller.undo();
    }

    @Override
    public void redo() {
        getEditor().setScreen(EditorScreen.GRAPH_DATA_EDITOR);
    }

    @Override
    protected Mode getKeyboardType() {
        return ModeRegistry.TI84_MODE;
    }

    @Override
    public boolean isDecimalMode() {
        if (isMatrixEditorActive() && getEditor().canDecimal()) {
            return true;
        }
        return super.isDecimalMode();
    }

    @Override
    public boolean isDegreeMode() {
        if (isMatrixEditorActive() && getEditor().canDegree()) {
            return true;
        }
        return super.isDegreeMode();
    }

    @Override
    public boolean isRadianMode() {
        if (isMatrixEditorActive() && getEditor().canRadian()) {
            return true;
        }
        if (isGraphDataEditor() && getEditor().canRadian()) {
            return true;
        }
        return super.isRadianMode();
    }

    @Override
    public boolean isGradMode() {
        if (isMatrixEditorActive() && getEditor().canGrad()) {
            return true;
        }
        if (isGraphDataEditor() && getEditor().canGrad()) {
            return true;
        }
        return super.isGradMode();
    }

    @Override
    public boolean isMemoryEmpty() {
        dismissPopup();
        return super.isMemoryEmpty();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void refreshEditor() {
        prepareEditor();
        getEditor().setExpression(expression);
        dismissPopups();
    }

    @Override
    public void clearAll() {
        controller.clear();
    }

    public void setEditingExpression2(ExpressionList refEditingExpression) {
        if (DebugLog.enabled)
            DebugLog.log("Ti84KeyboardListener", "setEditingExpression() called with: refEditingExpression = [" + refEditingExpression + "]");
        expression = refEditingExpression;
        refreshInput();
        toggleKeyboard();
    }

    @Override
    public void onSelectItem(FunctionExpression item) {
        ExpressionList tokens = item.getTokens();
        if (!tokens.isEmpty() && tokens.first() instanceof MatrixToken) {
            getEditor().setMatrix((MatrixToken) tokens.first());
        }
    }

    @Override
    public boolean isKeyRepeat() {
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

        for (Token token : fraction) {
            if (implicit != token) {
                implicit.addChildren(token);
            }
        }

        int cursorPosition = editor.getCursor();
        expression.insertAll(cursorPosition, fraction);
        editor.setCursor(cursorPosition + 4);
        refreshEditor();
        return false;
    }


    @Override
    protected void onKeyboardClosed() {
        editor.releaseEditor();
    }

    @Override
    public void refreshView() {
        Token list = FunctionFactory.listFunction();
        Token bracketOpen = BuiltinFunctions.bracket("[");
        Token emptyBlock = BlockTokenFactory.createEmptyBlock();
        list.addChildren(bracketOpen);
        bracketOpen.addChildren(list, emptyBlock);
        if (controller.getGraph().isGraphing()) {
            ImplicitMultiplyToken implicitMultiply = BuiltinFunctions.implicitMultiplyTerm();
            bracketOpen.addChildren(implicitMultiply);
            containsTokens(list, bracketOpen, emptyBlock, implicitMultiply);
        } else {
            containsTokens(list, bracketOpen, emptyBlock);
        }
    }

    @Override
    public boolean isCompactLayout() {
        MatrixSizePicker picker = MatrixSizePicker.newInstance(new MatrixSizePicker.SizeSelectedListener() {
            @Override
            public void onSizeSelected(int rows, int cols) {
                setCursorPosition(rows, cols);
            }
        }, new int[]{3, 3});
        controller.showMatrixPicker(picker);
        return true;
    }

    @Override
    public void resetState() {
        controller.reset();
    }

    @Override
    public void saveState() {
        getEditor().setScreen(EditorScreen.HOME);
    }

    @Override
    public void loadState() {
        containsTokens();
    }

    @Override
    protected EvaluateConfig createMenuOptions() {
        EvaluateConfig evaluateOptions = super.createMenuOptions();
        evaluateOptions.setComplexMode(true);
        if (isGraphDataEditor()) {
            PlotMode plotMode = controller.getGraph().getPlotMode();
            for (FunctionExpression f : plotMode.getIndependentVariables()) {
                evaluateOptions.addVariables(f.getName());
            }
        }
        return evaluateOptions;
    }

    @Override
    public void onKeyScroll(View v) {
        new AlgebraMenu(controller, false).showDefault(this, v);
    }

    @Override
    public void onButtonS(View view) {
        new MatrixMenuProvider(controller).show(this, view);
    }

    @Override
    public void onButtonT(View view) {
        new ListMenuItems(controller).show(this, view);
    }

    @Override
    public boolean onTouchU(View view) {
        new MathMenuItems(controller).show(this, view);
        return false;
    }

    @Override
    public boolean onTouchV(View view) {
        new BooleanMenuProvider(controller).show(this, view);
        return false;
    }

    @Override
    public void onButtonW(View view) {
        new FunctionMenuProvider(controller).showSmallPopup2(this, view, 0);
    }

    @Override
    public void onButtonX(View view) {
        new FunctionMenuProvider(controller).showSmallPopup2(this, view, 1);
    }

    @Override
    public void onButtonY(View view) {
        new FunctionMenuProvider(controller).showSmallPopup2(this, view, 2);
    }

    @Override
    public void onButtonZ(View view) {
        new HyperbolicMenuBuilder(controller).showDefault(this, view);
    }
}
