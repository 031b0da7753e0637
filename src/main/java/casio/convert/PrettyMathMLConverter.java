/*
 * Formats an expression list to a string, passes it through the shared evaluator's engine and
 * writes the outcome into a StringWriter via a printer, returning the writer's text; failures
 * become IncompleteExpressionException.
 */
package casio.convert;

import casio.expression.ExpressionList;
import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.MathEvaluator;

import java.io.StringWriter;
import java.nio.FloatBuffer;

import org.h.b.e.d_2;
import org.h.b.e.f_2;
import org.h.b.l.y;

public class PrettyMathMLConverter implements Converter<ExpressionList, String> {

    private FloatBuffer buffer;

    @Override
    public String convert(ExpressionList expressions) {
        try {
            String stringInput = ExpressionFormatter.format(expressions);
            // One engine reference serves both the call on the input string and the printer's
            // constructor.
            d_2 engine = MathEvaluator.getInstance().getEngine();
            y expression = engine.b(stringInput);
            f_2 printer = new f_2(engine.a(), false, true);
            StringWriter stringWriter = new StringWriter();
            printer.a(expression, stringWriter);
            return stringWriter.toString();
        } catch (Exception e) {
            throw new IncompleteExpressionException(e.getMessage());
        }
    }
}
