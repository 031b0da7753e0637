/*
 * Popup window that computes alternative formats of one FormatResult off the main thread and lists
 * them. The constructor inflates the views, sets up the list and starts LoadResultsTask right
 * away. The task shows the progress bar, runs ResultSolver.solve in the background with an
 * EvaluateConfig built from the context, then hides the bar and installs a ResultAdapter. dismiss
 * cancels the task, so results that arrive late are not bound. The task reaches the views only
 * through weak references.
 */
package casio.calculator.dialogs;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.result.ResultSolver;
import casio.settings.PreferenceStore;

import com.soltavik.common.dialog.AutoCloseablePopupWindow;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaDisplayView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ResultFormatDialog extends AutoCloseablePopupWindow {
    private FormatResult result;
    private Context context;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private Math mathHelper;
    /**
     * Kept so that dismiss can cancel the running load.
     */
    private LoadResultsTask loadTask;

    /**
     * construct
     *
     * @param activity - parent activity
     */
    public ResultFormatDialog(AppCompatActivity activity, FormatResult result) {
        super(activity);
        this.context = activity;
        this.result = result;

        /* container width and height */
        setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup that accepts outside touches is dismissed when the user taps outside
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Must run before the lines below, because it assigns titleView, recyclerView and
        // progressBar.
        initViews(activity);

        titleView.setText(R.string.title_result_format);

        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Started last, once the list has its layout manager and decoration.
        loadResults();
    }

    /**
     * init views
     *
     * @param context - context
     */
    private void initViews(Context context) {
        // Inflated with no parent, because the view becomes the popup's root content.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_result_format, null);
        setContentView(contentView);
        titleView = contentView.findViewById(R.id.txt_title);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        progressBar = contentView.findViewById(R.id.progress_bar);
    }

    private void loadResults() {
        loadTask = new LoadResultsTask(getContext(), result, recyclerView, progressBar);
        loadTask.execute();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void dismiss() {
        // cancel(true) also asks to interrupt the background thread, and a cancelled task installs
        // no adapter.
        super.dismiss();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * Adapter for result formats
     */
    private static class ResultAdapter extends RecyclerView.Adapter {
        private final ArrayList<FormatResult> items;
        private final Context context;
        private final PreferenceStore settings;

        ResultAdapter(Context context, ArrayList<FormatResult> items) {
            this.items = items;
            this.context = context;
            // Passed into every holder bind so each row formats its expression with the current
            // settings.
            this.settings = new PreferenceStore(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public ResultViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_result_format, parent,
                    false);
            return new ResultViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindItem((ResultViewHolder) holder, position);
        }

        public void bindItem(final ResultViewHolder holder, final int position) {
            FormatResult item = items.get(position);
            holder.bind(item, context, settings);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * view holder
     * Contains:
     * - name of format
     * - formatted result
     */
    private static class ResultViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private FormulaDisplayView displayView;

        public ResultViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.txt_name);
            displayView = (FormulaDisplayView) v.findViewById(R.id.display_output);
        }

        /**
         * Shows the format's localized name and the item turned into an expression with the given
         * settings.
         */
        public void bind(FormatResult item, Context context, PreferenceStore settings) {
            nameView.setText(item.getDisplayName(context));
            displayView.display(item.toExpression(settings));
        }
    }

    /**
     * task load result formats and display
     */
    private static class LoadResultsTask extends AsyncTask<Void, Void, ArrayList<FormatResult>> {
        /**
         * Weak references keep a running task from holding the popup's views and context alive. A
         * reference that has been cleared makes onPostExecute skip the step that needs it.
         */
        private final WeakReference<Context> contextRef;
        private final FormatResult input;
        private final WeakReference<RecyclerView> recyclerRef;
        private final WeakReference<ProgressBar> progressRef;
        private final ResultSolver solver;
        private final EvaluateConfig dataSource;


        LoadResultsTask(Context context, FormatResult input,
                        RecyclerView recycleRoots,
                        ProgressBar progressBar) {
            this.contextRef = new WeakReference<>(context);
            this.input = input;
            this.recyclerRef = new WeakReference<>(recycleRoots);
            this.progressRef = new WeakReference<>(progressBar);

            PreferenceStore store = PreferenceStore.create(context);
            solver = new ResultSolver();
            // Built on the calling thread, in the constructor, before the background work starts.
            dataSource = EvaluateConfig.createFromContext(context);
        }

        @Override
        protected ArrayList<FormatResult> doInBackground(Void... params) {
            // Any exception becomes null. onPostExecute then hides the progress bar and installs
            // no adapter, leaving the list empty.
            try {
                return solver.solve(input, dataSource);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<FormatResult> results) {
            super.onPostExecute(results);
            // A task cancelled by dismiss leaves the views untouched.
            if (isCancelled()) {
                return;
            }
            // The bar is hidden whether or not there are results.
            if (progressRef.get() != null) {
                progressRef.get().setVisibility(View.GONE);
            }
            if (results != null && contextRef.get() != null && recyclerRef.get() != null) {
                ResultAdapter adapter = new ResultAdapter(contextRef.get(), results);
                recyclerRef.get().setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the bar is visible while the solver
            // works.
            if (progressRef.get() != null) {
                progressRef.get().setVisibility(View.VISIBLE);
            }
        }
    }
}
