package casio.converter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.conversion.ConverterActivity;

import casio.calculator.keyboard.SimpleKeyboardFragment;
import casio.calculator.mode.ModeRegistry;
import casio.serial.BundleSerializer;
import casio.converter.model.Unit;
import casio.converter.model.UnitCategory;
import casio.converter.model.UnitSide;
import casio.unitconvert.UnitConverterController;
import casio.unitconvert.UnitDisplayFragment;
import casio.converter.util.format.UnitFormatter;
import casio.expression.ExpressionList;

/**
 * Abstract base class for all unit converter fragments, managing source/target selection,
 * the display and keyboard fragments, and instance state persistence.
 */
public abstract class UnitConverterFragment extends ConverterFragment {
    private static final String sourceUnitKey = "KEY_SOURCE_UNIT_INFO";
    private static final String targetUnitKey = "KEY_TARGET_UNIT_INFO";
    /**
     * Key for the ExpressionList that BundleSerializer writes and reads, so both sides must use
     * the same key.
     */
    private static final String initialSourceKey =  "KEY_INITIAL_SOURCE_VALUE";

    private Unit targetUnit;
    private Unit sourceUnit;
    /**
     * Empty at start so the first selection always counts as a change and shows the symbol.
     */
    private String lastSourceCode = "";
    private String lastTargetCode = "";
    private ExpressionList initialValue;
    private UnitConverterController controller;
    private String savedSourceCode;
    private String savedTargetCode;

    /**
     * Sets the display text of a view identified by ID in the fragment's layout.
     */
    private void setViewText(int viewId, String text) {
        // Any failure, including a view that is not a TextView, is swallowed so a missing label
        // never stops a selection.
        try {
            TextView textView = findView(viewId);
            if (textView != null) {
                textView.setText(text);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Sets up a single unit Spinner with its adapter and selection listener.
     *
     * @param contentView The root view of the fragment.
     * @param spinnerId   The resource ID of the Spinner.
     * @param side        The {@link UnitSide} (SOURCE or TARGET) this spinner represents.
     */
    private void setupSpinner(View contentView, int spinnerId, UnitSide side) {
        Spinner spinner = (Spinner) contentView.findViewById(spinnerId);
        // getCategory is called here, so the category must be resolvable by now or the adapter
        // constructor fails on a null category.
        spinner.setAdapter(new UnitSpinnerAdapter(getContext(), getCategory(), this, side));
        spinner.setOnItemSelectedListener(new UnitSelectionListener(this, side));
    }

    /**
     * Checks if the source unit code has changed since its symbol was last shown.
     */
    private boolean hasSourceChanged() {
        // Throws if sourceUnit is null; callers set it just before this check.
        return !lastSourceCode.equals(sourceUnit.getCode());
    }

    /** Checks if the target unit code has changed since its symbol was last shown. */
    private boolean hasTargetChanged() {
        return !lastTargetCode.equals(targetUnit.getCode());
    }

    /**
     * Initializes and builds the display (numeric input) and keyboard fragments.
     *
     * @param contentView The root view of the fragment.
     */
    private void setupDisplay(View contentView) {
        // Reuses a display fragment kept by the child fragment manager after recreation so its
        // input survives; only a new one gets the initial value.
        UnitDisplayFragment displayFragment = (UnitDisplayFragment) getChildFragmentManager().findFragmentByTag("UnitConverterDisplayFra");
        if (displayFragment == null) {
            displayFragment = UnitDisplayFragment.withExpression(initialValue);
        }
        /* create ui fragments */
        getChildFragmentManager().beginTransaction().replace(R.id.container_display, displayFragment, "UnitConverterDisplayFra").commit();

        SimpleKeyboardFragment keyboardFragment = SimpleKeyboardFragment
                .newInstance(true, ModeRegistry.UNIT_CONVERTER.getKey());

        // The keyboard is always created anew and replaces any previous one under the same tag.
        getChildFragmentManager().beginTransaction().replace(R.id.container_keyboard, keyboardFragment, ModeRegistry.UNIT_CONVERTER.getKey()).commit();
        // Runs the pending transactions now so both child fragments exist before the controller is
        // built from them.
        getChildFragmentManager().executePendingTransactions();
        // The host activity must be of this cast type or this line throws.
        this.controller = new UnitConverterController((androidx.appcompat.app.AppCompatActivity) getActivity(), displayFragment, keyboardFragment);

        this.sourceSpinner = (Spinner) contentView.findViewById(R.id.source_units_spinner);
        this.targetSpinner = (Spinner) contentView.findViewById(R.id.target_units_spinner);

        contentView.findViewById(R.id.btn_swap_unit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapUnits();
            }
        });
    }

    /**
     * Initializes and sets up both the source and target unit Spinners.
     *
     * @param contentView The root view of the fragment.
     */
    private void setupSpinners(View contentView) {
        setupSpinner(contentView, R.id.source_units_spinner, UnitSide.SOURCE);
        setupSpinner(contentView, R.id.target_units_spinner, UnitSide.TARGET);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_unit_converter, container, false);
        // The controller is created here, before the spinners are set up in the view-created step,
        // so selection callbacks always find it.
        setupDisplay(contentView);
        return contentView;
    }

