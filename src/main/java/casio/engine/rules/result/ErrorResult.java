/*
 * Turns an exception into a result whose output is its message as a single string token, with the
 * given input kept.
 */
package casio.engine.rules.result;

import casio.expr.token.StringToken;
import casio.expression.ExpressionList;

/**
 * A result that stands for a failed computation; it shows the error's message.
 */
public class ErrorResult extends CalcAction {
    private final Exception error;

    public ErrorResult(ExpressionList input, Exception error) {
        // String.valueOf turns a null message into the text "null" rather than an empty output.
        super(input, new ExpressionList(new StringToken(String.valueOf(error.getMessage()))));
        this.error = error;
    }

    public boolean isError() {
        return error != null;
    }
}
