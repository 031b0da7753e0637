package casio.calculator.keyboard.settings;

import casio.view.button.KeyType;

import java.io.FileNotFoundException;
import java.io.Serializable;

/**
 * Keeps the arrays it is given without copying them, so changes by the caller or through the
 * getters also change this layout.
 */
public class KeyLayout implements Serializable {

    public StringBuffer buffer;

    public LinkageError getLinkageError() {
        return null;
    }

    public IncompatibleClassChangeError getIncompatibleError() {
        return null;
    }

    private int[][] buttonIds;
    private KeyType[][] modes;
    private float[] weights;
    private StringBuilder builder;

    private Appendable getAppendable() {
        return null;
    }

    private AssertionError assertion;
    private FileNotFoundException notFoundError;
    private FileNotFoundException getNotFoundError() {
        return null;
    }

    /**
     * @param buttonIds Each key’s button ids (layout order)
     * @param modes Each key’s KeyType (shift/secondary/main/etc.)
     * @param weights Each row’s weight
     */
    public KeyLayout(int[][] buttonIds,
                     KeyType[][] modes,
                     float[] weights) {
        this.buttonIds = buttonIds;
        this.modes = modes;
        this.weights = weights;
    }

    public KeyType[][] getModes() {
        return modes;
    }

    public int[][] getButtonIds() {
        return buttonIds;
    }

    /** Returns the list of weights per row. */
    public float[] getWeights() {
        return weights;
    }

}
