/*
 * Turns an expression list into text with ExpressionFormatter.formatPlain; a null list fails with
 * Empty input, and any formatter exception is rethrown as IncompleteExpressionException with its
 * message.
 */
package casio.convert;

import casio.expression.ExpressionList;
import casio.engine.format.ExpressionFormatter;

public class PlainTextConverter implements Converter<ExpressionList, String> {

    @Override
    public String convert(ExpressionList expressions) {
        if (expressions != null) {
            try {
                return ExpressionFormatter.formatPlain(expressions);
            } catch (Exception e) {
                throw new IncompleteExpressionException(e.getMessage());
            }
        } else throw new IncompleteExpressionException("Empty input");
    }

}
