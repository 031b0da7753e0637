/*
 * Runs a Computation for one expression on AsyncTask's thread pool and reports the outcome to the
 * job's callback on the main thread. executeDelayed posts execute to the Handler after the delay,
 * execute hands the job's config to executeWith, and executeWith builds a fresh BackgroundTask
 * that also becomes the canceller. The cancelled flag inherited from Job is read just before
 * starting, so a cancel that arrives first leaves the task created but never run.
 */
package casio.e.async;

import android.os.AsyncTask;
import android.os.Handler;

import casio.calculator.ViewModeHandler;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.evaluate.error.WrappedErrorException;
import casio.expression.ExpressionList;

import java.io.CharConversionException;

public class DelayedJob<R> extends Job<R> {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this job, so
     * delayed runs start on that thread.
     */
    private final Handler handler = new Handler();
    private final Computation<R> computation;
    private BackgroundTask<R> delegate;

    public DelayedJob(ViewModeHandler context, EvaluateConfig config, Computation<R> computation, Callback<R> callback) {
        super(context, config, callback);
        this.computation = computation;
    }

    @Override
    public Cancellable getCanceller() {
        // Null until executeWith has run once; Job.cancel checks for that before calling it.
        return delegate;
    }

    @Override
    public void executeDelayed(final ExpressionList expression, int delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(expression);
            }
        }, delayMs);
    }

    @Override
    public void executeWith(ExpressionList expression, EvaluateConfig config) {
        // Each call replaces the delegate, so only the latest task can be reached through
        // getCanceller.
        delegate = new BackgroundTask<R>(computation, config, callback);
        if (!cancelled.get()){
            delegate.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, expression);
        }
    }

    private static class BackgroundTask<R> extends AsyncTask<ExpressionList, Void, R> implements Cancellable {
        private final Computation<R> computation;
        private final EvaluateConfig config;
        private final Callback<R> callback;
        private Exception error;

        BackgroundTask(Computation<R> computation, EvaluateConfig config, Callback<R> callback) {
            this.computation = computation;
            this.config = config;
            this.callback = callback;
        }

        protected final R doWork(ExpressionList... expressions) {
            try {
                return computation.compute(expressions[0], config);
            }catch (Exception ex){
                // Failures are stored and null is returned, so onPostExecute can choose onError on
                // the main thread; Errors are wrapped to fit the Exception-typed callback.
                error = ex;
            }catch (Error ex){
                error = new WrappedErrorException(ex);
            }
            return null;
        }

        @Override
        public void cancelTask() {
            cancel(true);
        }

        public Math getMathResult() {
            return null;
        }

        @Override
        public R doInBackground(ExpressionList... expressions) {
            return doWork(expressions);
        }

        @Override
        public void onPostExecute(R r) {
            if (!isCancelled() && callback != null){
                // A null result with no stored error, as when the computation itself returns null,
                // reaches neither callback.
                if (r != null){
                    callback.onSuccess(r);
                }else if (error != null){
                    callback.onError(error);
                }
            }
        }

    }

    public Error getSystem() {
        return null;
    }

    protected NumberFormatException getFormatError() {
        return null;
    }

    protected CharConversionException getConversionError() {
        return null;
    }
}
