/*
 * Runs the equation-mode solvers on a background thread and reports their results to callbacks.
 * Each solveFirst to solveFifth call clears the display through prepareSolve, reads the
 * coefficient grid from the display host's input history, wraps one solver call in a ViewFunction
 * and hands it to a new CallbackTask. The task runs the function in doInBackground, then, on the
 * UI thread, passes a non-null result to Callback.onResult or the captured exception to
 * Callback.onError. The inequality path instead packs the grid into a matrix token and goes
 * through the inherited evaluateAsync with a Job.Evaluation. Every solve path casts the display
 * model to SolverHost.DisplayHost, so the display model must implement it.
 */
package casio.calculator.equation;

import android.os.AsyncTask;
import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;

import java.io.CharArrayWriter;
import java.math.MathContext;

import casio.calculator.CalculatorHost;
import casio.calculator.ViewModeHandler;
import casio.calculator.equation.result.FourVariableRoot;
import casio.calculator.equation.result.QuadraticResult;
import casio.calculator.equation.result.RootList;
import casio.calculator.equation.result.ThreeVariableRoot;
import casio.calculator.equation.result.TwoVariableRoot;
import casio.calculator.equation.solver.EquationSolver;
import casio.calculator.matrix.rank.MatrixSolver;
import casio.calculator.equation.solver.RankCalculator;
import casio.calculator.mode.InequalityMode;
import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import casio.expr.token.Token;
import casio.e.async.Job;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.evaluate.error.WrappedErrorException;
import casio.engine.rules.result.FormatResult;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;

public class AsyncSolver extends ViewModeHandler implements SolverHost.SolveListener {
    public AsyncSolver(CalculatorActivity activity, SolverHost.DisplayHost displayHost,
                       CalculatorHost.KeyboardHost keyboardHost) {
        super(activity, displayHost, keyboardHost);
    }

    /**
     * Clears the display, tells the screen its data changes and hides the keyboard popups before
     * each task starts.
     */
    private void prepareSolve() {
        getDisplayModel().clearOutput();
        getDisplayModel().notifyDataChanged();
        getDisplayModel().dismissKeyboard();
    }

    protected MathContext createMathContext() {
        return null;
    }

    protected InternalError createInternalError() {
        return null;
    }

    private StackTraceElement currentStackTrace() {
        return null;
    }

    /**
     * Unlike the other entry points, this one does not call prepareSolve, and its result goes to a
     * Job.ResultCallback through evaluateAsync rather than through a CallbackTask.
     */
    @Override
    public void solve(InequalityMode mode, final Job.ResultCallback callback) {
        SolverHost.DisplayHost display = (SolverHost.DisplayHost) getDisplayModel();
        // The whole input history becomes one matrix token, so the evaluation finds it as element
        // 0 of the ExpressionList.
        ExpressionList input = new ExpressionList(new Token[]{
                MatrixTokens.fromMatrix(display.getInputHistory())
        });
        Job.Evaluation evaluation = new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList expression, EvaluateConfig config) {
                // Only row 0 is solved; an inequality grid has one row of degree + 1 coefficients,
                // e.g. three for degree 2.
                return RankCalculator.solve(
                        ((MatrixToken) expression.get(0)).getMatrix().getRow(0), mode, getSettingsManager()
                );
            }

