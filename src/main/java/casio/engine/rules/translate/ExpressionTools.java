/*
 * Turns an input token list into a tree of formatter nodes whose root writes the whole input as
 * engine text. buildTree first joins digit tokens into numbers and then folds degree-minute-second
 * runs into single values; that order is needed because the degree step looks for number tokens.
 * The list is then put in postfix order by ShuntingYard and folded on a stack, each operator or
 * function taking its operands from the top. Errors come out as exceptions: an empty input, an
 * empty placeholder, a malformed number, a missing operand, or operands left over. The remaining
 * helpers make filtered copies of token lists.
 */
package casio.engine.rules.translate;

import casio.engine.rules.errors.input.EmptyExpressionException;
import casio.engine.rules.errors.input.EmptyPlaceException;
import casio.engine.rules.errors.input.SyntaxException;
import casio.engine.token.bracket.ImplicitMultiplyToken;
import casio.engine.token.variable.FunctionExpression;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionList;
import casio.functions.Function;
import casio.operators.BinaryOperator;
import casio.operators.InfixOperator;
import casio.operators.NotOperator;
import casio.operators.Operator;
import casio.output.translate.ConstVarFormatter;
import casio.output.translate.ExpressionNode;
import casio.output.translate.FunctionFormatter;
import casio.output.translate.LeafNode;
import casio.output.translate.OperatorFormatter;
import casio.parser.shunting.ShuntingYard;
import casio.tokens.DigitToken;
import casio.tokens.NumberToken;

import com.soltavik.function.Predicate;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reads a token list into the tree that writes it as engine text, and prepares token lists for
 * that: digits joined into numbers, degree-minute-second numbers read as one value.
 */
public class ExpressionTools {

    private ExpressionTools() {
    }

    /**
     * Reads the list into a tree; the root writes the whole input as engine text.
     */
    public static ExpressionNode<? extends Token> buildTree(ExpressionList expression, EvaluateConfig config) {
        // normalize rewrites its argument in place, so it gets a fresh list rather than the
        // caller's expression.
        ExpressionList tokens = joinDegrees(normalize(new ExpressionList(expression)));
        // Checked after joining, so the check applies to the prepared tokens.
        if (tokens.isEmpty()) {
            throw new EmptyExpressionException();
        }
        for (Token token : tokens) {
            if (token.getType() == TokenType.EMPTY_BLOCK) {
                throw new EmptyPlaceException();
            }
            // Function tokens keep a parameter count between builds; it is reset before the
            // postfix pass so that the count read below belongs to this input only.
            if (token instanceof Function) {
                ((Function) token).resetParamsCount();
            }
        }
        // Whether implicit multiplication is accepted comes from the config, so one token list can
        // parse differently under two configs.
        ExpressionList postfix = new ShuntingYard(config.isImplicitMultiplication()).toPostfix(tokens);
        Deque<ExpressionNode<? extends Token>> stack = new ArrayDeque<>();
        for (Token token : postfix) {
            ExpressionNode<? extends Token> node;
            // These bracket tokens give no node, so they never take part in the stack.
            if (token instanceof ImplicitMultiplyToken) {
                continue;
            } else if (token instanceof Function) {
                node = new FunctionFormatter((Function) token);
                // A function takes as many finished nodes as its parameter count, for example two
                // for a two-argument function. A FUN_LIST function also gets a bracketed node.
                popChildren(stack, node, ((Function) token).getParamsCount());
                node.setBracketed(token.getType() == TokenType.FUN_LIST);
            } else if (token instanceof BinaryOperator) {
                node = new OperatorFormatter(token);
                popChildren(stack, node, 2);
            } else if (token instanceof NotOperator || token instanceof Operator) {
                node = new OperatorFormatter(token);
                popChildren(stack, node, 1);
            } else if (token instanceof FunctionExpression) {
                node = new ConstVarFormatter((FunctionExpression) token);
            } else {
                node = new LeafNode(token);
            }
            stack.push(node);
        }
        // Exactly one node must be left. For 2+3×4 the postfix is 2 3 4 × +; the × node takes 3
        // and 4, and the + node takes 2 and that × node, leaving one root. Operands left without
        // an operator leave more than one node and fail here.
        if (stack.size() != 1) {
            throw new SyntaxException("Incomplete expression: " + expression);
        }
        return stack.pop();
    }

    private static void popChildren(Deque<ExpressionNode<? extends Token>> stack,
                                    ExpressionNode<? extends Token> parent, int count) {
        // Too few nodes means an operator without all its operands, such as a trailing "+"; the
        // error carries the operator's token.
        if (stack.size() < count) {
            throw new SyntaxException("Missing operand", parent.getData());
        }
        ExpressionNode<?>[] children = new ExpressionNode<?>[count];
        // Children are filled from the last slot back, because the stack top is the rightmost
        // operand: for a − b, b is popped into slot 1 and a into slot 0, so the children keep
        // their written order.
        for (int i = count - 1; i >= 0; i--) {
            children[i] = stack.pop();
        }
        for (ExpressionNode<?> child : children) {
            parent.addChild(child);
        }
    }

