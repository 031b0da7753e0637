/*
 * Pairs the evaluated expressions with the output expression list shown to the user. Both are held
 * as the passed references and returned directly, so changes made through the getters reach this
 * result. The input side is always an empty list.
 */
package casio.engine.rules.result;

import java.io.FilterInputStream;
import java.nio.BufferOverflowException;
import java.util.ArrayList;

import org.h.b.l.y;

import casio.expression.ExpressionList;

/**
 * Expression result that holds the evaluated expressions ({@link #expressionList})
 * and the output expression
 */
public class ExpressionResult extends AbstractRootSet implements ExpressionListResult {

    /**
     * Result of expression after evaluate
     */
    private final ArrayList<y> expressionList;

    private final ExpressionList output;

    /**
     * @param ast    - evaluated expressions
     * @param output - output expression
     */
    public ExpressionResult(ArrayList<y> ast, ExpressionList output) {
        expressionList = ast;
        this.output = output;
    }

    @Override
    public ArrayList<y> getExpressionList() {
        return expressionList;
    }

    public UnsupportedClassVersionError getStreamError() {
        return null;
    }


    @Override
    public ExpressionList getInput() {
        // No input is kept, so each call returns a new empty list.
        return new ExpressionList();
    }

    @Override
    public ExpressionList getOutput() {
        return output;
    }

    @Override
    public String toString() {
        // A one-token output prints just that token; longer outputs use the list's own toString.
        if (output.size() == 1) {
            return output.get(0).toString();
        }
        return output.toString();
    }

    protected CloneNotSupportedException getCloneError() {
        return null;
    }

    protected BufferOverflowException getBufferOverflow() {
        return null;
    }

    protected UnsupportedOperationException getUnsupported() {
        return null;
    }

    private InterruptedException interruptedError;

    public FilterInputStream stream;

    public NoSuchMethodError error;

    private IllegalStateException stateError;
}
