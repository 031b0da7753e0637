/*
 * Scans backward from a cursor position over brackets and term separators to find where the
 * enclosing group begins.
 */
package casio.engine.tools;

import casio.engine.token.bracket.ImplicitMultiplyToken;
import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionList;

/**
 * Finds the bounds of the bracket group that holds a position of an expression.
 */
public class BlockHelper {

    /**
     * Returns the index of the first token of the group that holds the given cursor position: the
     * index after the unmatched opening bracket or term separator before it, or 0.
     */
    public static int findBlockStart(ExpressionList expression, int position) {
        // depth counts the closing brackets that have been passed but not yet matched. Separators
        // inside them belong to an inner group and are skipped.
        int depth = 0;
        for (int i = position - 1; i >= 0; i--) {
            Token token = expression.get(i);
            // Example, with a comma as the term separator: for 2,(a,b)c and the cursor at 8, the )
            // raises depth, the inner comma is skipped, the ( lowers depth back, and the comma at
            // index 1 returns 2.
            if (token instanceof ImplicitMultiplyToken) {
                if (((ImplicitMultiplyToken) token).isOpening()) {
                    if (depth == 0) {
                        return i + 1;
                    }
                    depth--;
                } else {
                    depth++;
                }
            } else if (depth == 0 && token.getType() == TokenType.TERM_SEPARATOR) {
                return i + 1;
            }
        }
        return 0;
    }
}
