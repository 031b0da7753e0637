/*
 * Hosts three editor pages (home, graph data, matrix) in a ViewFlipper and routes input, lifecycle
 * calls and settings to the presenter of the page being shown. onViewCreated builds one presenter
 * per page, binds each to its container view, then activates HOME. setPage deactivates the old
 * presenter, flips to the new container and activates the new one. Expressions and results go to
 * the current presenter first, and what it declines lands on the secondary display. Two displays
 * are tracked: the active one takes keyboard edits and has its cursor enabled, while the secondary
 * one has its cursor hidden.
 */
package calculator.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import casio.calculator.CalculatorHost;
import casio.engine.rules.result.FormatResult;
import casio.calculator.token.matrix.MatrixToken;
import casio.expression.ExpressionList;
import casio.settings.PreferenceStore;
import casio.view.ScrollableView;
import casio.view.math.MathView2;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseKeyView;
import com.tool.calculator.casio.fx991.es.plus.view.display.KeyView;

import ti84.PageHost;
import ti84.Ti84Contract;
import ti84.editor.Ti84KeyboardListener;

import java.util.HashMap;
import java.util.Map;

public class MainPageFragment extends BaseCalculatorFragment implements PageHost.Listener {

    /**
     * Display that takes keyboard input, returned by both updateOutputType and getDisplay;
     * setActiveDisplay turns the previous one's cursor off before replacing it.
     */
    private BaseKeyView activeDisplay;
    /**
     * Display that receives expressions and results the current page presenter declines; returned
     * by updateAngleMode.
     */
    private BaseKeyView secondaryDisplay;
    /**
     * Null until onViewCreated calls setPage, so lookups with it pass a null key;
     * HashMap.get(null) returns null here because no null key is ever stored.
     */
    private Ti84Contract.EditorPage currentPage;
    /**
     * Filled once in onViewCreated; the casts in setMatrix and refreshHomePage rely on the
     * concrete presenter types stored for MATRIX_EDITOR and HOME.
     */
    private HashMap<Ti84Contract.EditorPage, PresenterCallbacks> pageHandlers = new HashMap<>();
    /**
     * Null before onViewCreated, which makes setPage a no-op until then.
     */
    private ViewFlipper pageFlipper;

