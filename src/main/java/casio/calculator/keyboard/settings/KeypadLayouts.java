/*
 * Builds the two fixed keypad layouts as KeyLayout objects. Each layout comes from three parallel
 * tables: button resource ids per row, a KeyType per key position, and one weight per row. Both
 * factories are static and allocate fresh arrays on every call, so each caller gets its own
 * tables. Row heights come from the shared KeyWeights ratios, so changing those statics affects
 * both layouts.
 */
package casio.calculator.keyboard.settings;

import casio.view.button.KeyType;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterWriter;

public class KeypadLayouts {

    protected FilterWriter getFilterWriter() {
        return null;
    }

    private NoClassDefFoundError noClassError() {
        return null;
    }

    /** Creates the key layout with the TI-84 style buttons. */
    public static KeyLayout createScientificLayout() {
        // Three rows holding 5, 5 and 4 ids. Rows in these tables need not share a length.
        int[][] ids = {
                {R.id.btn_shift, R.id.btn_ti84_mode, R.id.btn_delete, R.id.btn_left, R.id.btn_right},
                {R.id.btn_alpha, R.id.btn_ti84_vars, R.id.btn_ti84_stat, R.id.btn_up, R.id.btn_down},
                {R.id.btn_ti84_math, R.id.btn_ti84_apps, R.id.btn_ti84_prgm, R.id.btn_vars},
        };

        // Entries line up with ids by [row][column]. For example, modes[0][0] is shift for
        // btn_shift, and modes[0][3] and modes[0][4] are direction for the left and right keys.
        KeyType[][] modes = {
                {KeyType.shift, KeyType.secondary, KeyType.secondary, KeyType.direction, KeyType.direction},
                {KeyType.alpha, KeyType.secondary, KeyType.secondary, KeyType.direction, KeyType.direction},
                {KeyType.secondary, KeyType.secondary, KeyType.secondary, KeyType.secondary, KeyType.secondary},
        };
        // This holds one weight for each of the three rows of the layout.
        float[] weights = new float[]{ KeyWeights.ratioLarge, KeyWeights.ratioLarge, KeyWeights.ratioLarge };
        return new KeyLayout(ids, modes, weights);
    }

    /** Creates a basic calculator key layout. */
    public static KeyLayout createBasicLayout() {
        // Six rows of four ids. The upper three hold shift, alpha, arrows and function keys; the
        // lower three hold digits, delete and clear, and arithmetic keys.
        int[][] ids = {
                {R.id.btn_shift, R.id.btn_alpha, R.id.btn_left, R.id.btn_right},
                {R.id.btn_calc, R.id.btn_defined_integrate, R.id.btn_up, R.id.btn_down},
                {R.id.btn_frac, R.id.btn_sqrt, R.id.btn_sin, R.id.btn_cos},
                {R.id.btn_eight, R.id.btn_nine, R.id.btn_delete, R.id.btn_clear},
                {R.id.btn_five, R.id.btn_six, R.id.btn_add, R.id.btn_subtract},
                {R.id.btn_two, R.id.btn_three, R.id.btn_multiply, R.id.btn_equals},
        };

        // Digit keys are main, delete and clear share the clear type, and add, subtract, multiply
        // and equals are operators.
        KeyType[][] modes = {
                {KeyType.shift, KeyType.alpha, KeyType.direction, KeyType.direction},
                {KeyType.secondary, KeyType.secondary, KeyType.secondary, KeyType.secondary},
                {KeyType.secondary, KeyType.secondary, KeyType.secondary, KeyType.secondary},
                {KeyType.main, KeyType.main, KeyType.clear, KeyType.clear},
                {KeyType.main, KeyType.main, KeyType.operator, KeyType.operator},
                {KeyType.main, KeyType.main, KeyType.operator, KeyType.operator},
        };

        // The top three rows get ratioCompact (1.0) and the lower three get ratioMedium (1.25), so
        // each digit row is 1.25 times the height of an upper row.
        float[] weights = {
                KeyWeights.ratioCompact,
                KeyWeights.ratioCompact,
                KeyWeights.ratioCompact,
                KeyWeights.ratioMedium,
                KeyWeights.ratioMedium,
                KeyWeights.ratioMedium,
        };

        return new KeyLayout(ids, modes, weights);
    }
}