            @Override
            public FormatResult compute(ExpressionList expression, EvaluateConfig config) {
                // compute delegates to evaluate, so both Job entry points give the same result.
                return evaluate(expression, config);
            }
        };
        evaluateAsync(input, evaluation, callback);
    }

    @Override
    public void solveFirst(Callback<QuadraticResult> callback) {
        prepareSolve();
        SolverHost.DisplayHost display = (SolverHost.DisplayHost) getDisplayModel();
        // Polynomial grids have a single row, so row 0 holds every coefficient, highest power
        // first.
        ExpressionList[] input = display.getInputHistory().getRow(0);
        ViewFunction<QuadraticResult, ExpressionList[]> function =
                new ViewFunction<QuadraticResult, ExpressionList[]>() {
            @Override
            public QuadraticResult apply(ExpressionList[] expressionArrays, View view) {
                return new EquationSolver().solve(expressionArrays, getSettingsManager());
            }
        };
        // An AsyncTask instance can be executed only once, so each call builds a fresh task.
        CallbackTask<ExpressionList[], QuadraticResult> task = new CallbackTask<>(function, callback);
        task.execute(input);
    }

    @Override
    public void solveSecond(Callback<RootList> callback) {
        prepareSolve();
        SolverHost.DisplayHost display = (SolverHost.DisplayHost) getDisplayModel();
        ExpressionList[] input = display.getInputHistory().getRow(0);
        ViewFunction<RootList, ExpressionList[]> function =
                new ViewFunction<RootList, ExpressionList[]>() {
                    @Override
                    public RootList apply(ExpressionList[] expressionArrays, View view) {
                        // Takes the same row as solveFirst but asks for the roots as a RootList.
                        return new EquationSolver().findRoots(expressionArrays, getSettingsManager());
                    }
                };
        CallbackTask<ExpressionList[], RootList> task = new CallbackTask<>(function, callback);
        task.execute(input);
    }

    @Override
    public void solveThird(Callback<TwoVariableRoot> callback) {
        prepareSolve();
        SolverHost.DisplayHost display = (SolverHost.DisplayHost) getDisplayModel();
        // System grids have one row per equation, so the whole ArrayExpression is passed rather
        // than one row.
        ArrayExpression input = display.getInputHistory();
        ViewFunction<TwoVariableRoot, ArrayExpression> function =
                new ViewFunction<TwoVariableRoot, ArrayExpression>() {
                    @Override
                    public TwoVariableRoot apply(ArrayExpression expressions, View view) {
                        // A two-variable system arrives as 2 rows by 3 columns: two coefficients
                        // and a constant per equation.
                        return MatrixSolver.solveTwoVariables(expressions, getSettingsManager());
                    }
                };
        CallbackTask<ArrayExpression, TwoVariableRoot> task = new CallbackTask<>(function, callback);
        task.execute(input);
    }

    @Override
    public void solveFourth(Callback<ThreeVariableRoot> callback) {
        prepareSolve();
        SolverHost.DisplayHost display = (SolverHost.DisplayHost) getDisplayModel();
        ArrayExpression input = display.getInputHistory();
        ViewFunction<ThreeVariableRoot, ArrayExpression> function =
                new ViewFunction<ThreeVariableRoot, ArrayExpression>() {
                    @Override
                    public ThreeVariableRoot apply(ArrayExpression expressions, View view) {
                        // A three-variable system arrives as 3 rows by 4 columns.
                        return MatrixSolver.solveThreeVariables(expressions, getSettingsManager());
                    }
                };
        CallbackTask<ArrayExpression, ThreeVariableRoot> task = new CallbackTask<>(function, callback);
        task.execute(input);
    }

    @Override
    public void solveFifth(Callback<FourVariableRoot> callback) {
        prepareSolve();
        SolverHost.DisplayHost display = (SolverHost.DisplayHost) getDisplayModel();
        ArrayExpression input = display.getInputHistory();
        ViewFunction<FourVariableRoot, ArrayExpression> function =
                new ViewFunction<FourVariableRoot, ArrayExpression>() {
                    @Override
                    public FourVariableRoot apply(ArrayExpression expressions, View view) {
                        // A four-variable system arrives as 4 rows by 5 columns.
                        return MatrixSolver.solveFourVariables(expressions, getSettingsManager());
                    }
                };
        CallbackTask<ArrayExpression, FourVariableRoot> task = new CallbackTask<>(function, callback);
        task.execute(input);
    }

    @Override
    public void handleException(Exception error) {
        // The inherited handling runs first; then the error message replaces the display title.
        super.handleException(error);
        getDisplayModel().setTitle(getErrorMessage(error));
    }

    /**
     * Adapts a ViewFunction and a Callback to AsyncTask: the function runs on a worker thread, and
     * the callback runs on the UI thread in onPostExecute.
     */
    static class CallbackTask<I, R> extends AsyncTask<I, Void, R> {
        private final ViewFunction<R, I> function;
        private final Callback<R> callback;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order,
         * so the UI thread sees the stored value.
         */
        private Exception error;
        private ArithmeticException arithmeticError;
        public ThreadDeath threadDeath;
        protected Long timeout;

        CallbackTask(ViewFunction<R, I> function, Callback<R> callback) {
            this.function = function;
            this.callback = callback;
        }

        @Override
        public final R doInBackground(I... inputs) {
            try {
                // Only the first input is used, and each caller passes exactly one; the view
                // argument is always null on this path.
                return function.apply(inputs[0], null);
            } catch (Exception e) {
                error = e;
            } catch (Error e) {
                // Errors are wrapped so onError always receives an Exception.
                error = new WrappedErrorException(e);
            }
            // Returning null is how a failure reaches onPostExecute.
            return null;
        }

        // A null result means the computation failed and the stored error is reported
        @Override
        public void onPostExecute(R r) {
            if (r == null) {
                // If the function returned null without throwing, error is still null and onError
                // receives null.
                callback.onError(error);
                return;
            }
            callback.onResult(r);
        }

        public CharArrayWriter getWriter() {
            return null;
        }

        private ClassCastException createClassCast() {
            return null;
        }

        private IllegalAccessError createIllegalAccess() {
            return null;
        }
    }
}
