/*
 * Builds the output list in order. First comes the simplified Abs of the input text, then an angle
 * operator token, then the simplified Arg of the input, written by TrigTranslations for the
 * configured angle unit. The input and output lists are returned together as a CalcAction.
 */
package casio.engine.rules;

import casio.engine.rules.result.CalcAction;
import casio.engine.rules.result.FormatResult;
import casio.engine.tokens.operators.OperatorFactory;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.expression.ExpressionList;
import casio.output.translate.TrigTranslations;

import org.h.b.l.y;

/**
 * Shows the value of the input in polar form r∠θ, with the angle in the angle unit of the
 * settings.
 */
class PolarCoordinatesEvaluator {

    FormatResult evaluate(ExpressionList expression, String inputString, EvaluateConfig config) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        // The magnitude is always simplified with the caller's config, unlike the angle below.
        ExpressionList output = new ExpressionList(
                MathEvaluator.simplifyAst(evaluator.deleteVariable("Abs(" + inputString + ")"), config));
        output.add(OperatorFactory.angle());
        y angle = evaluator.simplify(evaluator.deleteVariable(
                TrigTranslations.formatAngleFunction("Arg", inputString, config)));
        // An angle that is not a rational number, as 180*ArcTan(4/3)/Pi for 3+4i, is shown as a
        // decimal: 53.13010235.
        output.addAll(MathEvaluator.simplifyAst(angle, angle.unwrap().isRational()
                ? config : config.copy().setCalculateType(OutputFormat.DECIMAL)));
        return new CalcAction(expression, output);
    }
}