    /**
     * Joins each run of digit tokens into one number token, in place.
     */
    public static ExpressionList normalize(ExpressionList expression) {
        ExpressionList result = new ExpressionList();
        StringBuilder digits = new StringBuilder();
        for (Token token : expression) {
            // The digit text is built from each token's describe(), so the decimal point token is
            // gathered into the same run as the digits.
            if (token instanceof DigitToken) {
                digits.append(token.describe());
            } else {
                flushDigits(digits, result);
                result.add(token);
            }
        }
        flushDigits(digits, result);
        // The caller's list gets the new contents and is also returned, so the argument and the
        // result are the same object.
        expression.replaceWith(result);
        return expression;
    }

    private static void flushDigits(StringBuilder digits, ExpressionList result) {
        if (digits.length() == 0) {
            return;
        }
        String text = digits.toString();
        // The buffer is cleared before any check can throw, so a malformed number never carries
        // over into the next run.
        digits.setLength(0);
        // A leading point gets a zero and a trailing point is dropped: ".5" becomes "0.5", "5."
        // becomes "5", and a lone "." becomes "0".
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        if (text.endsWith(".")) {
            text = text.substring(0, text.length() - 1);
        }
        // More than one point, as in "1.2.3", is rejected.
        if (text.isEmpty() || text.indexOf('.') != text.lastIndexOf('.')) {
            throw new SyntaxException("Malformed number '" + text + "'");
        }
        // Any hex letter makes the whole run base 16; it is stored as its decimal text with radix
        // 16, so "FF" becomes "255" with radix 16.
        result.add(text.matches(".*[A-Fa-f].*") ? new NumberToken(new BigInteger(text, 16).toString(), 16) : new NumberToken(text));
    }

    /**
     * A number followed by a degree, minute or second sign is read with the numbers after it as
     * one value in degrees: 12°30'45" is 12.5125.
     */
    private static ExpressionList joinDegrees(ExpressionList expression) {
        ExpressionList result = new ExpressionList();
        int i = 0;
        while (i < expression.size()) {
            Token token = expression.get(i);
            // A run starts only at a number directly followed by a degree-type token; a plain
            // number falls through unchanged.
            if (token instanceof NumberToken && i + 1 < expression.size()
                    && expression.get(i + 1) instanceof TokenFactory.DegreeToken) {
                BigDecimal value = BigDecimal.ZERO;
                while (i + 1 < expression.size() && expression.get(i) instanceof NumberToken
                        && expression.get(i + 1) instanceof TokenFactory.DegreeToken) {
                    BigDecimal part = ((NumberToken) expression.get(i)).getDecimal();
                    TokenType unit = expression.get(i + 1).getType();
                    // Seconds divide by 3600 and minutes by 60; any other degree-type token,
                    // including the degree sign itself, counts as whole degrees.
                    int divisor = unit == TokenType.SECOND ? 3600 : unit == TokenType.MINUTE ? 60 : 1;
                    // Each part is divided to DECIMAL64 precision, 16 significant digits, so 10'
                    // adds 0.1666666666666667 rather than an exact sixth.
                    value = value.add(part.divide(BigDecimal.valueOf(divisor), MathContext.DECIMAL64));
                    i += 2;
                }
                // The whole run becomes one plain number token, so 12°30' is written as 12.5 with
                // no sign tokens left.
                result.add(new NumberToken(value.stripTrailingZeros().toPlainString()));
            } else {
                result.add(token);
                i++;
            }
        }
        return result;
    }

    /**
     * A copy without the invisible products that reading text inserts between operands.
     */
    public static ExpressionList cleanedList(ExpressionList expression) {
        ExpressionList result = new ExpressionList();
        for (Token token : expression) {
            // Only multiplications with an empty symbol are dropped; a written × is kept.
            if (!(token instanceof InfixOperator && token.getType() == TokenType.OPERATOR_MUL
                    && token.getSymbol().isEmpty())) {
                result.add(token);
            }
        }
        return result;
    }

    /**
     * A copy that keeps only the variables the filter accepts; other tokens are all kept.
     */
    public static ExpressionList filterTokens(ExpressionList expression, Predicate<FunctionExpression> filter) {
        ExpressionList result = new ExpressionList();
        for (Token token : expression) {
            // Tokens that are not variables always pass; the filter is asked only about
            // FunctionExpression tokens.
            if (!(token instanceof FunctionExpression) || filter.test((FunctionExpression) token)) {
                result.add(token);
            }
        }
        return result;
    }
}
