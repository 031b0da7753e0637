/*
 * Builds a function table from a TableInput. It validates f(x), the optional g(x), and the start,
 * end and step inputs, then formats the three bounds into engine strings and rejects ranges of
 * more than 200 steps. The shared MathEvaluator produces the list of x values. The global x
 * variable is set to each value in turn, f(x) and, when enabled, g(x) are evaluated, and x, f and
 * g results are collected into parallel lists. The previous value of x is written back before the
 * TableResult is returned.
 */
package casio.calculator.table;

import casio.calculator.table.model.TableInput;
import casio.calculator.table.model.TableResult;
import casio.engine.format.ExpressionValidator;
import casio.engine.format.ExpressionFormatter;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.engine.rules.MathEvaluator;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.errors.LimitExceededException;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.translate.ExpressionTools;
import casio.expression.ExpressionList;

import com.soltavik.function.Predicate;

import org.h.b.l.c_2;

import java.util.ArrayList;

public class TableBuilder {
    protected NoSuchMethodError noSuchMethodError;

    /**
     * Validation failures and LimitExceededException are thrown before x is touched. After that
     * the method changes the shared x variable, so any evaluation running at the same time would
     * see the temporary row values.
     */
    public static TableResult buildTable(TableInput tableInput, EvaluateConfig evaluateConfig) {
        ExpressionValidator.validate(tableInput.getFx());
        if (evaluateConfig.isUseGxFunction()) {
            // g(x) is validated only when the config enables it, so an unused g(x) input cannot
            // make the call fail.
            ExpressionValidator.validate(tableInput.getGx());
        }
        ExpressionValidator.validate(tableInput.getStart());
        ExpressionValidator.validate(tableInput.getEnd());
        ExpressionValidator.validate(tableInput.getStep());
        // Each bound is wrapped in parentheses when it is spliced in below. For example, start=1,
        // end=10 and step=0.5 give ((10)-(1))/(0.5)<=200, which is 18<=200, so the check passes.
        String start = ExpressionFormatter.format(tableInput.getStart(), evaluateConfig);
        String end = ExpressionFormatter.format(tableInput.getEnd(), evaluateConfig);
        String stepStr = ExpressionFormatter.format(tableInput.getStep(), evaluateConfig);

        MathEvaluator evaluator = MathEvaluator.getInstance();
        // (E-S)/D must not exceed 200 rows
        String lengthTable = "((" + end + ")-(" + start + "))/(" + stepStr + ")<=200";
        boolean isOk = evaluator.getVariable(lengthTable).bW_();
        if (!isOk) {
            throw new LimitExceededException();
        }

        // Table(x,{x,S,E,D})
        String tablePart = "Table(x,{x,(" + start + "),(" + end + "),(" + stepStr + ")})";
        // The same parenthesised bounds go into Table. Its result is cast to c_2 and read element
        // by element in the loop.
        c_2 table = (c_2) evaluator.getVariable(tablePart);
        ArrayList<FormatResult> fxValues = new ArrayList<>();
        ArrayList<FormatResult> gxValues = new ArrayList<>();
        ArrayList<FormatResult> xValues = new ArrayList<>();

        final FunctionExpression functionExpression = FunctionUtils.getX();
        // This copy of x's current value is what gets written back after the loop, so building a
        // table leaves x as it found it.
        final ExpressionList oldInstance = functionExpression.getValue().duplicate();


        // accepts every variable
        Predicate filter = new Predicate<FunctionExpression>() {
            @Override
            public boolean test(FunctionExpression integralExpression) {
                return true;
            }
        };

        // Indices run from 1 up to but not including table.H(), so element 0 never becomes a row.
        for (int i = 1; i < table.H() && i < table.H(); i++) {
            ExpressionList list = ExpressionFormatter.parse(table.a(i));
            // The f(x) and g(x) evaluations below take no x argument. They see this row's value
            // only through the variable set here.
            functionExpression.setValue(list);
            FormatResult fxResult = MathEvaluator.evaluateDefault(ExpressionTools.filterTokens(tableInput.getFx(), filter), evaluateConfig);
            fxValues.add(fxResult);
            if (evaluateConfig.isUseGxFunction()) {
                FormatResult aResult = MathEvaluator.evaluateDefault(ExpressionTools.filterTokens(tableInput.getGx(), filter), evaluateConfig);
                gxValues.add(aResult);
            }
            // The x column comes from evaluating the parsed value itself, so it is formatted the
            // same way as the function results.
            FormatResult xResult = MathEvaluator.evaluateDefault(list, evaluateConfig);
            xValues.add(xResult);
        }
        // restore the previous value of x
        functionExpression.setValue(oldInstance);

        // g(x) results are passed only when enabled. Otherwise the result carries null, which the
        // display checks to leave out the third column.
        return new TableResult(xValues, fxValues, evaluateConfig.isUseGxFunction() ? gxValues : null);
    }


}
