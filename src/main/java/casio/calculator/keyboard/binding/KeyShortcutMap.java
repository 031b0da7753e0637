/*
 * Translates a hardware key press into an array of on-screen calculator button ids. The
 * constructor fills a HashMap with KeyShortcut entries, each pairing a key code and its Shift,
 * Ctrl and Alt flags with one or more button ids. mapKey builds a probe from the incoming key code
 * and the event's modifier state, finds the stored entry equal to it, and returns that entry's
 * ids, or null when none matches. Equality and hashing ignore the ids, so the probe needs none of
 * its own. Every multi-id entry lists btn_shift or btn_alpha first, then the target button.
 */
package casio.calculator.keyboard.binding;

import android.view.KeyEvent;

import casio.calculator.keyboard.handler.KeyMapper;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Lookups match the key code and the Shift, Ctrl and Alt state exactly; no other modifier state of
 * the event is consulted.
 */
public class KeyShortcutMap implements KeyMapper {
    /**
     * Each entry maps a shortcut to itself. The key side supplies equality on key code and
     * modifiers, and the value side is the stored instance that carries the button ids, which the
     * probe built in mapKey lacks.
     */
    HashMap<KeyShortcut, KeyShortcut> shortcuts = new HashMap<KeyShortcut, KeyShortcut>();

    /**
     * Each call builds a new map with the full table, because the constructor registers every
     * entry again.
     */
    public static KeyShortcutMap create() {
        return new KeyShortcutMap();
    }

