/*
 * Set of keypad indicator flags plus a calculator Mode that DisplayFragment.setKeypadLayout reads
 * to show or hide each status view and the mode label. The setters return this so that a call
 * chain can build one, as in new DisplayOptions().setShift(true).setFormat(m). Every flag starts
 * false and the mode starts null, which yields an empty mode label.
 */
package casio.calculator.display;

import casio.calculator.mode.Mode;

import java.io.ObjectOutputStream;
import java.nio.MappedByteBuffer;

public class DisplayOptions {
    private boolean shift = false;
    private boolean alpha = false;
    private boolean store = false;
    private boolean rcl = false;
    private boolean memory = false;
    private boolean historyUp = false;
    private boolean historyDown = false;
    private boolean dispIndicator = false;
    private Mode format;

    public DisplayOptions setShift(boolean shift) {
        this.shift = shift;
        return this;
    }

    public DisplayOptions setAlpha(boolean alpha) {
        this.alpha = alpha;
        return this;
    }

    public boolean isAlpha() {
        return alpha;
    }

    public DisplayOptions setStore(boolean store) {
        this.store = store;
        return this;
    }

    public boolean isStore() {
        return store;
    }

    public DisplayOptions setRcl(boolean rcl) {
        this.rcl = rcl;
        return this;
    }

    public boolean isRcl() {
        return rcl;
    }

    public DisplayOptions setMemory(boolean memory) {
        this.memory = memory;
        return this;
    }

    public boolean isMemory() {
        return memory;
    }

    public DisplayOptions setHistoryUp(boolean historyUp) {
        this.historyUp = historyUp;
        return this;
    }

    public boolean isHistoryUp() {
        return historyUp;
    }

    public DisplayOptions setFormat(Mode format) {
        this.format = format;
        return this;
    }

    public Mode getFormat() {
        return format;
    }

    public DisplayOptions setHistoryDown(boolean historyDown) {
        this.historyDown = historyDown;
        return this;
    }

    public boolean isShift() {
        return shift;
    }

    public boolean isHistoryDown() {
        return historyDown;
    }

    /**
     * Unlike the other setters, this one returns void, so it must be the last call in a chain.
     */
    public void setDispIndicator(boolean disp) {
        this.dispIndicator = disp;
    }

    public boolean isDispIndicator() {
        return dispIndicator;
    }

    /**
     * Returns null, as do getNumber and createStream.
     */
    protected MappedByteBuffer getBuffer() {
        return null;
    }

    public Number getNumber() {
        return null;
    }

    public ObjectOutputStream createStream() {
        return null;
    }
}
