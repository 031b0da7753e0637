package casio.engine.rules;

import casio.engine.rules.result.CoordinateResult;
import casio.engine.rules.result.FormatResult;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.token.Token;
import casio.expression.ExpressionList;
import casio.output.translate.ExpressionNode;
import casio.output.translate.TrigTranslations;

/**
 * Evaluates Pol(x, y): the distance r of the point from the origin and its angle θ in the angle
 * unit of the settings, as the two coordinates of the result.
 */
class RectToPolarEvaluator {

    FormatResult evaluate(ExpressionList expression, ExpressionNode<? extends Token> omlTree, EvaluateConfig config) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        // Assumes exactly two children: x first, y second.
        String x = omlTree.getChildren().get(0).format(config);
        String y = omlTree.getChildren().get(1).format(config);
        // Each part is bracketed so that a compound coordinate stays whole: a y of 1-2 gives
        // I*(1-2), not I*1-2.
        String point = "(" + x + ")+I*(" + y + ")";
        ExpressionList radius = MathEvaluator.simplifyAst(evaluator.deleteVariable("Abs(" + point + ")"), config);
        ExpressionList angle = MathEvaluator.simplifyAst(evaluator.deleteVariable(
                TrigTranslations.formatAngleFunction("Arg", point, config)), config);
        return new CoordinateResult(expression, radius, angle);
    }
}
