/*
 * Checks a list before formatting and throws instead of returning a flag.
 */
package casio.engine.format;

import casio.engine.rules.errors.input.EmptyExpressionException;
import casio.engine.rules.errors.input.EmptyPlaceException;
import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionList;

/**
 * Rejects input that cannot be evaluated before it is formatted.
 */
public class ExpressionValidator {

    private ExpressionValidator() {
    }

    /**
     * Throws when the list is empty or still holds an empty place.
     */
    public static void validate(ExpressionList expression) {
        // Null is handled like an empty list, and this check runs first so the loop never sees
        // null.
        if (expression == null || expression.isEmpty()) {
            throw new EmptyExpressionException();
        }
        for (Token token : expression) {
            // A single EMPTY_BLOCK token in the list is enough to reject it; the first one found
            // throws.
            if (token.getType() == TokenType.EMPTY_BLOCK) {
                throw new EmptyPlaceException();
            }
        }
    }
}
