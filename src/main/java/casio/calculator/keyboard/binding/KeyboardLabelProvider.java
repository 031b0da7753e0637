/*
 * Maps a keyboard button's view id to the ButtonLabel drawn on that key. Each label is built from
 * one to three resource ids: the first may be a drawable or a string, and the rest are string ids,
 * with null filling an unused middle or last slot. Most keys map to fixed resources. The divide
 * key and the clear key instead read the fragment's current settings, and the clear key also reads
 * the license state, each time a label is requested. Ids not listed yield null.
 */
package casio.calculator.keyboard.binding;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.handler.ButtonLabel;
import casio.calculator.keyboard.handler.LabelProvider;
import casio.util.HtmlHelper;

import com.soltavik.common.license.LicenseManager;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Alt label for btn
 */

public class KeyboardLabelProvider implements LabelProvider {
    private static final String TAG = "KeyboardLabelProvider";
    /**
     * Fragment consulted on every getLabel call for settings and context; it must be non-null
     * before the divide or clear key is asked for, or those cases throw NullPointerException.
     */
    private BaseKeyboardFragment calculator;

    /**
     * Only keeps the reference, so labels built later reflect whatever settings the fragment holds
     * at that moment, not at construction.
     */
    public KeyboardLabelProvider(BaseKeyboardFragment calculator) {
        this.calculator = calculator;
    }

