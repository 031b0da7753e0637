/*
 * Holds a fixed input list and output list and shows the output unchanged. All conversions and
 * tests come from AbstractRootSet and work on that output.
 */
package casio.engine.rules.result;

import casio.expression.ExpressionList;

/**
 * A result that shows a given list as it is, such as a message or an input that is not
 * evaluated.
 */
public class CalcAction extends AbstractRootSet {
    protected final ExpressionList input;
    protected final ExpressionList expression;

    public CalcAction(ExpressionList expression) {
        // Input and output are then the very same list object, so any change to one shows in the
        // other.
        this(expression, expression);
    }

    public CalcAction(ExpressionList input, ExpressionList expression) {
        this.input = input;
        this.expression = expression;
    }

    @Override
    public ExpressionList getInput() {
        return input;
    }

    @Override
    public ExpressionList getOutput() {
        return expression;
    }

    @Override
    public String toString() {
        return expression.toString();
    }
}
