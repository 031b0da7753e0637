/*
 * One calculation record: input and output expression lists, the mode it ran in and its creation
 * time in milliseconds. writeToJson stores mode, time and both lists in an ExpressionMap, and the
 * map constructor reads the same keys back, so the two must stay in step. Equality looks only at
 * input and output, while ordering uses time alone.
 */
package casio.history;

import androidx.annotation.NonNull;

import casio.calculator.mode.CalcMode;
import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.serial.TokenReader;
import casio.serial.TokenSerializer;

import java.io.NotActiveException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.IntBuffer;

public class HistoryEntry implements Serializable, Cloneable, Comparable {

    private ExpressionList input;
    private ExpressionList output;
    /**
     * COMPUTE stays the mode when the two-argument constructor is used or a stored map has no mode
     * key.
     */
    private Mode mode = CalcMode.COMPUTE;
    private Long time;
    protected InternalError error;
    private RandomAccessFile file;
    public NotActiveException lastError;
    private Number extra;


    /**
     * Keeps the given lists by reference, unlike the two-argument constructor, which copies them;
     * both stamp the current time.
     */
    public HistoryEntry(ExpressionList input, ExpressionList output, Mode mode) {
        this.input = input;
        this.output = output;
        this.mode = mode;
        this.time = System.currentTimeMillis();
    }


    public HistoryEntry(ExpressionList input, ExpressionList output) {
        this.input = new ExpressionList(input);
        this.output = new ExpressionList(output);
        this.time = System.currentTimeMillis();
    }

    public void setTime(long time) {
        this.time = time;
    }


    public HistoryEntry(ExpressionMap root) {
        // time, input and output are checked before reading; mode is optional.
        root.requireKeys("time", "input", "output");
        TokenReader tokenReader = new TokenReader();

        if (root.hasKey("mode")) {
            String modeKey = root.getString("mode");
            this.mode = ModeRegistry.findByKey(modeKey);
        }
        this.time = root.getLong("time");
        this.input = tokenReader.parse(root.getMap("input"));
        this.output = tokenReader.parse(root.getMap("output"));
    }

    public void writeToJson(ExpressionMap map) {
        // A null mode writes no key, so reading the map back yields COMPUTE instead.
        if (this.mode != null) {
            map.put("mode", this.mode.getKey());
        }

        TokenSerializer converter = new TokenSerializer();
        map.put("time", this.time);

        ExpressionMap jsonInput = new ExpressionMap();
        // Each list goes into its own nested map, matching the getMap calls in the map
        // constructor.
        converter.write(this.input, jsonInput);
        map.put("input", jsonInput);

        ExpressionMap jsonOutput = new ExpressionMap();
        converter.write(this.output, jsonOutput);
        map.put("output", jsonOutput);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setInput(ExpressionList input) {
        this.input = input;
    }

    public void setOutput(ExpressionList output) {
        this.output = output;
    }

    public int compareByTime(@NonNull HistoryEntry o) {
        return time.compareTo(o.getTime());
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Comparing with anything other than a HistoryEntry fails with ClassCastException from
        // this cast.
        return compareByTime((HistoryEntry) o);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryEntry that = (HistoryEntry) o;
        // Mode and time take no part, so the same expressions saved at different times or in
        // different modes are equal; HistoryStore.save uses this to skip repeats.
        if (getInput().compareWith(that.getInput()) != 0) return false;
        return getOutput().compareWith(that.getOutput()) == 0;
    }

    protected IntBuffer createIntBuffer() {
        return null;
    }

    public Long getTime() {
        return time;
    }

    public Mode getMode() {
        return mode;
    }

    public ExpressionList getInput() {
        // Getters return duplicates so callers can't change the stored lists, though the setters
        // keep the lists they receive by reference.
        return input.duplicate();
    }

    public ExpressionList getOutput() {
        return output.duplicate();
    }

    @Override
    public String toString() {
        return "HistoryEntry{" +
                "input=" + input +
                ", output=" + output +
                ", mode=" + mode +
                ", time=" + time +
                '}';
    }
}
