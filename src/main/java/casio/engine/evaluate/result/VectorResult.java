/*
 * Pairs the evaluated input with the vector token it produced.
 */
package casio.engine.evaluate.result;

import casio.calculator.token.matrix.MatrixToken;
import casio.engine.rules.result.AbstractRootSet;
import casio.expression.ExpressionList;

/**
 * A vector result; storing the answer puts it into VctAns.
 */
public class VectorResult extends AbstractRootSet {
    private final MatrixToken vector;
    private final ExpressionList input;

    public VectorResult(ExpressionList input, MatrixToken vector) {
        this.input = input;
        this.vector = vector;
    }

    public MatrixToken getVector() {
        return vector;
    }

    @Override
    public ExpressionList getInput() {
        return input;
    }

    @Override
    public ExpressionList getOutput() {
        // The output is a new list holding just the vector token, made again on every call.
        return new ExpressionList(vector);
    }
}
