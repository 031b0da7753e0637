/*
 * Runs statistics-mode calculations for the calculator screen, sending each task through the
 * parent's asyncMultipleMatrix with a Job.ResultCallback. Typed expressions go to the parent's
 * evaluator while the presenter reports editing, and to the StatEvaluator singleton otherwise. The
 * four compute methods each wrap one StatEvaluator builder. The presenter given at construction
 * acts as display model, matrix editor and error-title target.
 */
package casio.calculator.stat;

import casio.calculator.CalculatorHost;
import casio.calculator.ViewModeHandler;
import casio.calculator.matrix.MatrixContract;
import casio.expression.ExpressionList;
import casio.e.async.Job;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.FormatResult;

import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;

import java.io.BufferedWriter;
import java.io.StringWriter;

public class StatCalculator extends ViewModeHandler implements StatListeners.StatItemListener {
    public StringWriter writer;
    protected BufferedWriter bufferedWriter;

    public StatCalculator(CalculatorActivity context, StatListeners.StatActions presenter, CalculatorHost.KeyboardHost keyboardSwitcher) {
        super(context, presenter, keyboardSwitcher);
    }

    /**
     * getStatPresenter reads the parent's display model, so this override returns the same object
     * with its statistics type.
     */
    @Override
    public CalculatorHost.CalculatorScreen getDisplayModel() {
        return getStatPresenter();
    }

    /**
     * The editing check comes first, so input typed while the table is edited never reaches
     * StatEvaluator, whose evaluate rebuilds the stored data and formula variables before
     * evaluating.
     */
    @Override
    public void evaluateWithEngine(final ExpressionList expressionList, Job.ResultCallback callback, EvaluateConfig evaluateConfig) {
        if (getStatPresenter().isEditing()) {
            super.evaluateWithEngine(expressionList, callback, evaluateConfig);
        } else {
            // compute forwards to evaluate, so whichever one the job calls gives the same result;
            // the four compute tasks below follow this pattern.
            Job.Evaluation calculatorTask = new Job.Evaluation() {

                @Override
                public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig config) {
                    return StatEvaluator.getInstance().evaluate(expressionList, config);
                }

                @Override
                public FormatResult compute(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                    return evaluate(expressionList, evaluateConfig);
                }
            };
            asyncMultipleMatrix(expressionList, calculatorTask, evaluateConfig, callback);
        }
    }

    /**
     * The task ignores its list argument, so an empty ExpressionList is passed; buildScatterResult
     * yields thirteen single-variable results such as mean, quartiles and extremes.
     */
    @Override
    public void computeSummary(Job.ResultCallback callback, EvaluateConfig config) {
        Job.Evaluation task = new Job.Evaluation() {

            @Override
            public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig calculateType) {
                return StatEvaluator.getInstance().buildScatterResult(calculateType);
            }

            @Override
            public FormatResult compute(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                return evaluate(expressionList, evaluateConfig);
            }
        };

        asyncMultipleMatrix(new ExpressionList(), task, config, callback);
    }

    /**
     * After the parent has handled the exception, its error text is also shown as the presenter's
     * title.
     */
    @Override
    public void handleException(Exception exception) {
        super.handleException(exception);
        getStatPresenter().setTitle(getErrorMessage(exception));
    }

    /**
     * Same pattern as computeSummary, but buildFitResult adds y, cross-product and extreme values,
     * covering both columns.
     */
    @Override
    public void computeVariables(Job.ResultCallback callback, EvaluateConfig config) {
        Job.Evaluation task = new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig calculateType) {
                return StatEvaluator.getInstance().buildFitResult(calculateType);
            }

            @Override
            public FormatResult compute(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                return evaluate(expressionList, evaluateConfig);
            }
        };

        asyncMultipleMatrix(new ExpressionList(), task, config, callback);
    }

    /**
     * Yields a, b, c for a quadratic regression, and r, following the regression type in the
     * config.
     */
    @Override
    public void computeRegression(Job.ResultCallback callback, EvaluateConfig config) {
        Job.Evaluation task = new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig calculateType) {
                return StatEvaluator.getInstance().buildRegressionResult(calculateType);
            }

            @Override
            public FormatResult compute(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                return evaluate(expressionList, evaluateConfig);
            }
        };

        asyncMultipleMatrix(new ExpressionList(), task, config, callback);
    }

    /**
     * buildHistogramPlot gives a graph result: a window, one point per expanded data row and the
     * stored regression curve.
     */
    @Override
    public void computeDistribution(Job.ResultCallback callback, EvaluateConfig config) {
        Job.Evaluation task = new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig calculateType) {
                return StatEvaluator.getInstance().buildHistogramPlot(calculateType);
            }

            @Override
            public FormatResult compute(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                return evaluate(expressionList, evaluateConfig);
            }
        };

        asyncMultipleMatrix(new ExpressionList(), task, config, callback);
    }

    /**
     * Same presenter object as getDisplayModel, so screen display and matrix editing act on one
     * instance.
     */
    @Override
    public MatrixContract.MatrixEditor getEditor() {
        return getStatPresenter();
    }

    /**
     * The cast holds only when the presenter passed to the constructor is a
     * StatListeners.StatActions.
     */
    public StatListeners.StatActions getStatPresenter() {
        // Must call super: the override in this class calls back into this method and would
        // recurse without end.
        return (StatListeners.StatActions) super.getDisplayModel();
    }
}
