/*
 * Supplies the text or icon shown on each key of the TI-84-style keypad, looked up by the button's
 * view id. getLabel is a single switch that builds a new ButtonLabel on each call from up to three
 * parts. Each part is a string resource id, a drawable id, literal text or null, and any id not
 * listed gets null.
 */
package ti84.keypad;

import casio.calculator.keyboard.handler.ButtonLabel;
import casio.calculator.keyboard.handler.LabelProvider;

import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Has no fields, so one instance can serve any number of lookups, and every call allocates a fresh
 * ButtonLabel.
 */
class KeypadButtonMapper implements LabelProvider {

    /**
     * Each id matches at most one case and returns at once, so cases never fall through and their
     * order carries no meaning. The constructor is called with one, two or three arguments: a
     * two-argument call such as btn_neg leaves out the third part, while btn_add passes null for
     * both the second and the third.
     */
    @Override
    public ButtonLabel getLabel(int id) {
        switch (id) {
            // Store key: the store action first, the recall action second and the literal letter x
            // third.
            case R.id.btn_store:
                return new ButtonLabel(
                        R.string.keyboard_action_ti84_store,
                        R.string.keyboard_action_recall,
                        "x");

            case R.id.btn_graph: return new ButtonLabel("Graph");
            // btn_graph_entries, btn_graph_window, btn_zoom and btn_conversion carry F1, F2, F3
            // and F4 as their third part, while most other keys carry a single lowercase letter.
            case R.id.btn_graph_entries: return new ButtonLabel("Y=", null, "F1");
            case R.id.btn_graph_window: return new ButtonLabel("DRG", null, "F2");
            case R.id.btn_zoom: return new ButtonLabel(R.string.keyboard_convert_decimal_fraction, null, "F3");

            // In this group the second part is the inverse of the first: sin/arcsin, cos/arccos,
            // tan/arctan and square/sqrt.
            case R.id.btn_sin: return new ButtonLabel(R.string.keyboard_function_sin, R.string.keyboard_function_arcsin, "e");
            case R.id.btn_cos: return new ButtonLabel(R.string.keyboard_function_cos, R.string.keyboard_function_arccos, "f");
            case R.id.btn_tan: return new ButtonLabel(R.string.keyboard_function_tan, R.string.keyboard_function_arctan, "g");
            case R.id.btn_square: return new ButtonLabel(R.string.keyboard_function_square, R.string.keyboard_function_sqrt, "i");
            // Mixes a resource id first part with literal text second; btn_power does the reverse,
            // so either type can sit in either position.
            case R.id.btn_reciprocal: return new ButtonLabel(R.string.keyboard_function_reciprocal, "Matrix", "d");

            case R.id.btn_ln: return new ButtonLabel(R.string.keyboard_function_ln, R.string.keyboard_e_power, "s");
            case R.id.btn_log10: return new ButtonLabel(R.string.keyboard_function_log10, R.string.keyboard_ten_power, "n");
            case R.id.btn_neg: return new ButtonLabel(R.string.keyboard_operator_negative, R.string.keyboard_var_ans);
            case R.id.btn_alpha:  return new ButtonLabel(R.string.keyboard_action_alpha, "A-LOCK");
            case R.id.btn_conversion: return new ButtonLabel(R.string.keyboard_action_conv, R.string.keyboard_action_constant, "F4");

            case R.id.btn_open_parentheses: return new ButtonLabel(R.string.keyboard_open_parentheses, "{", "k");
            case R.id.btn_power: return new ButtonLabel("^", R.string.keyboard_constant_pi, "h");
            case R.id.btn_seven: return new ButtonLabel(R.string.keyboard_digit_seven, null, "o");
            case R.id.btn_eight: return new ButtonLabel(R.string.keyboard_digit_eight, null, "p");
            case R.id.btn_nine: return new ButtonLabel(R.string.keyboard_digit_nine, null, "q");
            case R.id.btn_multiply: return new ButtonLabel(R.string.keyboard_operator_multiply, R.string.keyboard_open_bracket, "r");
            case R.id.btn_divied: return new ButtonLabel(R.string.keyboard_operator_divide, R.string.keyboard_constant_e, "m");

            case R.id.btn_closed_parentheses: return new ButtonLabel(R.string.keyboard_close_parentheses, R.string.keyboard_close_list, "l");
            case R.id.btn_comma: return new ButtonLabel(R.string.keyboard_term_separator, R.string.keyboard_ti84_exp, "j");
            // Digit keys four to six, one and two carry the list names L4 to L6, L1 and L2 as
            // their second part; btn_three carries L3 but has no third part.
            case R.id.btn_four: return new ButtonLabel(R.string.keyboard_digit_four, "L4", "t");
            case R.id.btn_five: return new ButtonLabel(R.string.keyboard_digit_five, "L5", "u");
            case R.id.btn_six: return new ButtonLabel(R.string.keyboard_digit_six, "L6", "v");
            case R.id.btn_subtract: return new ButtonLabel(R.string.keyboard_operator_minus, R.string.keyboard_close_bracket, "w");


            case R.id.btn_zero: return new ButtonLabel(R.string.keyboard_digit_zero, "CATALOG", null);
            case R.id.btn_one: return new ButtonLabel(R.string.keyboard_digit_one, "L1", "y");
            case R.id.btn_two: return new ButtonLabel(R.string.keyboard_digit_two, "L2", "z");
            case R.id.btn_three: return new ButtonLabel(R.string.keyboard_digit_three, "L3");
            // Enter key: no second part, and a string resource rather than a letter as the third
            // part.
            case R.id.btn_equals: return new ButtonLabel(R.string.keyboard_action_enter, null, R.string.keyboard_function_solve);
            // Every one of the three parts is a resource id here.
            case R.id.btn_decimal_separator: return new ButtonLabel(R.string.keyboard_decimal_separator, R.string.keyboard_constant_imaginary, R.string.keyboard_expression_separator);
            case R.id.btn_add: return new ButtonLabel(R.string.keyboard_operator_plus, null, null);
            case R.id.btn_clear: return new ButtonLabel("CLEAR");

            case R.id.btn_shift: return new ButtonLabel("2ND");
            case R.id.btn_ti84_math: return new ButtonLabel("MATH", "Test", "a");
            case R.id.btn_ti84_apps: return new ButtonLabel("ALGEB", "Angle", "b");
            case R.id.btn_ti84_prgm: return new ButtonLabel("PRGM", null, "c");
            case R.id.btn_ti84_stat: return new ButtonLabel("STAT", "List", null);

            case R.id.btn_ti84_graph_variable: return new ButtonLabel("xt\u03B8n", "Share");
            case R.id.btn_ti84_mode: return new ButtonLabel("MODE", "Quit");
            case R.id.btn_ti84_vars: return new ButtonLabel("VARS", "Distr");
            case R.id.btn_delete:return new ButtonLabel("DEL");

            case R.id.btn_up: return new ButtonLabel(R.string.keyboard_up_arrow);
            case R.id.btn_down: return new ButtonLabel(R.string.keyboard_down_arrow);
            // Left and right pass drawable ids while up and down pass string ids, and both kinds
            // go through the int-taking constructor.
            case R.id.btn_left: return new ButtonLabel(R.drawable.ic_left_arrow_24);
            case R.id.btn_right: return new ButtonLabel(R.drawable.ic_right_arrow_24);
        }
        // Reached for any id not matched above, so callers get null rather than an exception.
        return null;
    }
}
