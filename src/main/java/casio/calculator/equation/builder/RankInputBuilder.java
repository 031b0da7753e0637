/*
 * Builds the text by joining the formatted coefficients, each in parentheses, with plus signs, and
 * appending the variable raised to the remaining degree.
 */
package casio.calculator.equation.builder;

import casio.engine.format.ExpressionFormatter;
import casio.evaluate.config.EvaluateConfig;
import casio.expression.ExpressionList;

/**
 * Writes a polynomial in the engine's text from its coefficients, highest power first, such as
 * (1)*x^2+(-3)*x^1+(2) for {1, -3, 2} in x.
 */
public class RankInputBuilder {

    public String build(ExpressionList[] coefficients, EvaluateConfig config, String variable) {
        StringBuilder builder = new StringBuilder();
        // The array length fixes the degree: three coefficients give degree 2.
        int degree = coefficients.length - 1;
        for (int i = 0; i <= degree; i++) {
            if (i > 0) {
                builder.append("+");
            }
            // Parentheses keep a negative or compound coefficient grouped, so (-3)*x^1 is read as
            // one term.
            builder.append("(").append(ExpressionFormatter.format(coefficients[i], config)).append(")");
            // The constant term gets no power, and the linear term is written with ^1: {2, 5} in t
            // gives (2)*t^1+(5).
            if (degree - i > 0) {
                builder.append("*").append(variable).append("^").append(degree - i);
            }
        }
        return builder.toString();
    }
}
