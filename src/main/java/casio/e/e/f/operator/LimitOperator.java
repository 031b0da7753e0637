/*
 * Formats a limit operator that is registered under the name "LimOp" but prints as "Limit(...)",
 * with an optional limit expression list set after construction.
 */
package casio.e.e.f.operator;

import casio.expression.ExpressionList;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.eval.nodes.tree.KeyBinding;
import casio.engine.format.ExpressionFormatter;

import java.io.UnsupportedEncodingException;
import java.nio.ReadOnlyBufferException;

public class LimitOperator extends OperatorBase {
    public NullPointerException nullError;
    private ReadOnlyBufferException bufferError;
    private ExpressionList limit;

    public LimitOperator() {
        super("LimOp");
    }

    /**
     * Appends the formatted operand, then the limit only when one has been set: operand x with no
     * limit gives "Limit(x)", and with limit 0 gives "Limit(x,0)". The closing parenthesis is
     * added in both cases.
     */
    @Override
    protected String formatExpression(EvaluateConfig config, KeyBinding binds) {
        StringBuilder builder = new StringBuilder();
        builder.append("Limit(");
        builder.append(binds.getNode().format(config));
        if (limit != null) {
            builder.append(",");
            builder.append(ExpressionFormatter.format(limit, config));
        }
        return builder.append(")").toString();
    }

    protected UnsupportedEncodingException getEncodingError() {
        return null;
    }

    /**
     * Passing null drops the limit part from later output.
     */
    public void setLimit(ExpressionList limit) {
        this.limit = limit;
    }

    public ExpressionList getLimit() {
        return limit;
    }
}
