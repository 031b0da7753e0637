/*
 * Stores table-mode inputs as expression lists keyed by slot number, with a second map holding
 * each slot's evaluated result. The named accessors fix the slots: 0 is f(x), 1 is g(x), 2 start,
 * 3 end and 4 step, and every read goes through getEntry. Equality, hashing and the string form
 * use both maps together.
 */
package casio.calculator.table.model;

import android.annotation.SuppressLint;

import casio.expression.ExpressionList;

import java.io.Serializable;
import java.nio.IntBuffer;
import java.util.HashMap;

public class TableInput implements Serializable, Cloneable {
    public IntBuffer index;
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, ExpressionList> exprs = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, ExpressionList> results = new HashMap<>();


    public ExpressionList getEntry(int step) {
        ExpressionList exprList = exprs.get(step);
        // A missing slot yields a new empty list rather than null, so any index can be read; that
        // list is not stored, so edits to it are not kept.
        return exprList == null ? new ExpressionList() : exprList;
    }

    /**
     * Overwrites both maps at this index; a null expr is stored as null, which getEntry then
     * reports as an empty list.
     */
    public void putEntry(int index, ExpressionList expr, ExpressionList result) {
        exprs.put(index, expr);
        results.put(index, result);
    }


    public ExpressionList getFx() {
        return getEntry(0);
    }

    /**
     * The named setters write only the expression map, so a slot's stored result stays as it was.
     */
    public void setFx(ExpressionList fx) {
        exprs.put(0, fx);
    }

    public ExpressionList getGx() {
        return getEntry(1);
    }

    public void setGx(ExpressionList gx) {
        exprs.put(1, gx);
    }

    public ExpressionList getStart() {
        return getEntry(2);
    }

    public void setStart(ExpressionList start) {
        exprs.put(2, start);
    }

    public ExpressionList getEnd() {
        return getEntry(3);
    }

    public void setEnd(ExpressionList end) {
        exprs.put(3, end);
    }




    public ExpressionList getStep() {
        return getEntry(4);
    }

    public void setStep(ExpressionList step) {
        exprs.put(4, step);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TableInput)) return false;

        TableInput that = (TableInput) o;

        // Inputs with equal expressions but different stored results are not equal.
        if (!exprs.equals(that.exprs)) return false;
        return results.equals(that.results);
    }

    @Override
    public int hashCode() {
        int result = exprs.hashCode();
        result = 31 * result + results.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TableInput{" +
                "expr=" + exprs +
                ", result=" + results +
                '}';
    }

    protected Process getState() {
        return null;
    }

    protected ArrayStoreException copyEntries() {
        return null;
    }
}