    /**
     * Builds a new ButtonLabel on every call rather than caching, which is why the
     * settings-dependent cases stay current; callers get a distinct object each time.
     */
    @Override
    public ButtonLabel getLabel(int id) {
        switch (id) {
            case R.id.btn_frac:
                // Three-argument form: the first argument is the main face (here a drawable), and
                // the second and third fill the two alternative slots in that order.
                return new ButtonLabel(R.drawable.ic_operator_fraction, R.string.keyboard_operator_mod, R.string.keyboard_operator_quotient);
            case R.id.btn_degree:
                return new ButtonLabel(R.string.keyboard_dms, R.string.keyboard_function_prime_factor, R.string.keyboard_variable_b);
            case R.id.btn_left:
                return new ButtonLabel(R.drawable.ic_left_arrow_24);
            case R.id.btn_right:
                return new ButtonLabel(R.drawable.ic_right_arrow_24);
            case R.id.btn_s_to_d:
                return new ButtonLabel(R.string.keyboard_convert_decimal_fraction, R.string.keyboard_convert_mixed_fraction, R.string.keyboard_variable_y);
            case R.id.btn_ans:
                // Passing null as the second argument keeps pre_ans in the third slot; the
                // two-argument form would instead put it in the second.
                return new ButtonLabel(R.string.keyboard_var_ans, null, R.string.keyboard_variable_pre_ans);
            case R.id.btn_reciprocal:
                return new ButtonLabel(R.string.keyboard_function_reciprocal, R.string.keyboard_operator_factorial, null);
            case R.id.btn_sin:
                return new ButtonLabel(R.string.keyboard_function_sin, R.string.keyboard_function_arcsin, R.string.keyboard_variable_d);
            case R.id.btn_cos:
                return new ButtonLabel(R.string.keyboard_function_cos, R.string.keyboard_function_arccos, R.string.keyboard_variable_e);
            case R.id.btn_tan:
                return new ButtonLabel(R.string.keyboard_function_tan, R.string.keyboard_function_arctan, R.string.keyboard_variable_f);
            case R.id.btn_sqrt:
                return new ButtonLabel(R.drawable.ic_function_sqrt, R.string.keyboard_function_cbrt, null);
            case R.id.btn_square:
                // Two-argument form supplies only the main face and the second slot.
                return new ButtonLabel(R.string.keyboard_function_square, R.string.keyboard_function_cube);
            case R.id.btn_power:
                return new ButtonLabel(R.string.keyboard_operator_power, R.string.keyboard_function_surd);
            case R.id.btn_log_n:
                return new ButtonLabel(R.string.keyboard_function_log_n, R.string.keyboard_function_sum, R.string.keyboard_function_product);
            case R.id.btn_ln:
                return new ButtonLabel(R.string.keyboard_function_ln, R.string.keyboard_e_power);
            case R.id.btn_m_plus:
                return new ButtonLabel(R.string.keyboard_m_plus, R.string.keyboard_m_minus, R.string.keyboard_variable_m);
            case R.id.btn_eng:
                return new ButtonLabel(R.string.keyboard_function_eng, R.string.keyboard_constant_imaginary, R.string.keyboard_function_cot);
            case R.id.btn_rcl:
                return new ButtonLabel(R.string.keyboard_action_recall, R.string.keyboard_action_store, R.string.keyboard_action_clear_variable);
            case R.id.btn_exp:
                return new ButtonLabel(R.string.keyboard_exp, R.string.keyboard_constant_pi, R.string.keyboard_constant_e);
            case R.id.btn_log10:
                return new ButtonLabel(R.string.keyboard_function_log10, R.string.keyboard_ten_power);
            case R.id.btn_hyp:
                return new ButtonLabel(R.string.keyboard_menu_hyp, R.string.keyboard_function_abs, R.string.keyboard_variable_c);
            case R.id.btn_modes:
                // Single-argument form gives the key a main face only, with no alternative labels.
                return new ButtonLabel(R.string.keyboard_action_mode);
            case R.id.btn_neg:
                return new ButtonLabel(R.string.keyboard_operator_negative, R.string.keyboard_operator_polar, R.string.keyboard_variable_a);
            case R.id.btn_open_parentheses:
                return new ButtonLabel(R.string.keyboard_open_parentheses, R.string.keyboard_operator_percent, R.string.keyboard_function_arccot);
            case R.id.btn_closed_parentheses:
                return new ButtonLabel(R.string.keyboard_close_parentheses, R.string.keyboard_term_separator, R.string.keyboard_variable_x);
            case R.id.btn_defined_integrate:
                return new ButtonLabel(R.string.keyboard_function_numeric_integrate, R.string.keyboard_function_derivative_point, R.string.keyboard_expression_separator);
            case R.id.btn_up:
                return new ButtonLabel(R.string.keyboard_up_arrow);
            case R.id.btn_down:
                return new ButtonLabel(R.string.keyboard_down_arrow);
            case R.id.btn_delete:
                return new ButtonLabel(R.string.keyboard_action_delete);
            case R.id.btn_seven:
                return new ButtonLabel(R.string.keyboard_digit_seven, R.string.keyboard_action_constant);
            case R.id.btn_multiply:
                return new ButtonLabel(R.string.keyboard_operator_multiply, R.string.keyboard_operator_permutation, R.string.keyboard_function_gcd);
            // Only the main face depends on the setting; the combination and lcm labels in the
            // other two slots are the same on both paths.
            case R.id.btn_divied:
                // Calls equals on the returned separator, so getFractionSeparator must not return
                // null. A separator of exactly "/" selects the splash label; any other value falls
                // through to the divide label.
                if (calculator.getSettings().getFractionSeparator().equals("/")) {
                    return new ButtonLabel(R.string.keyboard_operator_splash, R.string.keyboard_operator_combination, R.string.keyboard_function_lcm);
                }
                return new ButtonLabel(R.string.keyboard_operator_divide, R.string.keyboard_operator_combination, R.string.keyboard_function_lcm);
            case R.id.btn_calc:
                return new ButtonLabel(R.string.keyboard_action_calc, R.string.keyboard_action_solve, R.string.keyboard_operator_equals);
            case R.id.btn_eight:
                return new ButtonLabel(R.string.keyboard_digit_eight, R.string.keyboard_action_conv);
            case R.id.btn_nine:
                // Null in the middle keeps infinity in the third slot, as with the ans key.
                return new ButtonLabel(R.string.keyboard_digit_nine, null, R.string.keyboard_constant_infinity);
            case R.id.btn_four:
                return new ButtonLabel(R.string.keyboard_digit_four, R.string.keyboard_mode_matrix);
            case R.id.btn_five:
                return new ButtonLabel(R.string.keyboard_digit_five, R.string.keyboard_mode_vector);
            case R.id.btn_six:
                return new ButtonLabel(R.string.keyboard_digit_six, R.string.keyboard_action_help);
            case R.id.btn_one:
                return new ButtonLabel(R.string.keyboard_digit_one, R.string.keyboard_mode_stat, null);
            case R.id.btn_two:
                return new ButtonLabel(R.string.keyboard_digit_two, R.string.keyboard_mode_complex, null);
            case R.id.btn_three:
                return new ButtonLabel(R.string.keyboard_digit_three, R.string.keyboard_menu_distr);
            case R.id.btn_zero:
                return new ButtonLabel(R.string.keyboard_digit_zero, R.string.keyboard_action_copy, R.string.keyboard_action_paste);
            case R.id.btn_add:
                return new ButtonLabel(R.string.keyboard_operator_plus, R.string.keyboard_function_pol, R.string.keyboard_function_ceiling);
            case R.id.btn_subtract:
                return new ButtonLabel(R.string.keyboard_operator_minus, R.string.keyboard_function_rec, R.string.keyboard_function_floor);
            case R.id.btn_equals:
                return new ButtonLabel(R.string.keyboard_operator_equals, R.string.keyboard_action_history);
            case R.id.btn_clear:
                // Short-circuit and: isShowAnswers is read only when the license check passes.
                // Both must be true for the clear-all label to appear; if either is false, the key
                // falls back to its main face alone.
                if (LicenseManager.isLicensed(calculator.getContext()) && calculator.getSettings().isShowAnswers()) {
                    return new ButtonLabel(R.string.keyboard_action_clear, R.string.keyboard_action_clear_all, null);
                }
                return new ButtonLabel(R.string.keyboard_action_clear);
            case R.id.btn_decimal_separator:
                return new ButtonLabel(R.string.keyboard_decimal_separator, R.string.keyboard_function_random_real, R.string.keyboard_function_random_int);
            case R.id.btn_secondary_keyboard:
                // These two keys are the only ones labelled from text rather than a resource id;
                // HtmlHelper.fromHtml turns the markup into styled text, so the label renders in
                // italics.
                return new ButtonLabel(HtmlHelper.fromHtml("<i>2nd</i>"));
            case R.id.btn_main_keyboard:
                return new ButtonLabel(HtmlHelper.fromHtml("<i>1st</i>"));
            // Case fall-through: both shift ids share one label, and the alpha pair below works
            // the same way.
            case R.id.btn_shift:
            case R.id.btn_shift2:
                return new ButtonLabel(R.string.keyboard_action_shift);
            case R.id.btn_alpha:
            case R.id.btn_alpha2:
                return new ButtonLabel(R.string.keyboard_action_alpha);
        }
        // Reached for any id without a case, including ids from other layouts, so callers must
        // handle a null label.
        return null;
    }

    private Error createError() {
        return null;
    }

    /**
     * Protected, so a subclass may override it; as written it returns null.
     */
    protected String getDescription() {
        return null;
    }

    private Runnable createRunnable() {
        return null;
    }
}
