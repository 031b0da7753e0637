package casio.converter.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.math.BigInteger;

import casio.converter.currency.FlagUnitFragment;
import casio.converter.data.CategoryRepository;
import casio.converter.model.UnitCategory;
import casio.expression.ExpressionList;

/**
 * Helper class responsible for loading and initializing the converter
 * {@link Fragment} for a given unit category.
 */
public class FragmentLoader {
    /**
     * Public fields that this class never reads or writes.
     */
    public BigInteger precision;
    public InstantiationError lastError;
    private Context context;
    private UnitConverterFragment currentFragment;
    /**
     * Initializes the loader with the application context.
     */
    public FragmentLoader(Context context) {
        this.context = context;
    }

    /**
     * Creates the correct {@link ConverterFragment} instance based on the unit category.
     *
     * <p>The fragment is instantiated via reflection using the class stored
     * in the {@link UnitCategory} object.</p>
     *
     * @param context      The context used for resource access.
     * @param categoryCode The unique identifier for the conversion category.
     * @return The configured {@link UnitConverterFragment}, or {@code null} on error.
     */
    private UnitConverterFragment createFragment(Context context, String categoryCode) {
        // Any failure during lookup, reflection or the cast is printed and turned into a null
        // result instead of propagating.
        try {
            CategoryRepository categoryRepository = CategoryRepository.getInstance(context);
            UnitCategory category = categoryRepository.findCategory(categoryCode);

            if (category == null) {
                return null;
            }

            // The category's fragment class needs a public no-argument constructor and must extend
            // UnitConverterFragment, or the call throws and null is returned.
            Class cls = category.getFragmentClass();
            UnitConverterFragment fragment = (UnitConverterFragment) cls.newInstance();
            fragment.setCategoryCode(category.getCode());
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Public factory method called by the activity to create a new converter fragment.
     *
     * <p>This method creates the fragment and passes it the source/target unit codes
     * and the initial input expression.</p>
     *
     * @param categoryCode The unique identifier for the conversion category.
     * @param sourceCode   The code of the initial source unit.
     * @param targetCode   The code of the initial target unit.
     * @param initialValue The expression list containing the initial quantity.
     * @return The initialized UnitConverterFragment instance.
     */
    public Fragment newConverterFragment(String categoryCode, String sourceCode, String targetCode, ExpressionList initialValue) {
        // The previous fragment reference is replaced even when creation fails, so
        // getCurrentFragment can become null.
        this.currentFragment = createFragment(context, categoryCode);

        // The initial units and value are only stored; they take effect when the fragment loads
        // its category after its view is created.
        if (currentFragment != null) {
            // Pass the initial units and value to the fragment
            currentFragment.setSavedSourceCode(sourceCode);
            currentFragment.setSavedTargetCode(targetCode);
            currentFragment.setInitialValue(initialValue);
        }
        return currentFragment;
    }

    public UnitConverterFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * False when no fragment has been created yet, since instanceof is false for null.
     */
    public boolean isFlagFragment() {
        return getCurrentFragment() instanceof FlagUnitFragment;
    }
}