    /**
     * Arguments after the key code are Shift, Ctrl and Alt in that order, then the button ids. For
     * example, KEYCODE_DEL with Alt set gives btn_clear, while plain KEYCODE_DEL gives btn_delete.
     */
    KeyShortcutMap() {
        //add all the mappings
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_DEL, false, false, false, R.id.btn_delete));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_DEL, false, false, true, R.id.btn_clear));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_DEL, false, true, false, R.id.btn_clear));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_FORWARD_DEL, false, false, false, R.id.btn_delete));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_FORWARD_DEL, false, false, true, R.id.btn_delete));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_ENTER, false, false, false, R.id.btn_equals));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_ENTER, false, false, false, R.id.btn_equals));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_ENTER, false, false, true, R.id.btn_ans));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_F, false, true, false, R.id.btn_frac));
        // Shift with the 9 and 0 keys gives the parentheses, while the same keys without modifiers
        // map to the digit buttons further down; only the modifier flags tell these entries apart.
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_9, true, false, false, R.id.btn_open_parentheses));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_0, true, false, false, R.id.btn_closed_parentheses));
        // A two-id entry: the comma key returns btn_shift followed by btn_closed_parentheses, in
        // that order, as one array.
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_COMMA, false, false, false, R.id.btn_shift, R.id.btn_closed_parentheses));
        // The numpad and top-row codes for each digit map to the same button, so every digit has
        // two entries.
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_1, false, false, false, R.id.btn_one));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_1, false, false, false, R.id.btn_one));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_2, false, false, false, R.id.btn_two));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_2, false, false, false, R.id.btn_two));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_3, false, false, false, R.id.btn_three));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_3, false, false, false, R.id.btn_three));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_4, false, false, false, R.id.btn_four));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_4, false, false, false, R.id.btn_four));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_5, false, false, false, R.id.btn_five));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_5, false, false, false, R.id.btn_five));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_6, false, false, false, R.id.btn_six));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_6, false, false, false, R.id.btn_six));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_7, false, false, false, R.id.btn_seven));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_7, false, false, false, R.id.btn_seven));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_8, false, false, false, R.id.btn_eight));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_8, false, false, false, R.id.btn_eight));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_9, false, false, false, R.id.btn_nine));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_9, false, false, false, R.id.btn_nine));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_0, false, false, false, R.id.btn_zero));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_0, false, false, false, R.id.btn_zero));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_ADD, false, false, false, R.id.btn_add));
        // Shift with EQUALS maps to btn_add. Plain EQUALS has no entry, so mapKey returns null for
        // it.
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_EQUALS, true, false, false, R.id.btn_add));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, false, false, false, R.id.btn_subtract));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_MINUS, false, false, false, R.id.btn_subtract));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, false, false, false, R.id.btn_multiply));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_8, true, false, false, R.id.btn_multiply));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_NUMPAD_DIVIDE, false, false, false, R.id.btn_divied));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_SLASH, false, false, false, R.id.btn_divied));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_SLASH, true, false, false, R.id.btn_frac));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_P, true, false, false, R.id.btn_shift, R.id.btn_multiply));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_C, true, false, false, R.id.btn_shift, R.id.btn_divied));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_M, true, false, false, R.id.btn_shift, R.id.btn_frac));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_Q, false, false, false, R.id.btn_alpha, R.id.btn_frac));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_D, false, false, false, R.id.btn_degree));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_5, true, false, false, R.id.btn_shift, R.id.btn_open_parentheses));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_1, true, false, false, R.id.btn_shift, R.id.btn_reciprocal));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_P, false, false, true, R.id.btn_shift, R.id.btn_exp));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_E, false, false, false, R.id.btn_alpha, R.id.btn_exp));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_I, false, false, false, R.id.btn_shift, R.id.btn_eng));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_I, false, false, true, R.id.btn_shift, R.id.btn_neg));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_DPAD_LEFT, false, false, false, R.id.btn_left));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_DPAD_RIGHT, false, false, false, R.id.btn_right));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_DPAD_UP, false, false, false, R.id.btn_up));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_DPAD_DOWN, false, false, false, R.id.btn_down));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_S, false, false, false, R.id.btn_sin));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_C, false, false, false, R.id.btn_cos));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_T, false, false, false, R.id.btn_tan));
        // Ctrl and Alt together with S, C or T map to btn_shift plus the trig button. The event
        // must have both flags set and Shift clear to match.
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_S, false, true, true, R.id.btn_shift, R.id.btn_sin));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_C, false, true, true, R.id.btn_shift, R.id.btn_cos));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_T, false, true, true, R.id.btn_shift, R.id.btn_tan));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_G, false, false, true, R.id.btn_alpha, R.id.btn_multiply));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_L, false, false, true, R.id.btn_alpha, R.id.btn_divied));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_O, false, false, false, R.id.btn_shift, R.id.btn_add));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_R, false, false, false, R.id.btn_shift, R.id.btn_subtract));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_A, true, false, false, R.id.btn_shift, R.id.btn_subtract));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_I, true, false, false, R.id.btn_defined_integrate));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_D, true, false, false, R.id.btn_shift, R.id.btn_defined_integrate));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_S, false, true, false, R.id.btn_shift, R.id.btn_log_n));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_P, false, true, false, R.id.btn_alpha, R.id.btn_log_n));
        // KEYCODE_2 has three entries: no modifier gives btn_two, Ctrl gives btn_square and Alt
        // gives btn_sqrt. KEYCODE_3 follows the same pattern with btn_shift placed first.
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_2, false, true, false, R.id.btn_square));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_2, false, false, true, R.id.btn_sqrt));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_3, false, true, false, R.id.btn_shift, R.id.btn_square));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_3, false, false, true, R.id.btn_shift, R.id.btn_sqrt));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_6, true, false, false, R.id.btn_power));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_N, false, false, false, R.id.btn_shift, R.id.btn_power));
        // KEYCODE_L has four entries that differ only in modifiers: none gives btn_ln, Shift gives
        // btn_log10, Ctrl gives btn_log_n, and Alt gives btn_alpha then btn_divied.
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_L, false, false, false, R.id.btn_ln));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_L, true, false, false, R.id.btn_log10));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_L, false, true, false, R.id.btn_log_n));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_A, false, false, true, R.id.btn_alpha, R.id.btn_neg));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_B, false, false, true, R.id.btn_alpha, R.id.btn_degree));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_C, false, false, true, R.id.btn_alpha, R.id.btn_hyp));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_D, false, false, true, R.id.btn_alpha, R.id.btn_sin));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_E, false, false, true, R.id.btn_alpha, R.id.btn_cos));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_F, false, false, true, R.id.btn_alpha, R.id.btn_tan));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_X, false, false, true, R.id.btn_alpha, R.id.btn_closed_parentheses));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_Y, false, false, true, R.id.btn_alpha, R.id.btn_s_to_d));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_M, false, false, true, R.id.btn_alpha, R.id.btn_m_plus));
        // KEYCODE_M has entries for no modifier, Shift, Alt, and Shift with Ctrl. Ctrl alone, or
        // Ctrl with Alt, has no entry and yields null.
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_M, false, false, false, R.id.btn_m_plus));
        KeyShortcutMap.register(shortcuts, new KeyShortcut(KeyEvent.KEYCODE_M, true, true, false, R.id.btn_shift, R.id.btn_m_plus));
    }

    /**
     * Uses put, so registering a shortcut equal in key code and modifiers to an earlier one keeps
     * the first key object but replaces its value. get would then return the later ids.
     */
    private static void register(HashMap<KeyShortcut, KeyShortcut> mappings, KeyShortcut k) {
        mappings.put(k, k);
    }

    @Override
    public int[] mapKey(int keyCode, KeyEvent notUsed) {
        // lookup key only; the key ids take no part in equality
        final KeyShortcut search = new KeyShortcut(keyCode, notUsed.isShiftPressed(), notUsed.isCtrlPressed(), notUsed.isAltPressed(), null);
        final KeyShortcut mapping = shortcuts.get(search);
        // Returns the stored array itself, so a caller that writes into it changes later results
        // for that shortcut. For example, KEYCODE_9 with Shift pressed returns
        // {btn_open_parentheses}, and without modifiers returns {btn_nine}.
        return mapping != null ? mapping.getCalculatorKeyIds() : null;
    }

    /**
     * All fields are final, but the id array's contents are not protected. equals and hashCode
     * read only the key code and the three modifier flags.
     */
    private static class KeyShortcut {
        private final int keyCode;
        private final boolean shift;
        private final boolean ctrl;
        private final boolean alt;
        private final int[] calculatorKeyIds;

        /**
         * A call with exactly one int id resolves to this constructor rather than the varargs one,
         * because Java prefers a fixed-arity match. It wraps the id in a one-element array.
         */
        KeyShortcut(int keyCode, boolean shift, boolean ctrl, boolean alt, int calculatorKeyId) {
            this(keyCode, shift, ctrl, alt, new int[]{calculatorKeyId});
        }

        /**
         * Stores the array without copying it. null is accepted, and it is what the lookup probe
         * passes.
         */
        KeyShortcut(int keyCode, boolean shift, boolean ctrl, boolean alt, int... calculatorKeyIds) {
            this.keyCode = keyCode;
            this.shift = shift;
            this.ctrl = ctrl;
            this.alt = alt;
            this.calculatorKeyIds = calculatorKeyIds;
        }

        public int getKeyCode() {
            return keyCode;
        }

        public boolean isShift() {
            return shift;
        }

        public boolean isAlt() {
            return alt;
        }

        public int[] getCalculatorKeyIds() {
            return calculatorKeyIds;
        }

        public boolean isCtrl() {
            return ctrl;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;

            // The getClass comparison means only an object of exactly this class can be equal; a
            // subclass instance never matches.
            if (o == null || getClass() != o.getClass()) return false;

            KeyShortcut that = (KeyShortcut) o;

            // calculatorKeyIds is not compared, which lets a probe with null ids equal a stored
            // entry with the same key code and modifiers.
            if (getKeyCode() != that.getKeyCode()) return false;
            if (isShift() != that.isShift()) return false;
            if (isAlt() != that.isAlt()) return false;
            return isCtrl() == that.isCtrl();

        }

        @Override
        public int hashCode() {
            // Hashes the same four values that equals compares, so equal shortcuts land in the
            // same bucket. For key code k with only Shift set, the result is ((31k + 1) * 31 + 0)
            // * 31 + 0 = 29791k + 961.
            int result = getKeyCode();
            result = 31 * result + (isShift() ? 1 : 0);
            result = 31 * result + (isAlt() ? 1 : 0);
            result = 31 * result + (isCtrl() ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            // Unlike equals, the text includes the id array, printed with Arrays.toString, so a
            // lookup probe shows calculatorKeyIds=null.
            final StringBuilder sb = new StringBuilder("KeyShortcut{");
            sb.append("keyCode=").append(keyCode);
            sb.append(", isShift=").append(shift);
            sb.append(", isAlt=").append(alt);
            sb.append(", calculatorKeyIds=").append(Arrays.toString(calculatorKeyIds));
            sb.append(", isCtrl=").append(ctrl);
            sb.append('}');
            return sb.toString();
        }
    }
}
