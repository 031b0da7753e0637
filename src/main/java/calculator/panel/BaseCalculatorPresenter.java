/*
 * Gives every page presenter no-op or false defaults for all PresenterCallbacks calls and tracks
 * whether the page is active. Several interface calls are routed to narrower hook methods
 * (expression input, key result input, settings, saved state) that subclasses override. Returning
 * false from an input or arrow hook tells the host the page did not take it. Subclasses reach the
 * shared screen through host and the TI-84 keyboard through getGraphController.
 */
package calculator.panel;

import android.os.Bundle;
import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;
import casio.settings.PreferenceStore;

import ti84.editor.Ti84KeyboardListener;

/**
 * Base of the page presenters of MainPageFragment. A page is active from onActivate to
 * onDeactivate; input it does not take goes back to the host.
 */
public abstract class BaseCalculatorPresenter implements PresenterCallbacks {
    protected final MainPageFragment host;
    /**
     * Set only by onActivate and cleared by onDeactivate; subclasses that override either must
     * call super or isActive goes stale.
     */
    private boolean active;

    BaseCalculatorPresenter(MainPageFragment host) {
        this.host = host;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The TI-84 keyboard listener that edits the host's active display, or null while another
     * keyboard is on.
     */
    protected Ti84KeyboardListener getGraphController() {
        // Any link of host controller and current model may be missing, so each level is checked
        // before the keyboard is read.
        CalculatorHost.CalculatorContext context = host.getController();
        if (context == null || context.getCurrentModel() == null) return null;
        KeyboardController keyboard = context.getCurrentModel().getCurrentModel();
        if (keyboard instanceof Ti84KeyboardListener) {
            return (Ti84KeyboardListener) keyboard;
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    @Override
    public void onActivate() {
        active = true;
    }

    @Override
    public void onDeactivate() {
        active = false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public boolean onExpressionInput(ExpressionList exp) {
        // Forwards to a hook so subclasses override handleExpressionInput rather than the
        // interface method; the default false leaves the expression to the host.
        return handleExpressionInput(exp);
    }

    public boolean handleExpressionInput(ExpressionList exp) {
        return false;
    }

    @Override
    public boolean onResultInput(FormatResult result) {
        // Result input goes to onKeyInput, false by default, so the host keeps handling results
        // for pages that ignore them.
        return onKeyInput(result);
    }

    public boolean onKeyInput(FormatResult result) {
        return false;
    }

    @Override
    public void applySettings(PreferenceStore settings) {
        onSettingsChanged(settings);
    }

    public void onSettingsChanged(PreferenceStore settings) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved state goes to the onSaveState hook, which stores nothing by default.
        onSaveState(outState);
    }

    public void onSaveState(Bundle outState) {
    }

    @Override
    public void refresh() {
    }

    public void scheduleScroll() {
    }

    @Override
    public void moveToNext() {
    }

    @Override
    public boolean onDpadLeft() {
        return false;
    }

    @Override
    public boolean onDpadRight() {
        return false;
    }

    @Override
    public boolean onDpadUp() {
        return false;
    }

    @Override
    public boolean onDpadDown() {
        return false;
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    @Override
    public boolean canRedo() {
        return false;
    }

    @Override
    public boolean canCopy() {
        return false;
    }

    @Override
    public boolean canPaste() {
        return false;
    }
}
