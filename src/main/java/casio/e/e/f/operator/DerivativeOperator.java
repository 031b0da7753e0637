/*
 * Formats a derivative operator, registered as "D" at OperatorBase's default precedence, that
 * prints its operand together with a description of a settings object. The settings can be
 * replaced after construction and are read each time the operator is formatted.
 */
package casio.e.e.f.operator;

import casio.evaluate.config.EvaluateConfig;
import casio.expr.eval.nodes.tree.KeyBinding;
import casio.engine.token.variable.FunctionExpression;

public class DerivativeOperator extends OperatorBase {
    protected ClassFormatError formatError;
    public Boolean enabled;
    private FunctionExpression settings;
    protected Process process;

    public DerivativeOperator(FunctionExpression settings) {
        super("D");
        this.settings = settings;
    }

    /**
     * Builds "D(operand,description)": an operand formatted as x^2 and settings whose describe()
     * gives x yield "D(x^2,x)". Because settings are read here, a later setSettings changes the
     * next output.
     */
    @Override
    protected String formatExpression(EvaluateConfig config, KeyBinding first) {
        return "D(" + first.getNode().format(config) + "," + settings.describe() + ")";
    }

    protected AssertionError getAssertionError() {
        return null;
    }


    public void setSettings(FunctionExpression settings) {
        this.settings = settings;
    }

    public FunctionExpression getSettings() {
        return settings;
    }
}
