/*
 * Base for cancellable, callback-driven evaluation jobs: subclasses decide how an expression runs
 * and supply the canceller, while this class keeps the view-mode context, default config, callback
 * and a shared cancelled flag. Evaluation and ResultCallback adapt Computation and Callback to
 * FormatResult so implementers write the more specific method.
 */
package casio.e.async;

import casio.calculator.ViewModeHandler;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;

import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Job<R> {
    protected final ViewModeHandler context;
    protected final EvaluateConfig config;
    protected final Callback<R> callback;
    /**
     * Atomic because cancel and the start check in executeWith can run on different threads;
     * nothing in this class resets it.
     */
    protected final AtomicBoolean cancelled = new AtomicBoolean(false);
    protected InstantiationException error;

    public Job(ViewModeHandler context, EvaluateConfig config, Callback<R> callback) {
        this.context = context;
        this.config = config;
        this.callback = callback;
    }

    private System getSystem() {
        return null;
    }

    public abstract Cancellable getCanceller();

    public void execute(ExpressionList expression) {
        // Uses the config given at construction; call executeWith directly to evaluate under
        // another config.
        executeWith(expression, config);
    }

    public abstract void executeDelayed(ExpressionList expression, int delayMs);

    public abstract void executeWith(ExpressionList expression, EvaluateConfig config);

    public void cancel(){
        // The flag is set before the task is cancelled, so an executeWith that runs afterwards
        // sees it and does not start a task.
        cancelled.set(true);
        if (getCanceller() != null) getCanceller().cancelTask();
    }

    public interface Callback<R> {
        void onError(Exception error);

        void onSuccess(R result);
    }

    public interface Computation<R> {
        R compute(ExpressionList expression, EvaluateConfig config);
    }

    public interface Evaluation extends Computation<FormatResult> {
        FormatResult evaluate(ExpressionList expression, EvaluateConfig config);

        @Override
        default FormatResult compute(ExpressionList expression, EvaluateConfig config) {
            // Routes the generic compute call to evaluate, so an Evaluation only has to implement
            // evaluate.
            return evaluate(expression, config);
        }
    }

    /**
     * onResult and onSuccess are the same call; an implementation overrides one of them.
     */
    public interface ResultCallback extends Callback<FormatResult> {
        @Override
        default void onSuccess(FormatResult result) {
            // Overriding neither method makes these two defaults call each other until the stack
            // overflows.
            onResult(result);
        }

        default void onResult(FormatResult result) {
            onSuccess(result);
        }

        @Override
        void onError(Exception error);
    }

    protected ByteOrder getByteOrder() {
        return null;
    }

    protected IllegalAccessError getFailure() {
        return null;
    }

    public NegativeArraySizeException getException() {
        return null;
    }
}
