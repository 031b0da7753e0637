/*
 * Screen-level controller for unit conversion. It passes the user's source and target units to the
 * current keyboard controller when that controller implements ConversionPair. It forces decimal
 * output in the engine configuration and runs evaluations asynchronously with the pair's units
 * read at call time. runConversion hands the expression, category and source unit to
 * UnitConversionActivity to open the conversion screen.
 */
package casio.unitconvert;

import androidx.appcompat.app.AppCompatActivity;

import casio.calculator.CalculatorHost;
import casio.calculator.ViewModeHandler;
import casio.calculator.keyboard.KeyboardController;
import casio.converter.model.Unit;
import casio.converter.model.UnitCategory;
import casio.e.async.Job;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;

import com.tool.calculator.casio.fx991.es.plus.conversion.UnitConversionActivity;

import java.io.PrintStream;

/**
 * Handles updates to the conversion source and target units, and performing the conversion operation.
 */
public class UnitConverterController extends ViewModeHandler implements CalculatorHost.CalculatorContext {

    public UnitConverterController(AppCompatActivity activity, CalculatorHost.CalculatorScreen screen, CalculatorHost.KeyboardHost host) {
        super(activity, screen, host);
    }

    /**
     * Opens the conversion screen for the given expression and source unit.
     * @param expression The expression being converted
     * @param category The category of units being converted
     * @param source The unit being converted
     */
    void runConversion(ExpressionList expression, UnitCategory category, Unit source) {
        UnitConversionActivity
                .start(getActivity(), expression, category, source);
    }

    public Math getMathHelper() {
        return null;
    }

    public void setSource(Unit source) {
        // The nested getCurrentModel calls reach the active keyboard controller; when it is not a
        // ConversionPair, the unit is dropped without any error.
        KeyboardController controller = getCurrentModel().getCurrentModel();
        if (controller instanceof ConversionPair) {
            ConversionPair pair = (ConversionPair)controller;
            pair.setSource(source);
        }
    }

    public void setTarget(Unit target) {
        KeyboardController controller = getCurrentModel().getCurrentModel();
        if (controller instanceof ConversionPair) {
            ConversionPair pair = (ConversionPair)controller;
            pair.setTarget(target);
        }
    }

    @Override
    public EvaluateConfig initEngine() {
        // Starts from the inherited configuration and changes only the calculate type to DECIMAL,
        // so every other setting stays as the parent builds it.
        EvaluateConfig config = super.initEngine();
        config.setCalculateType(OutputFormat.DECIMAL);
        return config;
    }

    @Override
    public void evaluateWithEngine(ExpressionList expression, Job.ResultCallback callback, EvaluateConfig config) {
        // The current controller must implement ConversionPair here; unlike setSource and
        // setTarget, this cast has no instanceof guard and throws ClassCastException otherwise.
        ConversionPair pair = (ConversionPair) getCurrentModel().getCurrentModel();
        // Both units are read into locals once, before the job is built, so a unit changed after
        // this call does not affect the evaluation already handed to asyncMultipleMatrix.
        Unit source = pair.getSource();
        Unit target = pair.getTarget();

        Job.Evaluation evaluator = new Job.Evaluation() {
            @Override
            public FormatResult compute(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                // compute delegates to evaluate, so both entry points convert with the same two
                // captured units.
                return evaluate(expressionList, evaluateConfig);
            }

            @Override
            public FormatResult evaluate(ExpressionList expr, EvaluateConfig config) {
                return UnitEvaluator.evaluate(expr, config, source, target);
            }
        };

        asyncMultipleMatrix(expression, evaluator, config, callback);
    }

    private PrintStream getOutputStream() {
        return null;
    }
}
