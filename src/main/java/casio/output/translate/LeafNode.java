/*
 * Writes a single-token node as engine text. Numbers go through formatNumber, matrices format
 * themselves with the config, and any other token uses its describe text. Both vector checks rely
 * on the type's enum name starting with VAR_VECTOR.
 */
package casio.output.translate;

import casio.calculator.token.matrix.MatrixToken;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.expr.token.Token;
import casio.tokens.NumberToken;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * A node without children: a number, a matrix or any other operand written by its engine form.
 * With symbolic output a decimal number is written as the exact fraction it stands for, unless
 * its token asks to keep it as given.
 */
public class LeafNode extends ExpressionNode<Token> {

    public LeafNode(Token token) {
        super(token);
    }

    @Override
    public String format(EvaluateConfig config) {
        if (data instanceof NumberToken) {
            return formatNumber((NumberToken) data, config);
        }
        if (data instanceof MatrixToken) {
            return ((MatrixToken) data).format(config);
        }
        return data.describe();
    }

    /**
     * A matrix variable or matrix result; the vector variables VctA to VctAns are vectors.
     */
    @Override
    public boolean isNumericOnly(EvaluateConfig config) {
        return data instanceof MatrixToken && !data.getType().name().startsWith("VAR_VECTOR");
    }

    /**
     * A vector variable, VctA to VctAns.
     */
    @Override
    public boolean isRealOnly(EvaluateConfig config) {
        return data instanceof MatrixToken && data.getType().name().startsWith("VAR_VECTOR");
    }

    private String formatNumber(NumberToken token, EvaluateConfig config) {
        BigDecimal value = token.getDecimal();
        String text;
        // A number marked integer is rounded half-up to a whole number, so 2.5 gives 3 and -2.5
        // gives (-3).
        if (isMarkedInteger()) {
            text = value.setScale(0, RoundingMode.HALF_UP).toPlainString();
        } else if (token.isRationalize() && config.getCalculateType() == OutputFormat.SYMBOLIC
                && value.signum() != 0 && value.stripTrailingZeros().scale() > 0) {
            BigDecimal stripped = value.stripTrailingZeros();
            // For example, 0.25 strips to unscaled 25 with scale 2 and gives (25/100), and -0.5
            // gives (-5/10). The bracket is already in place, so this returns before the negative
            // wrap below.
            return "(" + stripped.unscaledValue() + "/" + BigInteger.TEN.pow(stripped.scale()) + ")";
        } else {
            text = value.toPlainString();
        }
        // Negative numbers are bracketed so the sign stays with the number inside an operator's
        // text; -3 gives (-3).
        return value.signum() < 0 ? "(" + text + ")" : text;
    }
}
