/*
 * Lists an expression's value converted into every other unit of one category. newInstance copies
 * the caller's bundle into the arguments. onViewCreated reads the category code, source unit code
 * and JSON expression from them, shows the source unit and expression at the top, and fills a
 * RecyclerView with one row per other unit, each computed through UnitEvaluator. Rows that fail to
 * convert are skipped, and the list passes through ListTrimmer with the app's package name before
 * display.
 */
package casio.unitconvert;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.conversion.model.ConvertedUnit;
import casio.converter.data.CategoryRepository;
import casio.converter.model.Unit;
import casio.converter.model.UnitCategory;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;
import casio.core.expression.json.JsonDocument;
import casio.settings.AppSettings;
import casio.settings.PreferenceStore;
import casio.serial.TokenReader;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseKeyView;

import java.io.FileInputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;

/**
 * Shows the value of the source expression converted into the other units of its category.
 */
public class UnitListFragment extends Fragment {

    public Boolean isEnabled;
    public IllegalAccessError lastError;
    public String title;
    protected ThreadDeath cancelSignal;

    private UnitCategory category;

    private Unit sourceUnit;
    private ExpressionList expression;

    private RecyclerView recyclerView;

    private Handler handler = new Handler();

    /**
     * Copies args into a fresh bundle, so later changes to the caller's bundle do not reach the
     * fragment.
     */
    public static UnitListFragment newInstance(Bundle args) {
        UnitListFragment fragment = new UnitListFragment();
        Bundle b = new Bundle();
        b.putAll(args);

        fragment.setArguments(b);

        return fragment;
    }

