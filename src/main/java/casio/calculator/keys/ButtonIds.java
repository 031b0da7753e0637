/*
 * Groups keyboard button view ids into four arrays: modifier keys, arrow keys, an extended set and
 * a keypad set. An id may appear in more than one array: btn_equals, btn_s_to_d, txt_output_type,
 * btn_m_plus and btn_rcl are in both the extended and the keypad set. The private constructor
 * keeps other classes from creating instances, so the static arrays are the way to reach the ids.
 */
package casio.calculator.keys;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.ObjectInputStream;

public class ButtonIds {
    public static final Integer[] modifierButtonIds = {
            R.id.btn_shift,
            R.id.btn_shift2,
            R.id.btn_alpha,
            R.id.btn_alpha2
    };

    public static final Integer[] arrowButtonIds = {
            R.id.btn_up,
            R.id.btn_down,
            R.id.btn_left,
            R.id.btn_right
    };

    public static final Integer[] extendedButtonIds = {
            R.id.btn_s_to_d,
            R.id.txt_output_type,
            R.id.btn_hyp,
            R.id.btn_equals,
            R.id.btn_m_plus,
            R.id.btn_eng,
            R.id.btn_degree,
            R.id.btn_factor_expr,
            R.id.btn_fact,
            R.id.btn_simplify_expr,
            R.id.btn_expand_expr,
            R.id.btn_insert_matrix,
            R.id.btn_rcl,
            R.id.btn_calc,
    };

    /**
     * Entries follow the order listed here, not digit value; four comes before two, for example.
     */
    public static final Integer[] keypadButtonIds = {
            R.id.btn_clear,
            R.id.btn_four,
            R.id.btn_five,
            R.id.btn_seven,
            R.id.btn_two,
            R.id.btn_equals,
            R.id.btn_s_to_d,
            R.id.txt_output_type,
            R.id.btn_one,
            R.id.btn_zero,
            R.id.btn_m_plus,
            R.id.btn_rcl,
    };

    protected CharSequence text;
    public ObjectInputStream inputStream;

    private ButtonIds(){}

    /**
     * Returns null.
     */
    protected ClassLoader getClassLoader(){
        return null;
    }
}
