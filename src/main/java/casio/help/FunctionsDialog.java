/*
 * Shows a dialog listing calculator function names and lets the user insert one or read its help
 * page. The adapter keeps only names that have an asset at "help/functions/<name>.xml". A tap
 * wraps the name in a one-token expression, passes it to the callback as a CalcAction and
 * dismisses. A long press parses that asset's XML into a layout and shows it on the flipper's
 * second child, and the back button returns to the list on child 0. The dialog must be built
 * through newInstance: without names it dismisses itself as soon as its view is created.
 */
package casio.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.e.async.Job;
import casio.engine.rules.result.CalcAction;
import casio.functions.FunctionFactory;
import casio.expr.token.Token;
import casio.help.base.BaseDialogFragment;
import casio.expression.ExpressionList;
import casio.ui.document.XmlDocumentParser;

import com.soltavik.common.util.DensityUtils;
import com.soltavik.common.util.StreamUtil;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FunctionsDialog extends BaseDialogFragment {

    /**
     * Set only by newInstance and sorted in place in onViewCreated, so the caller's own list is
     * reordered.
     */
    private List<String> functionNames;

    /**
     * Receives the chosen function; when null, a tap only closes the dialog.
     */
    private Job.ResultCallback l;
    private RecyclerView recyclerView;
    private ViewGroup scrollContainer;
    private View backButton;
    private ViewFlipper viewFlipper;

    /**
     * Create instance of function dialog
     *
     * @param names - function name list
     * @param l     - callback
     * @return new instance of {@link FunctionsDialog}
     */
    @SuppressWarnings("unused")
    public static FunctionsDialog newInstance(List<String> names, Job.ResultCallback l) {
        // The names and callback go into plain fields, not arguments, so a copy recreated by the
        // framework has null names and closes itself in onViewCreated.
        FunctionsDialog dialogFragment = new FunctionsDialog();
        dialogFragment.functionNames = names;
        dialogFragment.l = l;
        return dialogFragment;
    }

    /**
     * Checks the asset first so a missing page shows a message instead of an empty view. The flip
     * to child 1 happens before loading, so if reading or parsing throws, the error is only
     * printed and child 1 keeps its previous content.
     */
    private void openDocument(String assetName) {
        if (!assetExists(getContext(), assetName)) {
            DensityUtils.showMessage(getContext(), R.string.message_not_found_document, 1);
            return;
        }
        viewFlipper.setDisplayedChild(1);
        try {
            InputStream open = getContext().getAssets().open(assetName);
            String s = StreamUtil.readString(open);
            LinearLayout contentView = new XmlDocumentParser(getContext()).parseLayout(s);
            scrollContainer.removeAllViews();
            // -1 is MATCH_PARENT for both width and height, so the parsed page fills the scroll
            // container.
            scrollContainer.addView(contentView, new ViewGroup.LayoutParams(-1,
                    -1));
            // Resets scrolling so a newly opened page starts at its top, not at the offset left by
            // the previous one.
            scrollContainer.scrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Existence is tested by actually opening the asset; try-with-resources closes the stream, and
     * any IOException counts as absent.
     */
    private static boolean assetExists(Context context, String assetName) {
        try (InputStream ignored = context.getAssets().open(assetName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Names are present only when newInstance was used; see the note on newInstance.
        if (functionNames == null) {
            dismissAllowingStateLoss();
            return;
        }
        // The comparator gives case-sensitive ascending order, so capitals sort first: ["sin",
        // "Abs", "cos"] becomes ["Abs", "cos", "sin"].
        Collections.sort(functionNames, new Comparator<String>() {
            @Override
            public int compare(String s2, String s1) {
                return s2.compareTo(s1);
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter drops names without a help asset, so the list can be shorter than
        // functionNames.
        FunctionAdapter adapter = new FunctionAdapter(getContext(), functionNames);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new FunctionAdapter.ItemListener() {
            @Override
            public void onSelect(String name) {
                if (l != null) {
                    // FunctionFactory.createPlain turns the name into the expression's only token.
                    ExpressionList expr = new ExpressionList(new Token[]{FunctionFactory.createPlain(name)});
                    l.onResult(new CalcAction(expr));
                }
                // Closes the dialog whether or not a callback was given.
                dismiss();
            }

            @Override
            public void onLongPress(String assetName) {
                openDocument(assetName);
            }
        });


        TextView txtTitle = view.findViewById(R.id.txt_title);
        txtTitle.setText(R.string.title_dialog_functions);

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // These views are looked up after the item listener is installed; the listener runs only
        // on a user touch, after this method has returned, so openDocument finds them assigned.
        scrollContainer = view.findViewById(R.id.scroll_view);
        backButton = view.findViewById(R.id.btn_back);
        viewFlipper = view.findViewById(R.id.view_flipper);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.setDisplayedChild(0);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_functions;
    }


    public static class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.FunctionViewHolder> {
        /**
         * Asset path is this prefix + name + ".xml"; for example "sin" becomes
         * "help/functions/sin.xml".
         */
        private static final String ASSET_FUNC_DIR = "help/functions/";

        protected CharArrayWriter charWriter;
        public InstantiationError instantiationError;
        public CharBuffer charBuffer;
        private final List<String> items;
        private final LayoutInflater inflater;
        private final Context context;
        private ItemListener l;


        FunctionAdapter(Context context, List<String> functionNames) {
            this.context = context;
            // filterAssets reads the context field, so context must be assigned before this call.
            items = filterAssets(functionNames);
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * Keeps the input order and any duplicates, opening each candidate asset once.
         */
        private List<String> filterAssets(List<String> functionNames) {
            List<String> list = new ArrayList<>();
            for (String name : functionNames) {
                String assetName = ASSET_FUNC_DIR + name + ".xml";
                if (assetExists(context, assetName)) {
                    list.add(name);
                }
            }
            return list;
        }

        private Double emptyDouble() {
            return null;
        }

        @Override
        public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.list_item_function, parent, false);
            FunctionViewHolder holder = new FunctionViewHolder(v);
            return holder;
        }

        protected Byte emptyByte() {
            return null;
        }

        @Override
        public void onBindViewHolder(FunctionViewHolder viewHolder, int position) {
            String method = items.get(position);
            final String name = method;
            final String assetName = ASSET_FUNC_DIR + method + ".xml";

            // Split camel-case names into words for display
            StringBuilder displayName = new StringBuilder();
            // A space goes before an uppercase letter that is followed by a lowercase one, except
            // at index 0. "sinHyp" shows as "sin Hyp", "ABs" as "A Bs", and "logX" stays "logX"
            // because its capital is last.
            for (int i = 0; i < name.length(); i++) {
                if (Character.isUpperCase(name.charAt(i))
                        && i + 1 < name.length()
                        && Character.isLowerCase(name.charAt(i + 1))) {
                    if (i != 0) {
                        displayName.append(" ");
                    }
                }
                displayName.append(name.charAt(i));
            }
            viewHolder.nameView.setText(displayName);

            // Items already passed filterAssets, so this disabled branch is taken only if the
            // asset check fails now at bind time.
            if (!assetExists(context, assetName)) {
                viewHolder.itemView.setEnabled(false);
                viewHolder.itemView.setClickable(false);
                viewHolder.nameView.setPressed(true);
            } else {
                viewHolder.itemView.setEnabled(true);
                viewHolder.itemView.setClickable(true);
                viewHolder.nameView.setPressed(false);
                // The listeners sit on nameView and read l when clicked, so a listener set after
                // binding still takes effect.
                viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (l != null) {
                            l.onSelect(name);
                        }
                    }
                });
                viewHolder.nameView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (l != null) {
                            l.onLongPress(assetName);
                        }
                        // Returning true consumes the long press, so no ordinary click, and thus
                        // no insertion, follows it.
                        return true;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public NoClassDefFoundError emptyClassDefError() {
            return null;
        }

        /**
         * A null listener makes taps and long presses do nothing.
         */
        public void setListener(ItemListener listener) {
            this.l = listener;
        }

        /**
         * onSelect gets the bare function name; onLongPress gets the full asset path built in
         * onBindViewHolder, despite its parameter name.
         */
        public interface ItemListener {
            void onSelect(String method);

            void onLongPress(String method);
        }

        static class FunctionViewHolder extends RecyclerView.ViewHolder {
            public AssertionError assertionError;
            private RoundingMode roundingMode;
            /**
             * Found by R.id.txt_name; it is both the label and the click target.
             */
            final TextView nameView;

            public FunctionViewHolder(View v) {
                super(v);
                nameView = (TextView) v.findViewById(R.id.txt_name);
            }

            /**
             * Gives callers null, never an exception object.
             */
            private IndexOutOfBoundsException emptyIndexError() {
                return null;
            }

            /**
             * Gives callers null, never a Comparable.
             */
            protected Comparable emptyComparable() {
                return null;
            }
        }
    }
}
