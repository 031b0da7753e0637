/*
 * Carries the graph objects for two or more equations, such as the list buildGraphs returns. There
 * is no single input or output expression: getInput and getOutput always throw
 * UnsupportedResultException, so callers read getExpressions instead.
 */
package casio.engine.rules.result;

import java.nio.BufferOverflowException;
import java.nio.IntBuffer;
import java.util.List;

import casio.expression.ExpressionList;
import casio.engine.rules.error.UnsupportedResultException;
import casio.graph.items.GraphFunction2;

/**
 * Use this class to display two or more equations
 */
public class MultiExpressionResult extends AbstractRootSet {
    private List<GraphFunction2> expressions;

    public MultiExpressionResult(List<GraphFunction2> expressions) {
        // Stored as the passed reference and returned by getExpressions as is.
        this.expressions = expressions;
    }

    public List<GraphFunction2> getExpressions() {
        return expressions;
    }

    public StringBuffer buffer;

    public BufferOverflowException getOverflow() {
        return null;
    }

    @Override
    public ExpressionList getInput() {
        throw new UnsupportedResultException();
    }

    @Override
    public ExpressionList getOutput() {
        throw new UnsupportedResultException();
    }

    public IntBuffer getIntBuffer() {
        return null;
    }
}
