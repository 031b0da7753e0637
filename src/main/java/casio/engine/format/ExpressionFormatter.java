/*
 * Converts token lists to three text forms and back: evaluator text built through the expression
 * tree, flat per-token text in a chosen base, and a JSON form written with TokenSerializer and
 * read back with TokenReader. parse tells the JSON form from typed expression text by its opening
 * characters. fromExpression turns an evaluator result into tokens, building inexact reals and
 * most complex numbers directly and sending anything else through its text and the parser.
 */
package casio.engine.format;

import casio.core.expression.json.JsonDocument;
import casio.engine.rules.base.NumberBase;
import casio.engine.rules.translate.ExpressionTools;
import casio.engine.token.variable.BooleanSymbols;
import casio.engine.tokens.operators.OperatorFactory;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.token.Token;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.parser.ExpressionParser;
import casio.serial.TokenReader;
import casio.serial.TokenSerializer;
import casio.tokens.NumberToken;

import java.math.BigDecimal;

import org.h.b.l.c_2;
import org.h.b.l.y;
import org.matheclipse.core.interfaces.IExpr;

/**
 * Turns token lists into text and back: the evaluator's text, a plain text, and the JSON form in
 * which lists and matrices are stored.
 */
public class ExpressionFormatter {

    private ExpressionFormatter() {
    }

    /**
     * The text the evaluator reads for the list under the given settings.
     */
    public static String format(ExpressionList list, EvaluateConfig config) {
        // The same settings are used both to build the tree and to write it.
        return ExpressionTools.buildTree(list, config).format(config);
    }

    public static String toText(ExpressionList list, EvaluateConfig config) {
        return format(list, config);
    }

    /**
     * Each token's machine form in order, numbers written in the given base.
     */
    public static String format(ExpressionList list, NumberBase base) {
        StringBuilder builder = new StringBuilder();
        for (Token token : list) {
            if (token instanceof NumberToken) {
                // Only number tokens follow the base; every other token writes its describe text
                // unchanged.
                builder.append(((NumberToken) token).toRadixString(base));
            } else {
                builder.append(token.describe());
            }
        }
        return builder.toString();
    }

    public static String formatPlain(ExpressionList list) {
        return format(list, NumberBase.DECIMAL);
    }

    /**
     * The stored form of a list, which parse reads back with every token as it was.
     */
    public static String format(ExpressionList list) {
        ExpressionMap map = new ExpressionMap();
        new TokenSerializer().write(list, map);
        // Writes the map the serializer filled as JSON, the same shape that parseJson reads back
        // through getRoot.
        return new JsonDocument(map).toString();
    }

    public static String format(ArrayExpression matrix) {
        ExpressionMap map = new ExpressionMap();
        matrix.toMap(map);
        return new JsonDocument(map).toString();
    }

    public static ArrayExpression parseMatrix(String json) {
        return new ArrayExpression(new JsonDocument(json).getRoot());
    }

    public static ExpressionList parseJson(String json) {
        return new TokenReader().parse(new JsonDocument(json).getRoot());
    }

    /**
     * Reads a stored list, or else parses the text as an expression, as the evaluator writes it.
     */
    public static ExpressionList parse(String text) {
        // Only the check trims; text starting with {" is taken as a stored JSON object, and
        // anything else goes to ExpressionParser.
        if (text.trim().startsWith("{\"")) {
            return parseJson(text);
        }
        return new ExpressionParser(text).parse();
    }

    public static ExpressionList parse(y expression) {
        return fromExpression(expression);
    }

    /**
     * The tokens of an evaluator result. A decimal keeps all its digits (its text has six), and a
     * complex number with a whole or decimal imaginary part reads a+bi, not a+i*b.
     */
    public static ExpressionList fromExpression(y expression) {
        IExpr value = expression.unwrap();
        // An inexact real becomes one number token from its double; BigDecimal.valueOf goes
        // through Double.toString, so 0.1 stays 0.1 rather than its long binary expansion.
        if (value.isReal() && value.isInexactNumber()) {
            return new ExpressionList(new NumberToken(BigDecimal.valueOf(value.evalDouble())));
        }
        // Exact fractional imaginary parts such as 1/2 skip this branch and go through the text
        // parse below.
        if (value.isNumber() && !value.isReal() && (value.im().isInteger() || value.im().isInexactNumber())) {
            IExpr im = value.im();
            // A zero real part adds nothing, so the list starts empty; otherwise the real part is
            // converted by this same method.
            ExpressionList list = value.re().isZero() ? new ExpressionList() : fromExpression(y.wrap(value.re()));
            if (im.isNegative()) {
                list.add(OperatorFactory.minus());
            } else if (!list.isEmpty()) {
                list.add(OperatorFactory.plus());
            }
            // An imaginary part of one writes no digit: 3-2i becomes 3, minus, 2, i, while -i
            // becomes minus, i.
            if (!im.abs().isOne()) {
                list.addAll(fromExpression(y.wrap(im.abs())));
            }
            list.add(BooleanSymbols.imaginaryUnit());
            return list;
        }
        // Anything else is printed and parsed again, so integers, fractions and symbolic results
        // come back through parse.
        return parse(toDisplayString(expression));
    }

    public static String toDisplayString(y expression) {
        // String.valueOf gives "null" for null instead of throwing; format, formatResult,
        // formatExpression, toText and toNumberString all return this same text.
        return String.valueOf(expression);
    }

    public static String format(y expression) {
        return toDisplayString(expression);
    }

    public static String formatResult(y expression) {
        return toDisplayString(expression);
    }

    public static String formatExpression(y expression) {
        return toDisplayString(expression);
    }

    public static String toText(c_2 expression) {
        return toDisplayString(expression);
    }

    public static String toNumberString(y number) {
        return toDisplayString(number);
    }
}
