/*
 * Dialog that lists the expressions held in an ExpressionListResult. Each expression is rendered
 * to a string, wrapped in $$ delimiters and shown in a MathJaxView that follows the light or dark
 * theme. The solution is kept in a plain field set by newInstance, not in arguments. If the dialog
 * is recreated without the solution, onViewCreated dismisses it. A header shows how many
 * expressions there are.
 */
package casio.calculator.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.engine.rules.result.ExpressionListResult;
import casio.help.base.BaseDialogActivity;
import casio.theme.ThemeHelper2;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.MathJaxView;

import java.io.StringWriter;
import java.util.ArrayList;

import org.h.b.l.y;

/**
 * Dialog show list of root
 */

public class MathJaxFragment extends BaseDialogActivity {
    public static final String TAG = "MathJaxFragment";
    /**
     * Not saved in arguments or instance state, so it is null when the framework recreates the
     * dialog.
     */
    private ExpressionListResult solution;

    public static MathJaxFragment newInstance(ExpressionListResult solution) {
        MathJaxFragment dialog = new MathJaxFragment();
        dialog.solution = solution;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_roots;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated dialog has no solution to show, so it closes instead of building an empty
        // list.
        if (solution == null) {
            dismiss();
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RootsAdapter adapter = new RootsAdapter(getContext(), solution);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        TextView txtNumRoot = view.findViewById(R.id.txt_num_root);
        // Appends the count directly after the string resource, for example the label followed by
        // "3".
        txtNumRoot.setText(getString(R.string.size_of_root) + solution.getExpressionList().size());

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Adapter for roots
     */
    private static class RootsAdapter extends RecyclerView.Adapter {
        /**
         * Rows index straight into this list, so getItemCount and bindItem always read the same
         * size.
         */
        private final ArrayList<y> roots;
        private final LayoutInflater inflater;
        /**
         * Built once in the constructor and reused for every row that is bound.
         */
        private final org.h.b.e.i mathRenderer;

        RootsAdapter(Context context, ExpressionListResult solution) {
            this.roots = solution.getExpressionList();
            this.inflater = LayoutInflater.from(context);
            mathRenderer = new org.h.b.e.i(org.h.b.e.c_2.a(), true);
        }

        @Override
        public RootViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public RootViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new RootViewHolder(
                    inflater.inflate(R.layout.list_item_root, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindItem((RootViewHolder) holder, position);
        }

        public void bindItem(final RootViewHolder holder, final int position) {
            y expr = roots.get(position);
            // Rendering writes into a StringWriter. If rendering throws, the exception message is
            // written instead, so the row shows the error text.
            StringWriter writer = new StringWriter();
            try {
                mathRenderer.a(expr, writer);
            } catch (Exception e) {
                e.printStackTrace();
                writer.write(e.getMessage());
            }
            // The theme flag is read from the view's own context on each bind, so it follows the
            // current app theme.
            holder.mathView.setLightTheme(ThemeHelper2.isLightTheme(holder.mathView.getContext()));
            // The $$ delimiters mark the text as TeX display math for MathJax.
            holder.mathView.setText("$$" + writer.toString() + "$$");
        }

        @Override
        public int getItemCount() {
            return roots.size();
        }


        static class RootViewHolder extends RecyclerView.ViewHolder {

            final MathJaxView mathView;
            public String text;

            RootViewHolder(View itemView) {
                super(itemView);
                // Each row keeps its holder and rendered view rather than being reused for another
                // position.
                setIsRecyclable(false);
                mathView = itemView.findViewById(R.id.math_view);
            }
        }
    }
}
