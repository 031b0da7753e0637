/*
 * Supplies the label resources for the keypad buttons this keyboard overrides, keyed by view id.
 * getLabel builds a ButtonLabel from string resources for each listed key and hands every other id
 * to the parent provider. Two keys borrow the parent's label for a different key, so their text
 * follows whatever the parent shows for that key. ModeButtonCommands installs this provider in its
 * constructor, and its handler bindings pair with these labels key for key.
 */
package casio.calculator.keyboard.buttons;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.binding.KeyboardLabelProvider;
import casio.calculator.keyboard.handler.ButtonLabel;

import com.tool.calculator.casio.fx991.es.plus.R;

public class KeyLabelProvider extends KeyboardLabelProvider {
    public KeyLabelProvider(BaseKeyboardFragment fragment) {
        super(fragment);
    }

    @Override
    public ButtonLabel getLabel(int resId) {
        // Each case builds a new ButtonLabel on every call. Most cases pass three string
        // resources, while btn_log10 uses the two-argument form.
        switch (resId) {
            case R.id.btn_neg:
                return new ButtonLabel(R.string.keyboard_operator_negative, R.string.keyboard_function_log10, R.string.keyboard_variable_a);
            case R.id.btn_log_n:
                return new ButtonLabel(R.string.keyboard_variable_x, R.string.keyboard_function_sum, R.string.keyboard_function_product);
            case R.id.btn_log10:
                return new ButtonLabel(R.string.keyboard_function_log_n, R.string.keyboard_ten_power);
            case R.id.btn_power:
                return new ButtonLabel(R.string.keyboard_operator_power, R.string.keyboard_function_surd, R.string.keyboard_function_arccot);
            case R.id.btn_calc:
                // Only the first position holds a string resource. The other two positions are
                // given empty strings instead.
                return new ButtonLabel(R.string.keyboard_action_options, "", "");
            case R.id.btn_defined_integrate:
                // super.getLabel bypasses this switch, so the result is the parent's label for
                // btn_calc, not the one built in the case above. ModeButtonCommands likewise binds
                // this key with the parent's calc handlers.
                return super.getLabel(R.id.btn_calc);
            case R.id.btn_reciprocal:
                // This also goes straight to the parent. It yields the parent's
                // btn_defined_integrate label and does not chain through the case above to a calc
                // label.
                return super.getLabel(R.id.btn_defined_integrate);
            case R.id.btn_s_to_d:
                return new ButtonLabel(R.string.keyboard_convert_decimal_fraction, R.string.keyboard_convert_mixed_fraction, R.string.keyboard_variable_z);
            case R.id.btn_rcl:
                return new ButtonLabel(R.string.keyboard_action_store, R.string.keyboard_action_recall, R.string.keyboard_action_clear_variable);
            case R.id.btn_ans:
                return new ButtonLabel(R.string.keyboard_var_ans, R.string.keyboard_operator_percent, R.string.keyboard_variable_pre_ans);
            case R.id.btn_open_parentheses:
                return new ButtonLabel(R.string.keyboard_open_parentheses, R.string.keyboard_function_abs, R.string.keyboard_variable_x);
            case R.id.btn_closed_parentheses:
                return new ButtonLabel(R.string.keyboard_close_parentheses, R.string.keyboard_term_separator, R.string.keyboard_variable_y);
            case R.id.btn_hyp:
                return new ButtonLabel(R.string.keyboard_function_reciprocal, R.string.keyboard_operator_factorial, R.string.keyboard_variable_c);
            case R.id.btn_square:
                return new ButtonLabel(R.string.keyboard_function_square, R.string.keyboard_function_cube, R.string.keyboard_function_cot);
            case R.id.btn_eng:
                return new ButtonLabel(R.string.keyboard_function_eng, R.string.keyboard_operator_polar, R.string.keyboard_constant_imaginary);
            // Every id not listed above, and any id added to the layout later, is answered by the
            // parent provider unchanged.
            default:
                return super.getLabel(resId);
        }
    }
}
