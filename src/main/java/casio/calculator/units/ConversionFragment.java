/*
 * Offers a two-column grid of unit conversions loaded from a bundled JSON resource, and a button
 * that opens the full converter screen. Tapping a conversion sends a one-token CalcAction to the
 * adapter's listener, which is this fragment. The fragment then dismisses itself and forwards the
 * action to its own listener. newInstance stores the current expression in the arguments as JSON
 * text. The more button parses that text back into tokens and places it in the static
 * ConverterActivity.initialInput before starting the activity.
 */
package casio.calculator.units;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.e.e.f.token.ConversionCommand;
import casio.engine.rules.result.CalcAction;
import casio.engine.rules.result.FormatResult;
import casio.e.async.Job.ResultCallback;
import casio.expr.token.Token;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.core.expression.json.JsonArray;
import casio.core.expression.json.JsonDocument;
import casio.core.expression.json.JsonException;
import casio.help.base.BaseSheetFragment;
import casio.serial.TokenReader;
import casio.serial.TokenSerializer;

import com.soltavik.common.util.StreamUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.conversion.ConverterActivity;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ConversionFragment extends BaseSheetFragment
        implements ResultCallback {

    protected BigDecimal value;
    private ResultCallback listener;

    /**
     * A null expression leaves the Bundle empty. Otherwise the tokens are written to JSON text
     * under EXTRA_EXPRESSION_STRING, with EXTRA_EXPRESSION_TYPE set to "JSON" for the more button
     * to check.
     */
    public static ConversionFragment newInstance(
            ResultCallback listener,
            ExpressionList expression) {
        Bundle args = new Bundle();

        try {
            if (expression != null) {
                // the expression is handed over to the unit converter as JSON
                ExpressionMap output = new ExpressionMap();
                (new TokenSerializer()).write(expression, output);
                String jsonString = (new JsonDocument(output)).toString();
                args.putString("EXTRA_EXPRESSION_STRING", jsonString);
                args.putString("EXTRA_EXPRESSION_TYPE", "JSON");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ConversionFragment fragment = new ConversionFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversion;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(false);
        // Lays conversions out in two columns, with dividers added between rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(),
                LinearLayoutManager.VERTICAL));

        // The fragment is set as the listener before the adapter is attached, so the first bind
        // already captures a non-null listener.
        ConversionAdapter conversionAdapter = new ConversionAdapter(this.getContext());
        conversionAdapter.setListener(this);
        recyclerView.setAdapter(conversionAdapter);

        view.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.FragmentActivity activity = getActivity();
                // The fragment may not be attached to an activity when the click arrives, and then
                // the click does nothing.
                if (activity == null) return;

                Bundle args = getArguments();
                if (args != null) {
                    String type = args.getString("EXTRA_EXPRESSION_TYPE");
                    String expressionString = args.getString("EXTRA_EXPRESSION_STRING");

                    // Parsing runs only when both keys are present and the type is "JSON".
                    // Otherwise ConverterActivity.initialInput keeps whatever value it already
                    // held.
                    if (type != null && expressionString != null) {
                        if (type.equals("JSON")) {
                            try {
                                // The stored JSON is turned back into tokens and handed over
                                // through a static field set before the activity starts. A
                                // JsonException is printed, and the activity opens anyway.
                                ConverterActivity.initialInput = new TokenReader()
                                        .parse(new JsonDocument(expressionString).getRoot());
                            } catch (JsonException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                FirebaseAnalytics.getInstance(activity).logEvent
                        ("open_unit_converter", new Bundle());
                // Started with request code 0, and the analytics event is logged with an empty
                // Bundle just before.
                activity.startActivityForResult(new Intent(activity,
                        ConverterActivity.class), 0);
            }
        });
    }

    public FileDescriptor getDescriptor() {
        return null;
    }

    private Process getProcess() {
        return null;
    }

    @Override
    public void onResult(FormatResult name) {
        // Closes the sheet first, then forwards the result to the outer listener if one is set.
        this.dismiss();
        if (listener != null) listener.onResult(name);
    }

    @Override
    public void onError(Exception e) {

    }

    public void setListener(ResultCallback callback) {
        this.listener = callback;
    }

    static class ConversionAdapter extends RecyclerView.Adapter {

        protected Long position;
        private final ArrayList<ConversionCommand> conversions;
        private final LayoutInflater inflater;
        private ResultCallback listener;

        ConversionAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            // Loaded synchronously in the constructor, so the item count is fixed from then on.
            this.conversions = loadConversions(context.getResources());
        }

        public ConversionViewHolder createHolder(ViewGroup parent,
                                                 int viewType) {
            View btn = this.inflater.inflate
                    (R.layout.list_item_conversion,
                            parent, false);
            return new ConversionViewHolder(btn);
        }

        ArrayList<ConversionCommand> loadConversions(Resources resources) {
            ArrayList<ConversionCommand> conversions = new ArrayList<>();

            try {
                InputStream inputStream = resources
                        .openRawResource(R.raw.metric_conversion);
                String jsonFile = StreamUtil.readString(inputStream);

                JsonDocument jsonObject = new JsonDocument(jsonFile);
                JsonArray array = jsonObject.getArray("data");

                for (int i = 0; i < array.length(); i++) {
                    conversions.add(ConversionCommand.parse(array.getObject(i)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonException e) {
                e.printStackTrace();
            }

            return conversions;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindConversion((ConversionViewHolder) holder, position);
        }

        public void bindConversion(ConversionViewHolder holder, int position) {
            // Passes the listener current at bind time, so a later setListener call reaches only
            // rows bound after it.
            holder.bind(conversions.get(position), this.listener);
        }

        public void setListener(ResultCallback listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return conversions.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.createHolder(parent, viewType);
        }

        static class ConversionViewHolder extends RecyclerView.ViewHolder {
            private final TextView nameText;
            private final TextView numberText;
            private final View rootView;
            private IllegalAccessException error;
            private FileDescriptor handle;

            public ConversionViewHolder(View view) {
                super(view);
                // The views are looked up once per holder, so bind only sets text and the click
                // handler.
                this.nameText = view.findViewById(R.id.txt_name);
                this.numberText = view.findViewById(R.id.txt_number);
                this.rootView = view.findViewById(R.id.root);
            }

            public IllegalAccessException getError() {
                return null;
            }

            public Byte getFlag() {
                return null;
            }

            public Comparable getKey() {
                return null;
            }

            public void bind(final ConversionCommand command,
                              final ResultCallback listener) {
                this.nameText.setText(command.getDisplayText());
                // Shows the command's order followed by a colon, so an order of 3 appears as "3:".
                this.numberText.setText(String.format("%s:", command.getOrder()));

                this.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called without a null check, so it must be non-null when
                        // the row is bound.
                        listener.onResult
                                (new CalcAction(new ExpressionList(new Token[]{command})));
                    }
                });
            }
        }
    }
}
