/*
 * Holds the evaluated input and the two result lists, and joins the two lists into one for output.
 */
package casio.engine.evaluate.result;

import casio.engine.rules.result.AbstractRootSet;
import casio.expr.token.StringToken;
import casio.expression.ExpressionList;

/**
 * A result made of two expressions, such as the two values of a pair; they go to x and y when
 * the answer is stored.
 */
public class ExpressionPairResult extends AbstractRootSet {
    private final ExpressionList input;
    private final ExpressionList first;
    private final ExpressionList second;

    public ExpressionPairResult(ExpressionList input, ExpressionList first, ExpressionList second) {
        this.input = input;
        this.first = first;
        this.second = second;
    }

    public ExpressionList getFirst() {
        return first;
    }

    public ExpressionList getSecond() {
        return second;
    }

    @Override
    public ExpressionList getInput() {
        return input;
    }

    /**
     * Both expressions, separated by a comma.
     */
    @Override
    public ExpressionList getOutput() {
        // Each call builds a new list from first, a ", " text token and second's tokens, so
        // results 3 and 4 show as "3, 4".
        ExpressionList output = new ExpressionList(first);
        output.add(new StringToken(", "));
        output.addAll(second);
        return output;
    }
}
