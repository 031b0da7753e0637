/*
 * Evaluates expressions with the symbolic engine's ExprEvaluator, passes each result through
 * y.wrap into ExpressionFormatter.fromExpression, and compares the plain text of the tokens.
 */
package casio.engine.format;

import static org.junit.Assert.assertEquals;

import org.h.b.l.y;
import org.junit.Test;
import org.matheclipse.core.eval.ExprEvaluator;

/**
 * How the results of COMPLEX mode turn into tokens: a+bi with the imaginary part before i, and
 * decimals with all their digits.
 */
public class ComplexModeTest {
    private final ExprEvaluator engine = new ExprEvaluator();

    @Test
    public void writesAComplexNumberAsAPlusBI() {
        // (1+2i)(3−i) = 3 − i + 6i − 2i² = 5 + 5i.
        assertEquals("5+5I", tokens("(1+2*I)*(3-I)"));
        assertEquals("3-4I", tokens("Conjugate(3+4*I)"));
        assertEquals("3-I", tokens("3-I"));
        assertEquals("-2I", tokens("-2*I"));
        assertEquals("1.5+2.5I", tokens("1.5+2.5*I"));
        // a fraction stays after i, where it cannot be read as a divisor of i
        assertEquals("1/2+I*1/3", tokens("1/2+I/3"));
    }

    @Test
    public void keepsEveryDigitOfADecimal() {
        // N(1/3) yields a double, shown with all 16 digits after the point rather than rounded for
        // display.
        assertEquals("0.3333333333333333", tokens("N(1/3)"));
    }

    private String tokens(String expression) {
        return ExpressionFormatter.formatPlain(ExpressionFormatter.fromExpression(y.wrap(engine.eval(expression))));
    }
}
