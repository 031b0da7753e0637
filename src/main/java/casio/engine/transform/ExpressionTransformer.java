/*
 * Walks the tokens once and builds a new list in which every variable holding a non-empty value is
 * replaced by that value between round brackets. It then puts that list in place of the given one
 * and returns the given list.
 */
package casio.engine.transform;

import casio.engine.token.bracket.BuiltinFunctions;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.util.ExpressionSimplifier;
import casio.expr.token.Token;
import casio.expression.ExpressionList;

/**
 * Rewrites an expression in place before a plain evaluator reads it: each variable that holds a
 * value, such as Ans, is replaced by that value in brackets.
 */
public class ExpressionTransformer {

    private ExpressionTransformer() {
    }

    public static ExpressionList apply(ExpressionList expression) {
        ExpressionList result = new ExpressionList();
        for (Token token : expression) {
            ExpressionList value = token instanceof FunctionExpression
                    ? ((FunctionExpression) token).getValue() : null;
            // The brackets keep the value as one operand: with Ans holding 1+2, 2Ans becomes
            // 2(1+2) = 6, not 2·1+2. Empty variables and all other tokens pass through unchanged.
            if (value != null && !value.isEmpty()) {
                result.add(BuiltinFunctions.openParenthesis());
                result.addAll(ExpressionSimplifier.toTokens(value));
                result.add(BuiltinFunctions.closeParenthesis());
            } else {
                result.add(token);
            }
        }
        expression.replaceWith(result);
        return expression;
    }
}
