/*
 * Connects the table view to the calculation engine. loadTable reads the view's current TableInput
 * and passes a job that calls TableBuilder.buildTable to the inherited asynchronous runner,
 * together with the caller's callback, which receives the outcome.
 */
package casio.calculator.table;

import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;

import casio.calculator.CalculatorHost;
import casio.calculator.ViewModeHandler;
import casio.calculator.table.model.TableInput;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.FormatResult;
import casio.e.async.Job;
import casio.expression.ExpressionList;

public class TablePresenter extends ViewModeHandler implements TableContract.TableActions {
    public TablePresenter(CalculatorActivity activity, TableContract.TableView tableView, CalculatorHost.KeyboardHost keyboardHost) {
        super(activity, tableView, keyboardHost);
    }

    private NoSuchFieldException getFieldError() {
        return null;
    }

    @Override
    public void loadTable(Job.ResultCallback callback) {
        // The input is read on the calling thread before the job starts, and the job keeps a
        // reference to this same TableInput object.
        final TableInput input = ((TableContract.TableView) getDisplayModel()).getModel();
        // The empty ExpressionList is only a required argument. Both job methods build from input
        // and ignore the expression they receive.
        asyncMultipleMatrix(new ExpressionList(), new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                // Uses the presenter's engine field, not the parameter passed in.
                return TableBuilder.buildTable(input, TablePresenter.this.engine);
            }

            @Override
            public FormatResult compute(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                // compute delegates to evaluate, so whichever entry point the runner calls, the
                // same table gets built.
                return evaluate(expressionList, evaluateConfig);
            }

        }, engine, callback);
    }

    protected NullPointerException getNullError() {
        return null;
    }

}
