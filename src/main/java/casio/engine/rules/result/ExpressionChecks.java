/*
 * Holds a static test for whether an expression list is one bare number token, used without
 * building a result object.
 */
package casio.engine.rules.result;

import casio.expression.ExpressionList;
import casio.tokens.NumberToken;

/**
 * Checks on expression lists.
 */
public class ExpressionChecks {

    /**
     * True when the list is a single number token.
     */
    public static boolean isNumber(ExpressionList expression) {
        return expression.size() == 1 && expression.get(0) instanceof NumberToken;
    }
}
