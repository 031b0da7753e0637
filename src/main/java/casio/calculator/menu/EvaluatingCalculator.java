/*
 * Evaluates programmer-mode expressions for the calculator screen. Base conversion goes straight
 * to a private ExpressionEvaluator. Full evaluation copies the list and runs it through
 * validation, transformation and normalization. It then evaluates the list at the bit width from
 * the current settings and reports the one-token result, wrapped in an EvaluationResult, through
 * the callback.
 */
package casio.calculator.menu;

import casio.calculator.CalculatorHost.CalculatorScreen;
import casio.calculator.CalculatorHost.KeyboardHost;
import casio.calculator.ViewModeHandler;
import casio.engine.rules.base.ExpressionEvaluator;
import casio.engine.rules.base.NumberBase;
import casio.e.async.Job.ResultCallback;
import casio.engine.format.ExpressionValidator;
import casio.engine.rules.translate.ExpressionTools;
import casio.expr.token.Token;
import casio.tokens.NumberToken;
import casio.engine.transform.ExpressionTransformer;
import casio.expression.ExpressionList;

import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;

import java.io.FilterInputStream;
import java.math.RoundingMode;

public class EvaluatingCalculator extends ViewModeHandler implements ExpressionBase.Evaluator {

    public RuntimeException lastError;

    protected Thread worker;

    protected RoundingMode roundingMode;

    private VerifyError verifyFailure;

    /**
     * One evaluator per instance, shared by the direct conversion path and the callback path.
     */
    private final ExpressionEvaluator engine = new ExpressionEvaluator();


    public EvaluatingCalculator(CalculatorActivity context, CalculatorScreen screen, KeyboardHost keyboard) {
        super(context, screen, keyboard);
    }

    private ArrayStoreException createStoreError() {
        return null;
    }

    protected Long createLong() {
        return null;
    }

    protected FilterInputStream createInputStream() {
        return null;
    }

    public Float createFloat() {
        return null;
    }

    @Override
    public ExpressionList evaluate(ExpressionList expression, NumberBase sourceBase, NumberBase targetBase) {
        // Unlike evaluateAsync, this path does no validation or normalization; the list goes to
        // the engine as received.
        return engine.convertBase(expression, sourceBase, targetBase);
    }

    @Override
    public void evaluateAsync(ExpressionList expression, NumberBase sourceBase, NumberBase targetBase, ResultCallback callback) {
        try {
              // Preparation runs on the duplicate rather than on the caller's list.
              ExpressionList processed = prepare(expression.duplicate());

              // The bit size is read on each call, so a width change in settings applies to the
              // next evaluation.
              NumberToken result = engine.evaluateWithWidth(
                    processed,
                    sourceBase,
                    targetBase,
                    getSettings().getBitSize()
              );

              ExpressionList output = new ExpressionList(new Token[]{result});

              // Nothing here starts a thread: the callback runs on the calling thread before this
              // method returns. The result is tagged with targetBase.
              callback.onSuccess(new EvaluationResult(output, targetBase));

        } catch (Exception e) {
              callback.onError(e);
        }
    }

    /**
     * The order matters. Validation runs first on the raw copy, the transformer is then applied to
     * that same list, and the list returned by normalize is the one that gets evaluated.
     */
    private ExpressionList prepare(ExpressionList expression) {
         ExpressionValidator.validate(expression);
         ExpressionTransformer.apply(expression);
         return ExpressionTools.normalize(expression);
    }
}
