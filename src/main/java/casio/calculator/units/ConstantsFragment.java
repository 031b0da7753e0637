/*
 * Shows a sheet listing scientific constants read from a bundled JSON resource and reports the one
 * the user picks. When the view is created, loadConstants fills the constants list, which is then
 * handed by reference to ConstantsAdapter in a linear list with dividers. A tap goes through the
 * adapter to the callback built in onViewCreated. That callback forwards the CalcAction to the
 * listener set through newInstance and then dismisses the sheet. onStart stretches the dialog
 * window to fill the screen.
 */
package casio.calculator.units;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.engine.rules.result.FormatResult;
import casio.e.async.Job.ResultCallback;
import casio.expr.token2.TokenType;
import casio.engine.token.variable.Expression;
import casio.expression.Pair;
import casio.help.base.BaseSheetFragment;

import com.soltavik.common.util.StreamUtil;
import com.tool.calculator.casio.fx991.es.plus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ConstantsFragment extends BaseSheetFragment {
    public ClassFormatError formatError;
    /**
     * Filled by loadConstants and shared with the adapter, so the adapter shows exactly what was
     * loaded.
     */
    private final ArrayList<Pair<Expression, String>> constants = new ArrayList<>();
    private ResultCallback listener;

    /**
     * The listener is kept only in a field, and the arguments Bundle stays empty.
     */
    public static ConstantsFragment newInstance(ResultCallback listener) {
        Bundle args = new Bundle();
        ConstantsFragment fragment = new ConstantsFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadConstants() {
        // Cleared first so that running onViewCreated again does not append every constant a
        // second time.
        constants.clear();
        try {
            InputStream inputStream = this.getResources()
                    .openRawResource(R.raw.scientific_constants);
            String jsonFile = StreamUtil.readString(inputStream);

            JSONObject jsonObject = new JSONObject(jsonFile);
            // Expects an object whose "data" array holds objects with string "symbol", "name" and
            // "unit" and a numeric "value". A missing key throws JSONException.
            JSONArray array = jsonObject.getJSONArray("data");

            for (int i = 0; i < array.length(); i++) {
                JSONObject command = array.getJSONObject(i);
                String symbol = command.getString("symbol");
                String name = command.getString("name");
                Double value = command.getDouble("value");
                String unit = command.getString("unit");

                Expression expression = new Expression(TokenType.CONSTANT,
                        name, symbol, value);
                constants.add(new Pair<Expression, String>(expression, unit));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_constant;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // The title is set only when the fragment is shown as a dialog.
        if (this.getDialog() != null) {
            this.getDialog().setTitle(R.string.constants);
        }
        // Loaded before the adapter is created so its first layout already sees the full list.
        this.loadConstants();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(),
                LinearLayoutManager.VERTICAL));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ConstantsAdapter(constants,
                new ResultCallback() {
            @Override
            public void onResult(FormatResult name) {
                // Forwards the chosen constant's CalcAction, then closes the sheet whether or not
                // a listener was set.
                if (listener != null) listener.onResult(name);
                dismiss();
            }

            @Override
            public void onError(Exception e) {

            }
        }));
    }

    protected Number getDefaultValue() {
        return null;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        // Skipped when there is no dialog or no window yet. Otherwise the window is set to match
        // its parent in width and height.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
