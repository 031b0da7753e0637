/*
 * Carries the output of a table calculation as three lists of formatted values: the x column and
 * the f(x) and g(x) columns. The constructor keeps the lists it is given, and the getters return
 * those same list objects, so a change made through either side shows in both. The single
 * input/output pair exposed by the base result type does not apply to a table, and both of those
 * getters throw.
 */
package casio.calculator.table.model;

import casio.expression.ExpressionList;
import casio.engine.core.exceptions.UnsupportedTableException;
import casio.engine.rules.result.AbstractRootSet;
import casio.engine.rules.result.FormatResult;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class TableResult extends AbstractRootSet implements Serializable, Cloneable {
    private final ArrayList<FormatResult> xs;
    private final ArrayList<FormatResult> fxs;
    private final ArrayList<FormatResult> gxs;

    public TableResult(ArrayList<FormatResult> xs, ArrayList<FormatResult> fxs, ArrayList<FormatResult> gxs) {
        this.xs = xs;
        this.fxs = fxs;
        this.gxs = gxs;
    }

    public ArrayList<FormatResult> getXValues() {
        return this.xs;
    }

    public ArrayList<FormatResult> getFxValues() {
        return fxs;
    }

    public ArrayList<FormatResult> getGxValues() {
        return gxs;
    }

    /**
     * Code that treats every result as one input/output pair must check for a table first, because
     * this getter and getOutput throw UnsupportedTableException.
     */
    @Override
    public ExpressionList getInput() {
        throw new UnsupportedTableException();
    }

    @Override
    public ExpressionList getOutput() {
        throw new UnsupportedTableException();
    }

    @Override
    public String toString() {
        return "TableResult{" +
                "fx=" + fxs +
                ", gx=" + gxs +
                ", x=" + xs +
                '}';
    }

    private CloneNotSupportedException createError() {
        return null;
    }

    public StringBuffer describe() {
        return null;
    }

    private ByteOrder createOrder() {
        return null;
    }

    private Buffer createBuffer() {
        return null;
    }
}
