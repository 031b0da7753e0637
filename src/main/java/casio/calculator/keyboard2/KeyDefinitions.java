/*
 * Supplies the captions for each key of the programmer keyboard: getLabel switches on the Android
 * view id and builds a new ButtonLabel on each call. One-argument labels carry a single string or
 * drawable, and three-argument labels add two more slots in which null leaves a slot empty. For
 * keys that CommandKeyboard binds, the second slot names the SHIFT action, for example XOR/XNOR on
 * btn_reciprocal and 8bit to 64bit on keys one to four.
 */
package casio.calculator.keyboard2;

import casio.calculator.keyboard.handler.ButtonLabel;
import casio.calculator.keyboard.handler.LabelProvider;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.CharArrayReader;

/**
 * Package-private, so only classes in this package, such as CommandKeyboard, can create it.
 */
class KeyDefinitions implements LabelProvider
{
    public CharArrayReader reader;

    private ArrayIndexOutOfBoundsException placeholderIndexError()
    {
        return null;
    }

    private IllegalAccessError placeholderAccessError()
    {
        return null;
    }

    /**
     * A new ButtonLabel is built on every call, so two lookups for the same id never return the
     * same object. Switching on R.id values requires them to be compile-time constants, which
     * holds for an app module's generated R class.
     */
    @Override
    public ButtonLabel getLabel( int id )
    {
        switch(id) {
        // The square/cube and root keys take a drawable as the main caption and string resources
        // for the other two slots.
        case R.id.btn_frac:
            return new ButtonLabel(R.drawable.ic_function_power, R.string.keyboard_function_square, R.string.keyboard_function_cube);
        case R.id.btn_sqrt:
            return new ButtonLabel(R.drawable.ic_function_sqrt, R.string.keyboard_function_cbrt, R.string.keyboard_function_surd);
        // The base keys btn_power, btn_square, btn_log10 and btn_ln carry the hex, decimal, binary
        // and octal captions.
        case R.id.btn_power:
            return new ButtonLabel(R.string.keyboard_base_hex);
        case R.id.btn_square:
            return new ButtonLabel(R.string.keyboard_base_decimal);
        // The digits a to f sit on btn_neg, btn_degree, btn_hyp, btn_sin, btn_cos and btn_tan.
        // Only btn_hyp adds a second caption.
        case R.id.btn_hyp:
            return new ButtonLabel(R.string.keyboard_digit_c, R.string.keyboard_function_abs, null);

        case R.id.btn_sin:
            return new ButtonLabel(R.string.keyboard_digit_d);
        case R.id.btn_cos:
            return new ButtonLabel(R.string.keyboard_digit_e);
        case R.id.btn_tan:
            return new ButtonLabel(R.string.keyboard_digit_f);

        case R.id.btn_modes:
            return new ButtonLabel(R.string.keyboard_action_mode);
        // Both shift buttons share this case through fall-through, as do both alpha buttons below,
        // so each pair always shows the same caption.
        case R.id.btn_shift:
        case R.id.btn_shift2:
            return new ButtonLabel(R.string.keyboard_action_shift);
        case R.id.btn_alpha:
        case R.id.btn_alpha2:
            return new ButtonLabel(R.string.keyboard_action_alpha);

        case R.id.btn_delete:
            return new ButtonLabel(R.string.keyboard_action_delete);
        case R.id.btn_clear:
            return new ButtonLabel(R.string.keyboard_action_clear);
        case R.id.btn_eng:
            return new ButtonLabel(R.string.keyboard_function_rotate_right);

        case R.id.btn_neg:
            return new ButtonLabel(R.string.keyboard_digit_a);
        case R.id.btn_degree:
            return new ButtonLabel(R.string.keyboard_digit_b);
        case R.id.btn_s_to_d:
            return new ButtonLabel(R.string.keyboard_operator_shift_left, null, null);
        case R.id.btn_rcl:
            return new ButtonLabel(R.string.keyboard_function_rotate_left);

        case R.id.btn_m_plus:
            // The second slot holds the unsigned form of shift right, mirroring the
            // operator/variant pairing used for the bit operators.
            return new ButtonLabel(R.string.keyboard_operator_shift_right, R.string.keyboard_operator_ushift_right, null);
        case R.id.btn_log_n:
            return new ButtonLabel(R.string.keyboard_operator_bit_not);
        case R.id.btn_log10:
            return new ButtonLabel(R.string.keyboard_base_binary);
        case R.id.btn_ln:
            return new ButtonLabel(R.string.keyboard_base_oct);

        case R.id.btn_ans:
            return new ButtonLabel(R.string.keyboard_var_ans);
        case R.id.btn_left:
            return new ButtonLabel(R.drawable.ic_left_arrow_24);
        case R.id.btn_right:
            return new ButtonLabel(R.drawable.ic_right_arrow_24);
        case R.id.btn_down:
            return new ButtonLabel(R.string.keyboard_down_arrow);
        case R.id.btn_up:
            return new ButtonLabel(R.string.keyboard_up_arrow);

        case R.id.btn_open_parentheses:
            return new ButtonLabel(R.string.keyboard_open_parentheses, null, null);
        case R.id.btn_closed_parentheses:
            return new ButtonLabel(R.string.keyboard_close_parentheses, R.string.keyboard_term_separator, null);
        case R.id.btn_seven:
            return new ButtonLabel(R.string.keyboard_digit_seven);
        case R.id.btn_eight:
            return new ButtonLabel(R.string.keyboard_digit_eight);
        case R.id.btn_nine:
            return new ButtonLabel(R.string.keyboard_digit_nine);
        case R.id.btn_divied:
            // Divide, multiply, subtract, add and the decimal separator leave the second slot null
            // and put an integer function (LCM, GCD, floor, ceiling, random integer) in the third.
            return new ButtonLabel(R.string.keyboard_operator_divide, null, R.string.keyboard_function_lcm);

        // The first two captions of these three keys match CommandKeyboard's NORMAL and SHIFT
        // actions: XOR/XNOR, OR/NOR and AND/NAND.
        case R.id.btn_reciprocal:
            return new ButtonLabel(R.string.keyboard_bit_operator_xor, R.string.keyboard_bit_operator_xnor, null);
        case R.id.btn_defined_integrate:
            return new ButtonLabel(R.string.keyboard_bit_operator_or, R.string.keyboard_bit_operator_nor, null);

        case R.id.btn_calc:
            return new ButtonLabel(R.string.keyboard_bit_operator_and, R.string.keyboard_bit_operator_nand, null);

        case R.id.btn_four:
            // The bit-width captions are passed as literal strings, so they bypass string
            // resources and read the same in every locale.
            return new ButtonLabel(R.string.keyboard_digit_four, "64bit", null);
        case R.id.btn_five:
            return new ButtonLabel(R.string.keyboard_digit_five);
        case R.id.btn_six:
            return new ButtonLabel(R.string.keyboard_digit_six);
        case R.id.btn_multiply:
            return new ButtonLabel(R.string.keyboard_operator_multiply, null, R.string.keyboard_function_gcd);

        case R.id.btn_one:
            return new ButtonLabel(R.string.keyboard_digit_one, "8bit", null);
        case R.id.btn_two:
            return new ButtonLabel(R.string.keyboard_digit_two, "16bit", null);
        case R.id.btn_three:
            return new ButtonLabel(R.string.keyboard_digit_three, "32bit", null);
        case R.id.btn_subtract:
            return new ButtonLabel(R.string.keyboard_operator_minus, null, R.string.keyboard_function_floor);

        case R.id.btn_equals:
            return new ButtonLabel(R.string.keyboard_operator_equals);
        case R.id.btn_zero:
            return new ButtonLabel(R.string.keyboard_digit_zero);
        case R.id.btn_decimal_separator:
            return new ButtonLabel(R.string.keyboard_decimal_separator, null, R.string.keyboard_function_random_int);
        case R.id.btn_add:
            return new ButtonLabel(R.string.keyboard_operator_plus, null, R.string.keyboard_function_ceiling);
        // Any id not listed gets a label built from three empty strings rather than null, so
        // callers never receive null from this method.
        default:
            return new ButtonLabel("", "", "");
        }
    }
}
