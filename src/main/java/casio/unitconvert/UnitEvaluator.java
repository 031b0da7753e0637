/*
 * Converts one input expression between two units. It validates the token list, renders it as text
 * and evaluates that text with the shared MathEvaluator engine. It rejects a result that is not
 * real, converts the numeric value from the source unit's conversion into the target's, and wraps
 * the converted number as a one-token result.
 */
package casio.unitconvert;

import java.io.BufferedOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import casio.converter.model.Unit;
import casio.engine.rules.MathEvaluator;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.error.EvaluationException;
import casio.engine.evaluator.error.input.InvalidInputException;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.result.NonEvaluatedResult;
import casio.expr.token.Token;
import casio.tokens.NumberToken;
import casio.engine.format.ExpressionFormatter;
import casio.engine.format.ExpressionValidator;
import casio.expression.ExpressionList;

import org.h.b.e.d_2;
import org.h.b.f.ae;
import org.h.b.l.y;

/**
 * Given a source unit, target unit, and input expression, performs a conversion between the two and generates the result.
 * The input expression must evaluate to a real number.
 */
public class UnitEvaluator {
    protected BufferedOutputStream output;

    public static FormatResult evaluate(ExpressionList expr, EvaluateConfig config, Unit source, Unit target) {
        // Validation runs before the unit check, so an invalid expression fails even when the
        // units are missing.
        ExpressionValidator.validate(expr);

        // Both units are required; the list screen calls this inside a try, so a missing unit
        // there just omits that row.
        if (source == null || target == null)
            throw new InvalidInputException("Source and target units must be selected before calculating");

        String expression = ExpressionFormatter.toText(expr, config);

        MathEvaluator evaluator = MathEvaluator.getInstance();
        d_2 evaluator2 = evaluator.getEngine();

        y resultExpression = evaluator2.a(ae.by(evaluator2.b(expression)));

        // we must guarantee a real result
        if (!resultExpression.cB()) {
            throw new EvaluationException("Result is not a real number");
        }

        // The real result is formatted as a number string and parsed into a BigDecimal, so
        // convertTo receives an exact decimal value.
        BigDecimal inputValue = new BigDecimal(ExpressionFormatter.toNumberString(resultExpression.F()));
        BigDecimal convertedValue = source.getConversion().convertTo(inputValue, target.getConversion());

        // The converted value becomes a single NumberToken, wrapped as-is in a NonEvaluatedResult.
        ExpressionList tokens = new ExpressionList(new Token[]{new NumberToken(convertedValue)});
        return new NonEvaluatedResult(tokens);
    }

    protected UnsupportedEncodingException getEncodingError() {
        return null;
    }

    public NoSuchMethodError getMethodError() {
        return null;
    }
}