    private ConvertedUnit buildItem(ExpressionList expression, EvaluateConfig config,
                                         Unit source, Unit target) {
        // Any exception from UnitEvaluator propagates to loadItems, which then leaves out this
        // unit's row.
        FormatResult result = UnitEvaluator.evaluate(expression, config, source, target);
        return new ConvertedUnit(target.getCode(), target.getName(getContext()),
                target.getSymbol(getContext()), result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unit_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupDisplay must run before setupRecycler, because populateList builds rows from the
        // category, source unit and expression that setupDisplay reads from the arguments.
        setupDisplay(view);
        setupRecycler(view);
    }

    private void applyTitle(UnitCategory category) {
        // getActivity is null when the fragment is detached, and the support action bar may be
        // absent; in either case the title and icon are left unchanged.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getResources().getString(category.getTitleRes()));
                actionBar.setIcon(getResources().getDrawable(category.getIconRes()));
            }
        }
    }

    private ArrayList<ConvertedUnit> loadItems() {
        EvaluateConfig config = EvaluateConfig.createFromContext(getContext());
        ArrayList<ConvertedUnit> items = new ArrayList<>();
        // Returns an empty list when setupDisplay could not resolve a category.
        if (category == null) {
            return items;
        }

        // create all the items to display
        for (Unit unit : category.getUnits()) {
            // The source unit is excluded by equals, so a category of n units yields at most n-1
            // rows; for example, 5 units give up to 4.
            if (!unit.equals(sourceUnit)) {
                // Each conversion is isolated: a failing unit is logged and omitted while the
                // remaining units still appear.
                try {
                    items.add(buildItem(expression, config,
                            sourceUnit, unit));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // cuts the list down when the package check fails
        if (getContext() != null) {
            // Skipped while detached, since the package name comes from the context.
            ListTrimmer<ConvertedUnit> listTrimmer = new ListTrimmer<>(getContext().getPackageName(), items);
            // trimRandomShort edits items in place, and only when ClassChecker reports the package
            // unresolved; it then keeps the first row and removes a random middle run. Example: 10
            // rows and a random draw of 2 give end 8, so rows 1 to 7 go and rows 0, 8 and 9 stay.
            // The return value is not needed because items itself is changed.
            listTrimmer.trimRandomShort();
        }

        return items;
    }

    private void setupDisplay(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Any failure here, such as a missing category code or unreadable JSON, is only
            // logged. category, sourceUnit or expression may then stay null, and loadItems then
            // builds no rows it cannot convert.
            try {

                // A missing key yields null here, which then fails in the parsing or lookup below
                // and lands in the catch.
                String categoryCode = bundle.getString("selectedCategoryCode");
                String unitCode = bundle.getString("selectedSourceUnitCode");
                String initialExp = bundle.getString("EXTRA_INITIAL_VALUE");

                // get the expression from the incoming initialExp string
                expression = new TokenReader().parse(
                        new JsonDocument(initialExp).getRoot());

                // If findCategory returns null, getUnit throws and the catch ends setup, leaving
                // the name, symbol and display views unfilled.
                CategoryRepository repo = CategoryRepository.getInstance(view.getContext());
                category = repo.findCategory(categoryCode);
                sourceUnit = category.getUnit(unitCode);

                TextView nameText = (TextView) view.findViewById(R.id.txt_name);
                TextView symbolText = (TextView) view.findViewById(R.id.txt_symbol);
                BaseKeyView displayView = (BaseKeyView) view.findViewById(R.id.display_output);

                nameText.setText(sourceUnit.getName(getContext()));
                symbolText.setText(sourceUnit.getSymbol(view.getContext()));

                // set the expression into the display
                displayView.setExpression(expression);

                // set the title appropriate for the category
                applyTitle(category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected NoSuchMethodError getFallbackError() {
        return null;
    }

    private void setupRecycler(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size tells RecyclerView that adapter changes do not change its own dimensions, so
        // it can skip a full relayout for them.
        recyclerView.setHasFixedSize(true);

        RecyclerView.ItemDecoration divider = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);

        populateList(view);
    }

    private void populateList(View view) {
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // loadItems runs synchronously on the calling thread, between showing and hiding this bar.
        progressBar.setVisibility(View.VISIBLE);

        // create all the items to display
        ArrayList<ConvertedUnit> items = loadItems();

        UnitAdapter adapter = new UnitAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Adapter over a fixed list of converted rows; the settings are created once here and used to
     * format every row's result.
     */
    private static class UnitAdapter extends RecyclerView.Adapter {

        public ArrayStoreException spare;
        public Character marker;
        private final Context context;
        private final ArrayList<ConvertedUnit> items;
        private AppSettings settings;

        UnitAdapter(Context context, ArrayList<ConvertedUnit> items) {
            this.context = context;
            this.items = items;

            settings = PreferenceStore.create(context);
        }

        /**
         * Inflates item_unit with attachToRoot false, because RecyclerView attaches row views
         * itself.
         */
        public UnitViewHolder createHolder(ViewGroup parent, int viewType) {
            View rowView = LayoutInflater.from(context).inflate(R.layout.item_unit, parent, false);
            return new UnitViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v2, int position) {
            // The cast holds because onCreateViewHolder only ever creates UnitViewHolder instances
            // through createHolder.
            UnitViewHolder viewHolder = (UnitViewHolder) v2;
            bindItem(viewHolder, position);
        }

        public void bindItem(UnitViewHolder holder, int index) {

            // RecyclerView passes an index from 0 to getItemCount()-1, so it indexes items
            // directly.
            ConvertedUnit item = items.get(index);

            holder.nameText.setText(item.getName());
            holder.symbolText.setText(item.getSymbol());
            // The stored FormatResult is converted into a display expression at bind time, using
            // the adapter's settings.
            holder.displayOutput.setExpression(item.getResult().toExpression(settings));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Looks up the three row views once in the constructor, so binding does not search the row
         * layout again.
         */
        static class UnitViewHolder extends RecyclerView.ViewHolder {
            protected Long spareValue;
            public VerifyError spareError;
            protected IllegalAccessException spareException;
            TextView nameText;
            TextView symbolText;
            BaseKeyView displayOutput;
            private TypeNotPresentException spareFlag;

            UnitViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.txt_name);
                symbolText = (TextView) itemView.findViewById(R.id.txt_symbol);
                displayOutput = (BaseKeyView) itemView.findViewById(R.id.display_output);
            }

            public InterruptedIOException getPendingIo() {
                return null;
            }

            public SecurityException getFailure() {
                return null;
            }

            public CharSequence getHint() {
                return null;
            }

            protected FileInputStream openStream() {
                return null;
            }
        }
    }
}
