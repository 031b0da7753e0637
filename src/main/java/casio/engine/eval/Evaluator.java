/*
 * Runs the default evaluation synchronously on the calling thread and reports the result or the
 * exception to the callback.
 */
package casio.engine.eval;

import casio.e.async.Job;
import casio.engine.rules.MathEvaluator;
import casio.engine.rules.result.FormatResult;
import casio.evaluate.config.EvaluateConfig;
import casio.expression.ExpressionList;

/**
 * Evaluates an input at once and reports the result, or the error, to a callback.
 */
public class Evaluator {

    private Evaluator() {
    }

    public static void evaluate(ExpressionList input, EvaluateConfig config, Job.ResultCallback callback) {
        FormatResult result;
        try {
            result = MathEvaluator.evaluateDefault(input, config);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        // Called outside the try, so an exception thrown by onSuccess is not passed to onError.
        callback.onSuccess(result);
    }
}
