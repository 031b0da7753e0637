package casio.converter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.io.InvalidObjectException;
import java.math.BigInteger;
import java.math.MathContext;

import casio.converter.data.CategoryRepository;
import casio.converter.model.UnitCategory;

/**
 * Abstract base class for converter fragments.
 * Holds the selected category, the source and target spinners and the category state
 * that is saved and restored with the fragment.
 */
abstract class ConverterFragment extends Fragment {
    /**
     * Keys under which onSaveInstanceState-style saving stores the category code and the
     * serialized category; restoreState reads back the same keys.
     */
    private static final String categoryCodeKey = "KEY_CATEGORY_CODE";
    private static final String categoryKey = "KEY_CATEGORY";
    /** Code of the converter category. */
    protected String categoryCode;
    protected Spinner sourceSpinner;
    protected Spinner targetSpinner;
    public ClassLoader classLoader;
    protected InvalidObjectException lastError;
    protected casio.converter.settings.ConverterSettings settings;
    protected UnitCategory category;
    private View rootView;

    /**
     * Always returns null.
     */
    private BigInteger precisionValue() {
        return null;
    }

    /**
     * Returns the unique code for the current converter category.
     */
    public String getCategoryCode() {
        return categoryCode;
    }

    /** Finds a view in the fragment's root view, or in the activity while no root view is set. */
    public <T extends View> T findView(int viewId) {
        // The fragment's root view takes precedence, so lookups before the view is attached fall
        // back to the activity's whole window.
        if (rootView != null) {
            // Check view source (inflated root or Activity root)
            return rootView.findViewById(viewId);
        } else if (getActivity() != null) {
            return getActivity().findViewById(viewId);
        }
        // Null when neither a root view nor an activity is available, so callers must check the
        // result.
        return null;
    }

    /** Restores the fragment's state from a saved Bundle. */
    protected void restoreState(Bundle savedInstanceState) {
        // Restore specific instance state variables
        if (savedInstanceState != null) {
            // Both values stay unchanged when there is no saved Bundle, so a code set through
            // setCategoryCode survives a fresh start.
            categoryCode = savedInstanceState.getString(categoryCodeKey);
            category = (UnitCategory) savedInstanceState.getSerializable(categoryKey);
        }
    }

    /** Abstract method for callback when the source unit is selected from the Spinner. */
    public abstract void onSourceSelected(casio.converter.model.Unit unit);

    /** Abstract method for callback when the target unit is selected from the Spinner. */
    public abstract void onTargetSelected(casio.converter.model.Unit unit);

    /**
     * Gets the {@link UnitCategory} object based on the stored category code.
     * @return The Unit Category, or null if not found.
     */
    public casio.converter.model.UnitCategory getCategory() {
        // Loads lazily and caches; a null lookup result is not cached, so the repository is asked
        // again on the next call.
        if (this.category == null) {
            // Load category data from the configuration repository
            Context context = (getContext() == null) ? getActivity() : getContext();
            // A null category code or an unknown code leaves the category null.
            this.category = CategoryRepository.getInstance(context).findCategory(getCategoryCode());
        }
        return category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Returns the currently selected source unit. */
    public abstract casio.converter.model.Unit getSourceUnit();

    /**
     * Must be called before the view is created, because the category is looked up from this code
     * when the view is set up.
     */
    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public abstract casio.converter.model.Unit getTargetUnit();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persist the category code and category for state restoration
        outState.putString("KEY_CATEGORY_CODE", categoryCode);
        outState.putSerializable(categoryKey, category);
    }

    /**
     * Always returns null.
     */
    protected MathContext getMathContext() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.settings = casio.converter.settings.ConverterSettings.getInstance(getContext());
        this.rootView = view;
        // State is restored before the category lookup so a saved category takes precedence over a
        // fresh repository lookup.
        restoreState(savedInstanceState);

        if (category == null) {
            this.category = CategoryRepository.getInstance(getActivity()).findCategory(getCategoryCode());
        }
    }
}
