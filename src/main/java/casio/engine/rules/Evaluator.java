/*
 * Single-method contract that turns a token list and an evaluation config into a formatted result.
 */
package casio.engine.rules;

import casio.expression.ExpressionList;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.FormatResult;

public interface Evaluator {
    FormatResult evaluate(ExpressionList expression, EvaluateConfig config);
}
