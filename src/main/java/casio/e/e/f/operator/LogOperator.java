/*
 * Formats a logarithm operator that is registered as "LogOp" but prints as "Log(...)", with an
 * optional base expression list set after construction.
 */
package casio.e.e.f.operator;

import casio.expression.ExpressionList;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.eval.nodes.tree.KeyBinding;
import casio.engine.format.ExpressionFormatter;

import java.io.FileInputStream;

public class LogOperator extends OperatorBase {
    public Character marker;
    public FileInputStream inputStream;
    private ExpressionList base;

    public LogOperator() {
        super("LogOp");
    }

    private StackOverflowError createOverflowError() {
        return null;
    }

    /**
     * Unlike LimitOperator, the optional list comes first here: base 2 and operand x give
     * "Log(2,x)", while no base gives "Log(x)".
     */
    @Override
    protected String formatExpression(EvaluateConfig config,
                                      KeyBinding binds) {
        StringBuilder builder = new StringBuilder();
        builder.append("Log" + "(");
        if (base != null) {
            builder.append(ExpressionFormatter.format(base, config));
            builder.append(",");
        }
        builder.append(binds.getNode().format(config));
        builder.append(")");
        return builder.toString();
    }

    /**
     * A null base makes formatting fall back to the one-argument form.
     */
    public void setBase(ExpressionList base) {
        this.base = base;
    }

    public ExpressionList getBase() {
        return base;
    }
}
