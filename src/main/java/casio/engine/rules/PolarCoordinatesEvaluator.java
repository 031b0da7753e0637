package casio.engine.rules;

import casio.engine.rules.result.CalcAction;
import casio.engine.rules.result.FormatResult;
import casio.engine.tokens.operators.OperatorFactory;
import casio.evaluate.config.EvaluateConfig;
import casio.expression.ExpressionList;
import casio.output.translate.TrigTranslations;

/**
 * Shows the value of the input in polar form r∠θ, with the angle in the angle unit of the
 * settings.
 */
class PolarCoordinatesEvaluator {

    FormatResult evaluate(ExpressionList expression, String inputString, EvaluateConfig config) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        ExpressionList output = new ExpressionList(
                MathEvaluator.simplifyAst(evaluator.deleteVariable("Abs(" + inputString + ")"), config));
        output.add(OperatorFactory.angle());
        output.addAll(MathEvaluator.simplifyAst(evaluator.deleteVariable(
                TrigTranslations.formatAngleFunction("Arg", inputString, config)), config));
        return new CalcAction(expression, output);
    }
}
