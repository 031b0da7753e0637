/*
 * Keeps one KeyView per function of the plot mode the host reports, and rebuilds the rows only
 * when that mode changes. A selected index wraps at both ends of the list. Selecting a row hands
 * its KeyView to the host as the active display with the cursor at the end, so typed input edits
 * that function. Enter, up and down only move the selection. onViewCreated must run before
 * onActivate, since building the rows needs the list view it looks up.
 */
package calculator.panel;

import android.view.View;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import casio.engine.rules.result.FormatResult;
import casio.engine.token.variable.FunctionExpression;
import casio.settings.PreferenceStore;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.KeyView;

import java.util.ArrayList;
import java.util.List;

import ti84.plot.PlotMode;

/**
 * The graph data editor (Y=): one row per function of the current plot mode. The selected row's
 * display edits the function itself, so what is typed is stored in the function as it changes.
 * Enter and the up and down keys move between the rows.
 */
class GraphDataListPresenter extends BaseCalculatorPresenter {
    /**
     * Parallel to the rows in listView: index i holds the display of the i-th function.
     */
    private final ArrayList<KeyView> displays = new ArrayList<>();
    private LinearLayout listView;
    private PlotMode plotMode;
    /**
     * Index into displays; reset to 0 whenever rows are rebuilt, so it never points past a shorter
     * list.
     */
    private int selected = 0;

    GraphDataListPresenter(MainPageFragment host) {
        super(host);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.graph_data_list);
    }

    /**
     * Builds one row per function of the plot mode, showing the function's name and its stored
     * expression.
     */
    private void createRows(PlotMode mode) {
        plotMode = mode;
        // Old rows and old displays are both dropped, so the two stay parallel.
        listView.removeAllViews();
        displays.clear();
        List<FunctionExpression> functions = mode.getVariables();
        for (int i = 0; i < functions.size(); i++) {
            final int index = i;
            LinearLayout row = new LinearLayout(listView.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(listView.getContext());
            name.setText(functions.get(i).getName() + "=");
            row.addView(name);
            KeyView display = new KeyView(listView.getContext());
            display.setVariable(functions.get(i));
            // Rows start without a cursor; select moves the cursor to the chosen row.
            display.setCursorEnable(false);
            display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is a final copy per iteration, so each listener selects its own row
                    // and not the loop's last value.
                    select(index);
                }
            });
            // Zero width with weight 1 lets the display fill the space the name label leaves.
            row.addView(display, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            listView.addView(row);
            displays.add(display);
        }
    }

    private void select(int index) {
        // With no functions there is nothing to select, and get would fail on the empty list.
        if (displays.isEmpty()) return;
        KeyView last = displays.get(selected);
        last.setSelected(false);
        last.setCursorEnable(false);
        // Wraps both ways for steps of one: with 3 rows, index -1 gives (-1+3)%3 = 2 and index 3
        // gives 6%3 = 0.
        selected = (index + displays.size()) % displays.size();
        KeyView display = displays.get(selected);
        display.setSelected(true);
        host.setActiveDisplay(display, null);
        // Puts the cursor after the last token of the function's expression, ready to append.
        display.setCursorIndex(display.getExpression().size());
    }

    @Override
    public void onActivate() {
        super.onActivate();
        PlotMode mode = host.getInputState().getKeyType();
        // Compared by reference; the same mode keeps the existing rows and the previous selection.
        if (mode != plotMode) {
            selected = 0;
            createRows(mode);
        }
        // The Y= editor shows no secondary display.
        host.setSecondaryDisplay(null);
        select(selected);
    }

    @Override
    public void onSettingsChanged(PreferenceStore settings) {
        super.onSettingsChanged(settings);
        int textSize = settings.getFontSize();
        for (KeyView display : displays) {
            // Only rows that exist at this moment get the new size.
            display.setTextSize(textSize);
        }
    }

    @Override
    public boolean onKeyInput(FormatResult result) {
        // The function keeps what was typed; the result is not written anywhere.
        return true;
    }

    /**
     * Enter steps to the next function, wrapping from the last to the first.
     */
    @Override
    public void moveToNext() {
        select(selected + 1);
    }

    @Override
    public boolean onDpadUp() {
        select(selected - 1);
        // Always true, even with no rows, so the host never handles up or down on this page.
        return true;
    }

    @Override
    public boolean onDpadDown() {
        select(selected + 1);
        return true;
    }
}
