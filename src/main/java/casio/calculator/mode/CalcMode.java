/*
 * Lists the fixed calculator modes, each bound to a title and description string resource and
 * optionally to a help id and a help file path. Titles and descriptions are looked up through the
 * given Context on every call. The key is the constant's name, which is how ModeRegistry finds
 * these modes again.
 */
package casio.calculator.mode;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

public enum CalcMode implements Mode {
    COMPUTE(R.string.mode_math_title, R.string.desc_compute_mode),
    COMPLEX(R.string.mode_complex_title, R.string.desc_complex_mode, R.string.title_complex_numbers, "help/Complex Numbers.xml"),
    STAT(R.string.mode_statistical_title, R.string.desc_stat_mode, R.string.title_formula_category_8, "help/Statistical Calculations (STAT).xml"),
    BASE_N(R.string.mode_base_n_title, R.string.desc_base_n_mode),
    TABLE(R.string.mode_table_title, R.string.desc_table_mode),
    MATRIX(R.string.mode_matrix_title, R.string.desc_matrix_mode, R.string.title_formula_category_7, "help/Matrix Calculations (MATRIX).xml"),
    VECTOR(R.string.mode_vector_title, R.string.desc_vector_mode, "help/Vector Calculations (VECTOR).xml"),
    ;

    private final int titleRes, descriptionRes;
    private int helpId;
    private String helpPath;

    /**
     * With this form, helpId stays 0 and helpPath stays null.
     */
    CalcMode(int titleRes, int descriptionRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    CalcMode(int titleRes, int descriptionRes, int helpId) {
        this(titleRes, descriptionRes, helpId, null);
    }

    CalcMode(int titleRes, int descriptionRes, int helpId, String helpPath) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.helpId = helpId;
        this.helpPath = helpPath;
    }

    /**
     * This gives a help path without a help id, so helpId is 0, as VECTOR uses.
     */
    CalcMode(int titleRes, int descriptionRes, String helpPath) {
        this(titleRes, descriptionRes, 0, helpPath);
    }

    @Override
    public String getKey() {
        // The key is the constant name, for example "MATRIX". Renaming a constant changes its key.
        return name();
    }

    public String getTitleString(Context context) {
        return context.getString(titleRes);
    }

    @Override
    public int getHelpId() {
        return helpId;
    }

    public String getDescriptionString(Context context) {
        return context.getString(descriptionRes);
    }

    @Override
    public String getHelpPath() {
        return helpPath;
    }

    /**
     * This returns the same string as getTitleString.
     */
    public String getTitleText(Context context) {
        return context.getString(titleRes);
    }

    @Override
    public CharSequence getDescription(Context context) {
        return getDescriptionString(context);
    }

    @Override
    public CharSequence getTitle(Context context) {
        return getTitleString(context);
    }
}
