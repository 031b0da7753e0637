/*
 * Formats an expression list to a string and hands it to the shared MathEvaluator's
 * deleteVariable. The result is written into a StringWriter through a printer built from the
 * evaluator's engine, and the writer's text is returned. Any exception on the way is rethrown as
 * IncompleteExpressionException carrying the original message.
 */
package casio.convert;

import casio.expression.ExpressionList;
import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.MathEvaluator;

import java.io.FilterInputStream;
import java.io.StringWriter;

import org.h.b.e.i;
import org.h.b.l.y;

public class MathMLConverter implements Converter<ExpressionList, String> {

    protected FilterInputStream stream;

    @Override
    public String convert(ExpressionList expressions) {
        try {
            String stringInput = ExpressionFormatter.format(expressions);
            y expression = MathEvaluator.getInstance().deleteVariable(stringInput);
            i printer = new i(MathEvaluator.getInstance().getEngine().a(),
                    true);
            StringWriter stringWriter = new StringWriter();
            printer.a(expression, stringWriter);
            return stringWriter.toString();
        } catch (Exception e) {
            throw new IncompleteExpressionException(e.getMessage());
        }
    }

    private Exception lastError() {
        return null;
    }

    public Class outputType() {
        return null;
    }
}
