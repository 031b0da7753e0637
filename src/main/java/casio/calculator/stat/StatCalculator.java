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

public class StatCalculator extends ViewModeHandler implements StatContract.Listener {
    public StringWriter writer;
    protected BufferedWriter bufferedWriter;

    public StatCalculator(CalculatorActivity context, StatContract.Presenter presenter, CalculatorHost.KeyboardHost keyboardSwitcher) {
        super(context, presenter, keyboardSwitcher);
    }

    @Override
    public CalculatorHost.CalculatorScreen getPresenter() {
        return getStatPresenter();
    }

    @Override
    public void calculate(final ExpressionList expressionList, Job.ResultCallback callback, EvaluateConfig evaluateConfig) {
        // While the table is being edited, input goes to the standard evaluation; otherwise it is
        // evaluated against the stored statistics data.
        if (getStatPresenter().isEditing()) {
            super.calculate(expressionList, callback, evaluateConfig);
        } else {
            // Each task ignores the expression list it receives and works from the config, so
            // callers pass an empty list.
            Job.Evaluation calculatorTask = new Job.Evaluation() {

                @Override
                public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig config) {
                    // This path goes through prepare, so the table variables are refreshed before
                    // the expression is evaluated.
                    return StatEvaluator.getInstance().evaluate(expressionList, config);
                }

                @Override
                public Object call(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                    return evaluate(expressionList, evaluateConfig);
                }
            };
            executeTask(expressionList, calculatorTask, evaluateConfig, callback);
        }
    }

    @Override
    public void calculateSingleVarStats(Job.ResultCallback callback, EvaluateConfig config) {
        Job.Evaluation task = new Job.Evaluation() {

            @Override
            public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig calculateType) {
                return StatEvaluator.getInstance().buildScatterResult(calculateType);
            }

            @Override
            public Object call(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                return evaluate(expressionList, evaluateConfig);
            }
        };

        executeTask(new ExpressionList(), task, config, callback);
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        getStatPresenter().showError(getErrorMessage(exception));
    }

    @Override
    public void calculatePairedVarStats(Job.ResultCallback callback, EvaluateConfig config) {
        Job.Evaluation task = new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig calculateType) {
                return StatEvaluator.getInstance().buildFitResult(calculateType);
            }

            @Override
            public Object call(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                return evaluate(expressionList, evaluateConfig);
            }
        };

        executeTask(new ExpressionList(), task, config, callback);
    }

    @Override
    public void calculateRegression(Job.ResultCallback callback, EvaluateConfig config) {
        Job.Evaluation task = new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig calculateType) {
                return StatEvaluator.getInstance().buildRegressionResult(calculateType);
            }

            @Override
            public Object call(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                return evaluate(expressionList, evaluateConfig);
            }
        };

        executeTask(new ExpressionList(), task, config, callback);
    }

    /**
     * Gives a result with the window, the data points and the regression curve.
     */
    @Override
    public void calculateGraph(Job.ResultCallback callback, EvaluateConfig config) {
        Job.Evaluation task = new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig calculateType) {
                return StatEvaluator.getInstance().buildHistogramPlot(calculateType);
            }

            @Override
            public Object call(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                return evaluate(expressionList, evaluateConfig);
            }
        };

        executeTask(new ExpressionList(), task, config, callback);
    }

    @Override
    public MatrixContract.MatrixEditor getEditor() {
        return getStatPresenter();
    }

    /**
     * The cast holds only when the presenter passed to the constructor is a
     * StatContract.Presenter.
     */
    public StatContract.Presenter getStatPresenter() {
        return (StatContract.Presenter) super.getPresenter();
    }
}
