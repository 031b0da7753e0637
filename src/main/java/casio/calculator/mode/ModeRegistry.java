/*
 * Defines the shared mode instances and a lazily built list of them that findByKey searches by
 * key. The list holds every CalcMode constant, three polynomial modes, three system modes, twelve
 * inequality modes and the unit converter, 26 entries in all. TI84_MODE stays out of the list and
 * is matched on its own after the list search.
 */
package casio.calculator.mode;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Arrays;

public class ModeRegistry {
    public static final int NONE = 0;
    public static final PolynomialMode POLYNOMIAL_DEGREE_2 = new PolynomialMode(2, R.string.title_equation_type_poly_qua);
    public static final PolynomialMode POLYNOMIAL_DEGREE_3 = new PolynomialMode(3, R.string.title_equation_type_poly_cubic);
    /**
     * This mode has no title resource, so its getHelpId returns 0.
     */
    public static final PolynomialMode POLYNOMIAL_DEGREE_4 = new PolynomialMode(4);
    public static final SystemEquationMode SYSTEM_TWO_VARS = new SystemEquationMode(2, R.string.title_equation_type_simul_lin_eqs_2);
    public static final SystemEquationMode SYSTEM_THREE_VARS = new SystemEquationMode(3);
    public static final SystemEquationMode SYSTEM_FOUR_VARS = new SystemEquationMode(4);
    public static final InequalityMode LESS_THAN_DEGREE_2 = new InequalityMode(2, "<");
    public static final InequalityMode LESS_EQUAL_DEGREE_2 = new InequalityMode(2, "<=");
    /**
     * Of the inequality modes, only this one carries a help id. The other eleven leave it at 0.
     */
    public static final InequalityMode GREATER_THAN_DEGREE_2 = new InequalityMode(2, ">", R.string.title_inequality_type_quadratic);
    public static final InequalityMode GREATER_EQUAL_DEGREE_2 = new InequalityMode(2, ">=");
    public static final InequalityMode LESS_THAN_DEGREE_3 = new InequalityMode(3, "<");
    public static final InequalityMode LESS_EQUAL_DEGREE_3 = new InequalityMode(3, "<=");
    public static final InequalityMode GREATER_THAN_DEGREE_3 = new InequalityMode(3, ">");
    public static final InequalityMode GREATER_EQUAL_DEGREE_3 = new InequalityMode(3, ">=");
    public static final InequalityMode LESS_THAN_DEGREE_4 = new InequalityMode(4, "<");
    public static final InequalityMode LESS_EQUAL_DEGREE_4 = new InequalityMode(4, "<=");
    public static final InequalityMode GREATER_THAN_DEGREE_4 = new InequalityMode(4, ">");
    public static final InequalityMode GREATER_EQUAL_DEGREE_4 = new InequalityMode(4, ">=");

    /**
     * The title and description come from the same string resource, and the mode has no help.
     */
    public static final Mode UNIT_CONVERTER = new Mode() {
        @Override
        public String getKey() {
            return "UnitConverter";
        }

        @Override
        public int getHelpId() {
            return 0;
        }

        @Override
        public String getHelpPath() {
            return null;
        }

        @Override
        public CharSequence getDescription(Context context) {
            return context.getString(R.string.unit_converter);
        }

        @Override
        public CharSequence getTitle(Context context) {
            return context.getString(R.string.unit_converter);
        }
    };

    /**
     * The title and description both use the app name, and the key is "ti84".
     */
    public static final Mode TI84_MODE = new SimpleMode(R.string.app_name, R.string.app_name, "ti84", 0);
    protected Cloneable cloneable;
    private ObjectStreamException streamException;
    private StringBuilder textBuilder;

    /**
     * The search walks getAllModes in list order and returns the first mode whose key matches.
     * TI84_MODE is tried last, and null comes back when nothing matches.
     */
    public static Mode findByKey(String key) {
        for (Mode mode : getAllModes()) {
            if (mode.getKey().contentEquals(key)) {
                return mode;
            }
        }
        if (TI84_MODE.getKey().equals(key)) {
            return TI84_MODE;
        }
        return null;
    }

    /**
     * This is filled on the first getAllModes call and then reused, so changes made to the
     * returned list persist for later callers.
     */
    private static ArrayList<Mode> cachedModes;

    public static ArrayList<Mode> getAllModes() {
        if (cachedModes != null) {
            return cachedModes;
        }
        cachedModes = new ArrayList<>();

        // The CalcMode constants come first, in declaration order.
        cachedModes.addAll(Arrays.asList(CalcMode.values()));

        cachedModes.addAll(Arrays.asList(
                POLYNOMIAL_DEGREE_2, POLYNOMIAL_DEGREE_3, POLYNOMIAL_DEGREE_4
        ));

        cachedModes.addAll(Arrays.asList(SYSTEM_TWO_VARS, SYSTEM_THREE_VARS, SYSTEM_FOUR_VARS));

        // Within each degree the order is greater than, less than, greater-or-equal, then
        // less-or-equal.
        cachedModes.addAll(Arrays.asList(
                GREATER_THAN_DEGREE_2, LESS_THAN_DEGREE_2,
                GREATER_EQUAL_DEGREE_2, LESS_EQUAL_DEGREE_2)
        );
        cachedModes.addAll(Arrays.asList(
                GREATER_THAN_DEGREE_3, LESS_THAN_DEGREE_3,
                GREATER_EQUAL_DEGREE_3, LESS_EQUAL_DEGREE_3)
        );
        cachedModes.addAll(Arrays.asList(
                GREATER_THAN_DEGREE_4, LESS_THAN_DEGREE_4,
                GREATER_EQUAL_DEGREE_4, LESS_EQUAL_DEGREE_4)
        );
        cachedModes.add(UNIT_CONVERTER);
        return cachedModes;
    }

    public StringIndexOutOfBoundsException getIndexError() {
        return null;
    }
}
