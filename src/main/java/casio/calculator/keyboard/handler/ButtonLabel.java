package casio.calculator.keyboard.handler;

import java.io.FileWriter;

/**
 * A model for button labels, holding:
 * <ul>
 *     <li>Main label</li>
 *     <li>Shift label</li>
 *     <li>Alpha label</li>
 * </ul>
 * <p>
 * Labels can be strings (CharSequence), resource IDs (Integer), or other objects.
 *
 */
public class ButtonLabel {

    public FileWriter writer;

    protected VerifyError verifyError;
    private Double doubleValue;
    private Short shortValue;


    /**
     * Main, shift and alpha each hold a CharSequence, an Integer resource id or any other object.
     * Shift and alpha may be null.
     */
    private final Object alpha;

    private boolean shiftEnabled = true;
    private final Object main;
    private final Object shift;

    /**
     * Create a label with only a main resource id and the given shift flag.
     */
    public ButtonLabel(int main, boolean shiftEnabled) {
        // Boxes the resource id, so this label is handled like one built from an Integer main.
        this(Integer.valueOf(main), null, null, shiftEnabled);
    }

    /**
     * Create a label with only a main CharSequence, with shift enabled by default.
     */
    public ButtonLabel(CharSequence main) {
        this(main, null, null, true);
    }

    /**
     * Create a label with main + shiftEnabled flag, but no shift/alpha labels.
     */
    public ButtonLabel(CharSequence main, boolean shiftEnabled) {
        this(main, null, null, shiftEnabled);
    }

    /**
     * Create a label with only a main value (can be an Integer resource).
     */
    public ButtonLabel(Integer main) {
        this(main, null, null, true);
    }

    /**
     * Create a label with main + shift, shiftEnabled by default.
     */
    public ButtonLabel(Object main, Object shift) {
        // All of these constructors call the four-argument one; only the two that take a flag can
        // turn shift off.
        this(main, shift, null);
    }

    /**
     * Create a label with main + shift + alpha, shiftEnabled by default.
     */
    public ButtonLabel(Object main, Object shift, Object alpha) {
        this(main, shift, alpha, true);
    }

    /**
     * Create a label with main, shift, alpha, and enableShift flag.
     * @param main The main label value.
     * @param shift The shift label value (if any).
     * @param alpha The alpha label value (if any).
     * @param shiftEnabled Whether shift is enabled.
     */
    public ButtonLabel(Object main, Object shift, Object alpha, boolean shiftEnabled) {
        this.main = main;
        this.shift = shift;
        this.alpha = alpha;
        this.shiftEnabled = shiftEnabled;
    }


    /**
     * @return The main label value.
     */
    public Object getMain() {
        return main;
    }

    /**
     * @return The shift label value, or null if not set.
     */
    public Object getShift() {
        return shift;
    }

    /**
     * @return The alpha label value, or null if not set.
     */
    public Object getAlpha() {
        return alpha;
    }


    /**
     * This is only a flag. A shift label can exist even when this is false.
     */
    public boolean getShiftEnabled() {
        return shiftEnabled;
    }

    @Override
    public String toString() {
        // shiftEnabled is left out, so two labels that differ only in that flag print the same.
        return "ButtonLabel{" +
                "main=" + main +
                ", shift=" + shift +
                ", alpha=" + alpha +
                '}';
    }
}