    /**
     * Restores the state of units and initial value from the saved state Bundle.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            this.targetUnit = (Unit) savedInstanceState.getSerializable(targetUnitKey);
            this.sourceUnit = (Unit) savedInstanceState.getSerializable(sourceUnitKey);
            BundleSerializer bundleSerializer = new BundleSerializer(getContext());
            // The saved initial value replaces any value passed in through setInitialValue.
            this.initialValue = bundleSerializer.readFromBundle(savedInstanceState, initialSourceKey, ExpressionList.class, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass stores the root view and resolves the category before the spinners need
        // it.
        super.onViewCreated(view, savedInstanceState);
        setupSpinners(view);
        // The units are chosen before the spinners are moved, so the refresh selects the restored
        // positions.
        loadCategory(this.category);
        refreshSourceSpinner();
        refreshTargetSpinner();
    }


    /**
     * Sets the Spinner's selected position to match the unit's position in the category's list.
     *
     * @param spinner The Spinner to update.
     * @param unit    The Unit whose index to select.
     */
    protected void setSpinnerSelection(Spinner spinner, Unit unit) {
        if (spinner != null) {
            // The unit's index must match its position in the category list; a null unit throws
            // here.
            spinner.setSelection(unit.getIndex(), true);
        }
    }

    /**
     * Optional setter to pass an initial expression input.
     */
    public void setInitialValue(ExpressionList value) {
        this.initialValue = value;
    }

    /**
     * Passes the initial value, if any, to the controller.
     */
    protected void updateInitialValue() {
        if (this.initialValue != null) {
            // Runs once per category load; a null value keeps the controller's current input.
            this.controller.setDisplayModel(initialValue);
        }
    }

    /**
     * Attempts to restore the source unit from the given code, preferences, or default to the first unit.
     *
     * @param category The category object to look up unit codes in.
     */
    protected void restoreCategory(UnitCategory category) {
        // An explicitly passed code wins over the preference, and the preference wins over the
        // first unit.
        String savedSourceCode = this.savedSourceCode;
        if (savedSourceCode == null) {
            Context context = getContext();
            savedSourceCode = null;
            if (context != null) {
                savedSourceCode = UnitFormatter.readString(context, PrefKeys.getSourceUnitKey(category));
            }
            if (savedSourceCode != null) {
                // An unknown code leaves the unit null, so the fallback below picks the first
                // unit.
                setSourceUnit(category.getUnit(savedSourceCode));
            }
        } else {
            setSourceUnit(category.getUnit(savedSourceCode));
        }

        // Fallback to the first unit in the list
        if (sourceUnit == null) {
            // Throws on an empty list; loadCategory returns early in that case.
            setSourceUnit(category.getUnits().get(0));
        }
    }

    @Override
    public void onSourceSelected(Unit mFrom) {
        // Stored before the change check so getSourceUnit sees the new unit.
        this.sourceUnit = mFrom;
        if (hasSourceChanged()) {
            Context c = getContext();
            if (c != null)
                setViewText(R.id.txt_src_symbol, mFrom.getSymbol(c));
            this.lastSourceCode = mFrom.getCode();
            // Throws if the target unit is still null at this point.
            boolean visibility = settings.isFavorite(getCategoryCode(), getSourceUnit().getCode(), getTargetUnit().getCode());
            // The host activity must be a ConverterActivity or this cast throws.
            ConverterActivity converterActivity = (ConverterActivity) getActivity();
            if (converterActivity != null) converterActivity.getMenuController().setFavoriteState(visibility);
        }
        // The controller is updated on every selection, even when the unit code did not change.
        this.controller.setSource(mFrom);
    }

    /**
     * Swaps the currently selected source unit with the target unit.
     */
    public void swapUnits() {
        // Only the fields and spinners change here; the spinner listeners then update the symbols
        // and the controller.
        Unit temp = sourceUnit;
        this.sourceUnit = targetUnit;
        this.targetUnit = temp;
        refreshSourceSpinner();
        refreshTargetSpinner();
    }

