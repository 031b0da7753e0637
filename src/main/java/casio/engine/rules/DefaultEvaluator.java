/*
 * Turns the tokens into a tree, formats it as text and has the shared MathEvaluator evaluate that
 * text. Most values go straight back through simplifyAst. Only integers above 1 take the factoring
 * path, which builds the token list by hand.
 */
package casio.engine.rules;

import casio.engine.rules.translate.ExpressionTools;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.engine.tokens.operators.OperatorFactory;
import casio.evaluate.config.EvaluateConfig;
import casio.expression.ExpressionList;
import casio.tokens.NumberToken;

import java.math.BigInteger;

import org.h.b.l.ad;
import org.h.b.l.c_2;
import org.h.b.l.y;

/**
 * Evaluates a token list to a token list. An integer above 1 comes back as its prime factors,
 * such as 2^2×3 for 12, so a prime comes back as the single number; any other value is the
 * evaluated result.
 */
class DefaultEvaluator {

    ExpressionList evaluate(ExpressionList tokens, EvaluateConfig config) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        String text = ExpressionTools.buildTree(tokens, config).format(config);
        y value = evaluator.getFunction(text);
        // The || short-circuits, so only an ad value's text is ever parsed as a BigInteger. Values
        // of 1, 0 and below are sent to simplifyAst.
        if (!(value instanceof ad) || new BigInteger(value.toString()).compareTo(BigInteger.ONE) <= 0) {
            return MathEvaluator.simplifyAst(value, config);
        }
        c_2 factors = (c_2) evaluator.getFunction("FactorInteger(" + value + ")");
        ExpressionList result = new ExpressionList();
        // Positions run from 1 to b() inclusive, and a multiply token goes in front of every
        // factor except the first.
        for (int i = 1; i <= factors.b(); i++) {
            c_2 factor = (c_2) factors.a(i);
            if (i > 1) {
                result.add(OperatorFactory.multiply());
            }
            result.add(new NumberToken(factor.a(1).toString()));
            // An exponent that reads 1, as for the 3 of 12, is left out, so only the base number
            // is added.
            if (!factor.a(2).toString().equals("1")) {
                result.add(OperatorFactory.power());
                result.add(BuiltinFunctions.openExponent());
                result.add(new NumberToken(factor.a(2).toString()));
                result.add(BuiltinFunctions.closeExponent());
            }
        }
        return result;
    }
}
