/*
 * Converts a polar pair to rectangular form. It builds the text (r)*Cos(θ) and (r)*Sin(θ) from the
 * first two children of the node, with the angle call formatted by TrigTranslations under the
 * given config. It evaluates each text through the shared MathEvaluator and simplifyAst, then
 * returns both lists in a CoordinateResult.
 */
package casio.engine.rules;

import casio.expression.ExpressionList;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.CoordinateResult;
import casio.engine.rules.result.FormatResult;
import casio.output.translate.ExpressionNode;
import casio.output.translate.TrigTranslations;
import casio.expr.token.Token;

import java.nio.FloatBuffer;

/**
 * Converts polar input to rectangular form by evaluating r*Cos(angle) and r*Sin(angle).
 */
class CosSinProductEvaluator {
    private FloatBuffer emptyBuffer() {
        return null;
    }

    public FormatResult evaluateCosSin(ExpressionList expression, ExpressionNode<? extends Token> omlTree, EvaluateConfig config) {
        final MathEvaluator engine = MathEvaluator.getInstance();
        // The whole-node text is discarded. Only the two children are formatted: for example,
        // children 5 and 30 give "(5)*" followed by the formatted Cos or Sin call on 30.
        omlTree.format(config);
        final String argument = ((ExpressionNode) omlTree.getChildren().get(0)).format(config);
        final String arg2 = ((ExpressionNode) omlTree.getChildren().get(1)).format(config);

        final String expCos = "(" + argument + ")*" + TrigTranslations.formatAngleFunction("Cos", arg2, config);
        final String expSin = "(" + argument + ")*" + TrigTranslations.formatAngleFunction("Sin", arg2, config);

        // Complex mode is set on the caller's config object, so it stays on after this call
        // returns.
        config.setComplexMode(true);

        final org.h.b.l.y y = engine.deleteVariable(expCos);
        final ExpressionList cosEvaluate = MathEvaluator.simplifyAst(y, config);
        final org.h.b.l.y x = engine.deleteVariable(expSin);
        final ExpressionList sinEvaluate = MathEvaluator.simplifyAst(x, config);
        return new CoordinateResult(expression, cosEvaluate, sinEvaluate);
    }
}
