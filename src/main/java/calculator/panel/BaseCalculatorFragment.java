/*
 * Bridges the TI-84 view contract and the page host's listener to the display fragment it extends.
 * Each contract call either runs an inherited display operation (expression, matrix, result,
 * refresh, current page) or goes to the presenter of the page on show. That presenter may be null,
 * and then the call does nothing or answers false. Activity lifecycle calls pass through
 * onResumePage and onPausePage so subclasses can hook page-level work. Resuming reapplies the text
 * size through refreshPages.
 */
package calculator.panel;

import casio.calculator.CalculatorHost;
import casio.calculator.display.DisplayFragment;
import casio.calculator.token.matrix.MatrixToken;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;
import casio.view.math.MathView2;

import ti84.PageHost;
import ti84.Ti84Contract;

/**
 * The screen of the TI-84 calculator as the keyboard listener and the presenter see it. It shows
 * one page at a time; the workspace is the display of that page that receives input, and the
 * page's presenter answers Enter and the arrow keys.
 */
public abstract class BaseCalculatorFragment extends DisplayFragment
        implements Ti84Contract.Ti84View, PageHost.Listener {

    /**
     * The display of the current page that receives input, or null.
     */
    public abstract MathView2 getDisplay();

    /**
     * The presenter of the page on show, or null.
     */
    protected abstract PresenterCallbacks getPagePresenter();

    /**
     * Returns the presenter field inherited from the superclass; it is not declared in this class.
     */
    public CalculatorHost.CalculatorContext getController() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumePage();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPausePage();
    }

    public void onResumePage() {
        refreshPages();
    }

    public void onPausePage() {
    }

    /**
     * Applies the text size and the status indicators from the settings.
     */
    public void refreshPages() {
        // Must call the superclass version: updateTextSize below is overridden to call
        // refreshPages, so calling the override here would recurse forever.
        super.updateTextSize();
    }

    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void updateTextSize() {
        refreshPages();
    }

    @Override
    public MathView2 getWorkspace() {
        return getDisplay();
    }

    /**
     * The page gets a copy, so each edit of the keyboard's expression reaches the display and the
     * variable behind it as a new value.
     */
    @Override
    public void setHistory(ExpressionList expressionList) {
        setExpression(new ExpressionList(expressionList));
    }

    @Override
    public void showResult(FormatResult formatResult) {
        handleInput(formatResult);
    }

    @Override
    public void refresh() {
        refreshHomePage();
    }

    @Override
    public Ti84Contract.EditorPage getPage() {
        return getCurrentPage();
    }

    @Override
    public void setHistory(MatrixToken tokens) {
        setMatrix(tokens);
    }

    @Override
    public void showHome() {
        PresenterCallbacks page = getPagePresenter();
        if (page != null) {
            // Home on this view makes the page step to its next entry; with no page presenter
            // nothing happens.
            page.moveToNext();
        }
    }

    @Override
    public boolean isGraphMode() {
        // The mode queries are answered by the page's arrow handlers: graph by left, matrix by
        // right, stat by up and editing by down, each true only when a page exists and moved its
        // selection.
        PresenterCallbacks page = getPagePresenter();
        return page != null && page.onDpadLeft();
    }

    @Override
    public boolean isMatrixMode() {
        PresenterCallbacks page = getPagePresenter();
        return page != null && page.onDpadRight();
    }

    @Override
    public boolean isStatMode() {
        PresenterCallbacks page = getPagePresenter();
        return page != null && page.onDpadUp();
    }

    @Override
    public boolean isEditing() {
        PresenterCallbacks page = getPagePresenter();
        return page != null && page.onDpadDown();
    }
}
