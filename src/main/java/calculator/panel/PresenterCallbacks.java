/*
 * Declares the calls a page host makes on one page presenter: view setup, activation, lifecycle,
 * routed input, settings, state saving, arrow keys and edit-menu queries.
 */
package calculator.panel;

import android.os.Bundle;
import android.view.View;

import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;
import casio.settings.PreferenceStore;

/**
 * What the page host calls on the presenter of one page. The input calls return true when the
 * page took the input; the dpad calls return true when the page moved its own selection.
 */
public interface PresenterCallbacks {
    /**
     * Runs once the page's view exists; GraphDataListPresenter looks up its list here, before
     * onActivate.
     */
    void onViewCreated(View view, Bundle savedInstanceState);

    void onActivate();

    void onDeactivate();

    void onResume();

    void onPause();

    boolean onExpressionInput(ExpressionList exp);

    boolean onResultInput(FormatResult result);

    void applySettings(PreferenceStore settings);

    void onSaveInstanceState(Bundle outState);

    void refresh();

    /** Enter with nothing to evaluate, or after a result: the page steps to its next entry. */
    void moveToNext();

    boolean onDpadLeft();

    boolean onDpadRight();

    boolean onDpadUp();

    boolean onDpadDown();

    /**
     * Edit-menu queries; BaseCalculatorPresenter answers false to all four.
     */
    boolean canUndo();

    boolean canRedo();

    boolean canCopy();

    boolean canPaste();
}