    /**
     * Attempts to restore the target unit from the given code, preferences, the category default,
     * or default to the second unit.
     *
     * @param category The category object to look up unit codes in.
     */
    protected void restoreTarget(UnitCategory category) {
        String savedTargetCode = this.savedTargetCode;
        String targetCode = null;
        // Same order as for the source side, with the category default as an extra step before the
        // positional fallback.
        if (savedTargetCode == null) {
            Context context = getContext();
            if (context != null) {
                targetCode = UnitFormatter.readString(context, PrefKeys.getTargetUnitKey(category));
            }
            if (targetCode != null) {
                this.targetUnit = category.getUnit(targetCode);
            } else if (category.getDefaultTargetCode() != null) {
                targetCode = category.getDefaultTargetCode();
                this.targetUnit = category.getUnit(targetCode);
            }
        } else {
            this.targetUnit = category.getUnit(savedTargetCode);
        }
        if (this.targetUnit != null) {
            return;
        }
        // The second unit is the fallback so source and target differ when possible; one-unit
        // categories use the same unit on both sides.
        this.targetUnit = category.getUnits().size() > 1 ? category.getUnits().get(1) : category.getUnits().get(0);
    }

    /**
     * Loads the default or saved units for a category.
     *
     * @param category The Unit Category to load.
     */
    protected void loadCategory(UnitCategory category) {
        // An empty category loads nothing, leaving both units null.
        if (category.getUnits().size() == 0) {
            return;
        }

        // The source must be restored before the target, and both before the initial value is
        // applied.
        restoreCategory(category);
        restoreTarget(category);
        updateInitialValue();
    }

    @Override
    public void onTargetSelected(Unit mTo) {
        this.targetUnit = mTo;
        if (hasTargetChanged()) {
            Context c = getContext();
            if (c != null)
                setViewText(R.id.txt_target_symbol, mTo.getSymbol(c));
            this.lastTargetCode = mTo.getCode();
            boolean visibility = settings.isFavorite(getCategoryCode(), getSourceUnit().getCode(), getTargetUnit().getCode());
            ConverterActivity converterActivity = (ConverterActivity) getActivity();
            if (converterActivity != null) converterActivity.getMenuController().setFavoriteState(visibility);
        }
        this.controller.setTarget(mTo);
    }

    /***
     * Gets the current source Unit.
     */
    @Override
    public Unit getSourceUnit() {
        return sourceUnit;
    }

    /**
     * Explicitly sets the current source Unit.
     */
    public void setSourceUnit(Unit unit) {
        this.sourceUnit = unit;
    }

    /**
     * Sets the source unit code to select when the category is loaded.
     */
    public void setSavedSourceCode(String savedSourceCode) {
        this.savedSourceCode = savedSourceCode;
    }

    /**
     * Sets the target unit code to select when the category is loaded.
     */
    public void setSavedTargetCode(String savedTargetCode) {
        this.savedTargetCode = savedTargetCode;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /* Save current state */
        outState.putSerializable(sourceUnitKey, sourceUnit);
        outState.putSerializable(targetUnitKey, targetUnit);
        BundleSerializer bundleSerializer = new BundleSerializer(getContext());
        bundleSerializer.writeToBundle(outState, initialSourceKey, initialValue);
    }

    /***
     * Gets the current target Unit.
     */
    @Override
    public Unit getTargetUnit() {
        return targetUnit;
    }

    /**
     * Updates the source spinner to visually reflect the current sourceUnit.
     */
    protected void refreshSourceSpinner() {
        setSpinnerSelection(sourceSpinner, this.sourceUnit);
    }

    /**
     * Updates the target spinner to visually reflect the current targetUnit.
     */
    protected void refreshTargetSpinner() {
        setSpinnerSelection(targetSpinner, this.targetUnit);
    }

    @Override
    public void onResume() {
        saveUnits();
        super.onResume();
    }

    @Override
    public void onPause() {
        saveUnits();
        super.onPause();
    }

    /**
     * Stores the current units as this category's units to restore on the next load.
     */
    private void saveUnits() {
        Context context = getContext();
        if (context != null) {
            UnitFormatter.writeString(context, PrefKeys.getSourceUnitKey(category), this.sourceUnit.getCode());
            UnitFormatter.writeString(context, PrefKeys.getTargetUnitKey(category), this.targetUnit.getCode());
        }
    }
}