    /**
     * Creates the fragment with an empty argument Bundle; nothing is read back from it in this
     * class.
     */
    public static MainPageFragment bindButtons() {
        Bundle args = new Bundle();
        MainPageFragment fragment = new MainPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the cursor of a display that is not the active one and routes its clicks
     * to the shared click listener.
     */
    private void deactivateDisplay(BaseKeyView mathView) {
        // getDisplay returns activeDisplay, so a display that is also the active one keeps its
        // cursor and click listener.
        if (mathView == getDisplay()) return;
        mathView.getCursor().setVisible(false);
        mathView.setCursorEnable(false);
        mathView.setOnClickListener(zoomOutClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout
                .fragment_main_page, container, false);
        return rootView;
    }

    @Override
    public void refreshHomePage() {
        // Acts only while HOME is shown and its presenter is a HomeDisplayViewController; on any
        // other page the call is ignored.
        if (currentPage == Ti84Contract.EditorPage.HOME) {
            PresenterCallbacks homePresenter = pageHandlers.get(Ti84Contract.EditorPage.HOME);
            if (homePresenter instanceof HomeDisplayViewController) {
                ((HomeDisplayViewController) homePresenter).resetDisplay();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before setPage runs below, or setPage returns without switching anything.
        pageFlipper = view.findViewById(R.id.view_flipper);

        // Each presenter gets this fragment as its host.
        pageHandlers.put(Ti84Contract.EditorPage.HOME, new HomeDisplayViewController(this));
        pageHandlers.put(Ti84Contract.EditorPage.GRAPH_DATA_EDITOR, new GraphDataListPresenter(this));
        pageHandlers.put(Ti84Contract.EditorPage.MATRIX_EDITOR, new MatrixEditorViewController(this));

        for (Map.Entry<Ti84Contract.EditorPage, PresenterCallbacks> entry : pageHandlers.entrySet()) {
            // Each presenter gets the child view whose id is its page's container id; HashMap
            // iteration order is unspecified, so presenters must not rely on being bound in a
            // given order.
            entry.getValue().onViewCreated(view.findViewById(entry.getKey().getContainerId()), savedInstanceState);
        }
        // setPage returns early when the page is unchanged. currentPage is cleared first, since it
        // outlives a view that is made again, so HOME is always activated on creation.
        currentPage = null;
        setPage(Ti84Contract.EditorPage.HOME);
        // Runs after the presenters exist, so each receives formatSettings through applySettings.
        refreshPages();
    }

    @Override
    public void setExpression(ExpressionList exp) {
        // Writes to the active display; with none set the call does nothing.
        BaseKeyView mathView = updateOutputType();
        if (mathView != null) {
            // Reference comparison: when the same ExpressionList instance is passed again it is
            // not set again, and the view is only redrawn through postInvalidate.
            if (mathView.getExpression() != exp) {
                if (mathView instanceof KeyView) {
                    ((KeyView) mathView).setValue(exp);
                } else {
                    mathView.setExpression(exp);
                }
            } else {
                mathView.postInvalidate();
            }
        }
    }

    @Override
    public void setMatrix(MatrixToken matrix) {
        // Switches to the matrix page before loading data, so that editor is active when applyData
        // runs; before onViewCreated both steps do nothing, since setPage returns early and the
        // map is empty.
        setPage(Ti84Contract.EditorPage.MATRIX_EDITOR);
        MatrixEditorViewController matrixEditor = (MatrixEditorViewController) pageHandlers.get(Ti84Contract.EditorPage.MATRIX_EDITOR);
        if (matrixEditor != null) {
            matrixEditor.applyData(matrix);
        }
    }

    /**
     * @param secondaryDisplay - the display
     */
    public void setSecondaryDisplay(BaseKeyView secondaryDisplay) {
        this.secondaryDisplay = secondaryDisplay;
        // A null display is stored as is; a display that equals the active one is left untouched
        // by deactivateDisplay.
        if (this.secondaryDisplay != null) {
            deactivateDisplay(this.secondaryDisplay);
        }
    }

    public void setActiveDisplay(BaseKeyView activeDisplay, View parent) {
        // The outgoing display has its cursor disabled first, so it does not keep a cursor after
        // the swap.
        if (this.activeDisplay != null) {
            this.activeDisplay.setCursorEnable(false);
        }
        this.activeDisplay = activeDisplay;
        if (this.activeDisplay != null) {
            this.activeDisplay.setZoomEnable(true);
            this.activeDisplay.setEnableGestureDetector(true);
            this.activeDisplay.setCursorEnable(true);
            if (parent != null) {
                // The scroll view is looked up inside the given parent; if it is missing or not a
                // ScrollableView, setScrollView is not called.
                View v = parent.findViewById(R.id.display_input_scroll_view);
                if (v instanceof ScrollableView) {
                    this.activeDisplay.setScrollView((ScrollableView) v);
                }
            }
        }

        if (presenter != null) {
            // For a KeyView, the keyboard's current model is cast to Ti84KeyboardListener and
            // given the KeyView variable's expression, so later key presses edit that expression;
            // the model must be of that type.
            if (activeDisplay instanceof KeyView) {
                CalculatorHost.KeyboardHost dialog = presenter.getCurrentModel();
                if (dialog != null && dialog.getCurrentModel() != null) {
                    Ti84KeyboardListener listener = (Ti84KeyboardListener) dialog.getCurrentModel();
                    listener.setEditingExpression(((KeyView) activeDisplay).getVariable().getExpression());
                }
            }
        }
    }

    @Override
    public void setPage(Ti84Contract.EditorPage page) {
        // Before the view exists nothing changes, not even currentPage; asking for the page
        // already shown skips the deactivate and activate calls.
        if (pageFlipper == null) return;
        if (currentPage == page) return;
        // On the first call currentPage is null, so no presenter is deactivated.
        PresenterCallbacks lastPresenter = pageHandlers.get(currentPage);
        if (lastPresenter != null) {
            lastPresenter.onDeactivate();
        }
        currentPage = page;
        // Shows the flipper child whose id matches the page's container id; if none matches, the
        // shown child stays the same while currentPage and the activated presenter still change.
        for (int i = 0; i < pageFlipper.getChildCount(); i++) {
            if (pageFlipper.getChildAt(i).getId() == page.getContainerId()) {
                pageFlipper.setDisplayedChild(i);
                break;
            }
        }
        PresenterCallbacks presenter = pageHandlers.get(page);
        if (presenter != null) {
            presenter.onActivate();
        }
    }

    /**
     * Get the display that currently receives input
     *
     * @return BaseKeyView
     */
    public BaseKeyView updateOutputType() {
        return activeDisplay;
    }

    /**
     * Get the secondary display
     *
     * @return BaseKeyView
     */
    public BaseKeyView updateAngleMode() {
        return secondaryDisplay;
    }

    /**
     * Get the calculator settings
     *
     * @return {@link PreferenceStore}
     */
    public PreferenceStore getInputState() {
        return formatSettings;
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        // Only the presenter of the page being shown is resumed; the others get no call.
        if (currentPage != null) {
            PresenterCallbacks presenter = pageHandlers.get(currentPage);
            if (presenter != null) presenter.onResume();
        }
    }

    @Override
    public void onPausePage() {
        super.onPausePage();
        if (currentPage != null) {
            PresenterCallbacks presenter = pageHandlers.get(currentPage);
            if (presenter != null) presenter.onPause();
        }
    }

    @Override
    public void handleExpressionInput(ExpressionList exp) {
        // The current presenter sees the expression first; when it returns false, or there is no
        // presenter, the expression goes to the secondary display.
        PresenterCallbacks presenter = pageHandlers.get(currentPage);
        if (presenter == null || !presenter.onExpressionInput(exp)) {
            // This local holds secondaryDisplay, as returned by updateAngleMode, not the field of
            // the same name.
            MathView2 activeDisplay = updateAngleMode();
            if (activeDisplay != null) {
                if (activeDisplay instanceof KeyView) {
                    ((KeyView) activeDisplay).setValue(exp);
                } else {
                    activeDisplay.setExpression(exp);
                }
            }
        }
    }

    @Override
    public void handleInput(FormatResult result) {
        PresenterCallbacks presenter = pageHandlers.get(currentPage);
        // A result not taken by the page is written to the secondary display. A plain display gets
        // it converted with the current settings, while a KeyView takes the raw result.
        if (presenter == null || !presenter.onResultInput(result)) {
            MathView2 activeDisplay = updateAngleMode();
            if (activeDisplay != null) {
                if (activeDisplay instanceof KeyView) {
                    ((KeyView) activeDisplay).setValue(result);
                } else {
                    activeDisplay.setExpression(result.toExpression(formatSettings));
                }
            }
        }
    }

    @Override
    public void refreshPages() {
        super.refreshPages();
        // Every presenter, not just the visible one, gets the current formatSettings, so a page
        // shown later already matches them.
        for (PresenterCallbacks presenter : pageHandlers.values()) {
            presenter.applySettings(formatSettings);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All presenters write into the same Bundle, so their keys must stay distinct.
        for (PresenterCallbacks presenter : pageHandlers.values()) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public MathView2 getDisplay() {
        return activeDisplay;
    }

    @Override
    protected PresenterCallbacks getPagePresenter() {
        // Null before the first setPage.
        return pageHandlers.get(currentPage);
    }

    @Override
    public boolean handleBackPressed() {
        // Back goes to HOME only from a non-home page and only while the fragment is visible.
        // Otherwise the superclass handles it.
        if (currentPage != null
                && currentPage != Ti84Contract.EditorPage.HOME
                && isVisible()) {
            setPage(Ti84Contract.EditorPage.HOME);
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public Ti84Contract.EditorPage getCurrentPage() {
        return currentPage;
    }

    @Override
    public void refreshCurrentPage() {
        // No-op when no page is active.
        PresenterCallbacks callbacks = pageHandlers.get(currentPage);
        if (callbacks != null) {
            callbacks.refresh();
        }
    }

    @Override
    public boolean canUndo() {
        // Each can* query returns false when no page is active and otherwise defers to that page's
        // presenter.
        PresenterCallbacks presenter = pageHandlers.get(currentPage);
        return presenter != null && presenter.canUndo();
    }

    @Override
    public boolean canRedo() {
        PresenterCallbacks presenter = pageHandlers.get(currentPage);
        return presenter != null && presenter.canRedo();
    }

    @Override
    public boolean canCopy() {
        PresenterCallbacks presenter = pageHandlers.get(currentPage);
        return presenter != null && presenter.canCopy();
    }

    @Override
    public boolean canPaste() {
        PresenterCallbacks presenter = pageHandlers.get(currentPage);
        return presenter != null && presenter.canPaste();
    }
}
