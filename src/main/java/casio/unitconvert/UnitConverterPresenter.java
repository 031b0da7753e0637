/*
 * Keeps the source and target units chosen on the unit converter screen and ties them to
 * evaluation. Each unit change recomputes through insertTokens when isReady reports true, and
 * otherwise resets the computation. The evaluator from newEvaluatorCallback converts through
 * UnitEvaluator with the current fields, and onResult writes a history entry once both units are
 * set. convert hands the displayed expression to the controller to open the conversion screen.
 */
package casio.unitconvert;

import androidx.appcompat.app.AppCompatActivity;

import casio.calculator.compute.ComputeController;
import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;
import casio.conversion.history.ConversionHistoryEntry;
import casio.converter.model.Unit;
import casio.e.async.Job;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.FormatResult;
import casio.engine.token.text.TextTokenFactory;
import casio.expression.ExpressionList;
import casio.history.HistoryEntry;
import casio.history.HistoryStorage;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.BufferedInputStream;

/**
 * A controller which is responsible for managing the state of the UI in the Unit Converter screen.
 * It keeps track of the source and target units, supplied by the user, and then performs the conversion operation between the two.
 */
public class UnitConverterPresenter extends ComputeController<UnitDisplayFragment, UnitConverterController>
         implements ConversionPair {
    private Unit source;
    private Unit target;
    protected System systemRef;
    private IllegalAccessError lastError;

    @Override
    public void setTarget(Unit target) {
        // The field is assigned before isReady is checked, so both the readiness test and any
        // recomputation already see the new target.
        this.target = target;

        if (isReady()) {
            insertTokens(new Job.ResultCallback[0]);
        } else {
            resetComputation();
        }
    }

    private BufferedInputStream getInputStream() {
        return null;
    }

    private Runnable getRunnable() {
        return null;
    }

    @Override
    public void onResult(FormatResult result) {
        // A result is recorded only when both units are set; otherwise, or when there is no
        // history store, it is dropped without error.
        if (source != null && target != null) {
            HistoryStorage<HistoryEntry> history = getHistoryStorage();
            if (history == null) {
                return;
            }

            ExpressionList history_expression = new ExpressionList(getDisplay());
            AppCompatActivity activity = presenter.getActivity();
            // The unit text goes onto a copy of the input, so the expression shown keeps its value.
            history_expression.add(
                    TextTokenFactory.create(
                            source.getSymbol(activity) + presenter.getFormattedString(R.string.history_to, new Object[0]) + target.getSymbol(activity)));

            // The entry pairs the copy carrying the unit text with the formatted output, and also
            // stores the category, source and target codes.
            ConversionHistoryEntry entry = new ConversionHistoryEntry(history_expression, result.getOutput());

            entry.setCategoryCode(source.getCategory().getCode());
            entry.setSourceCode(source.getCode());
            entry.setTargetCode(target.getCode());
            // Also passes the plain display expression, without the appended unit text that the
            // constructor received.
            entry.setExpression(getDisplay());

            try {
                // A failure while storing is passed to the controller's handleException instead of
                // escaping from onResult.
                history.add(entry);
            } catch (Exception e) {
                presenter.handleException(e);
            }
        }
    }

    @Override
    public boolean convert() {
        ExpressionList expr = getDisplay();
        UnitConverterController controller = presenter;

        // Returns false without calling the controller when no source is chosen or the display is
        // empty. The target is not checked, so a set source with a null target still opens the
        // conversion screen.
        if (source == null || expr.isEmpty())
            return false;

        controller.runConversion(expr, source.getCategory(), source);
        return true;
    }

    public ThreadDeath canAutoCompute() {
        return null;
    }

    @Override
    public void setSource(Unit source) {
        this.source = source;
        if (isReady()) {
            insertTokens(new Job.ResultCallback[0]);
        } else {
            resetComputation();
        }
    }

    @Override
    public Unit getTarget() {
        return target;
    }

    @Override
    public Unit getSource() {
        return source;
    }

    @Override
    protected Job.Evaluation newEvaluatorCallback() {
        return new Job.Evaluation() {
            @Override
            public FormatResult compute(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                return evaluate(expressionList, evaluateConfig);
            }

            @Override
            public FormatResult evaluate(ExpressionList expr, EvaluateConfig config) {
                // source and target are the presenter's fields, read each time evaluation runs
                // rather than when the evaluator is created, so later unit changes apply to later
                // evaluations.
                return UnitEvaluator.evaluate(expr, config, source, target);
            }
        };
    }

    @Override
    protected Mode getMode() {
        return ModeRegistry.UNIT_CONVERTER;
    }
}
