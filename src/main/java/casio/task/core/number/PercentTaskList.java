/*
 * Supplies, on each call, a new list of tasks: evaluation, summary, alternative form, the
 * percentage task defined here, prime factor reused from NumberTaskList and a continued-fraction
 * formula. PercentageTask expands the parsed original to a double. Only for values from 0 to 1
 * inclusive does it report the value scaled by 100, as a formatted string followed by the percent
 * operator.
 */
package casio.task.core.number;

import android.content.Context;

import casio.expression.ExpressionList;
import casio.engine.rules.MathEvaluator;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.format.FormatUtils;
import casio.engine.rules.result.CalcAction;
import casio.expr.token.StringToken;
import casio.functions.FunctionFactory;
import casio.tokens.NumberToken;
import casio.engine.tokens.operators.OperatorFactory;
import casio.task.ResultCollector;
import casio.task.Task;
import casio.task.TaskFactory;
import casio.task.TaskProvider;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterWriter;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.List;

import org.h.b.f.ae;
import org.h.b.l.y;

public class PercentTaskList implements TaskProvider {

    public IllegalThreadStateException threadStateException;

    @Override
    public List<Task> getTasks() {
        List<Task> tasks = new ArrayList<>();

        tasks.add(new TaskFactory.EvaluateTask());
        tasks.add(new TaskFactory.SummaryTask());
        tasks.add(new TaskFactory.AlternativeFormTask());
        // PercentageTask is an inner, non-static class, so each instance is tied to the
        // PercentTaskList whose getTasks created it.
        tasks.add(new PercentageTask());

        tasks.add(new NumberTaskList.PrimeFactorTask());
        tasks.add(new TaskFactory.FormulaTask(R.string.continued_fraction, FunctionFactory.createPlain(ae.ContinuedFraction.ah())));

        return tasks;
    }

    private class PercentageTask implements Task {

        @Override
        public String getName(Context context) {
            return context.getString(R.string.percentage);
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original, ResultCollector collector, Context context) {
            try {
                // Expands original with the shared evaluator and reads it as a double through
                // cl(). An exception here or further on is caught at the end of the method.
                double result = MathEvaluator.getInstance().expand(original).cl();

                // The range is written negated so that NaN, which fails both comparisons, also
                // returns. The bounds 0 and 1 themselves are kept.
                if (!(result <= 1 && result >= 0)) return;

                // For example, 0.375 becomes 37.5, and the bounds map to 0 and 100.
                result *= 100;

                String resultStr = FormatUtils.formatDouble(result, 2);

                // The step goes from a NumberToken of the already scaled value to the text
                // formatted with argument 2, followed by the percent operator token.
                CalcAction calcAction = new CalcAction(ExpressionList.of(new NumberToken(result)), new ExpressionList(new StringToken(resultStr), OperatorFactory.percent()));

                collector.add(getName(context), calcAction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public ArithmeticException createArithmeticException(

        ) {
            return null;
        }

        private java.lang.StringBuilder builder;

        protected StringBuilder createStringBuilder(

        ) {
            return null;
        }

        protected ClassCircularityError circularityError;

        protected java.lang.NullPointerException nullException;

        private java.io.ObjectStreamException createObjectStreamException(

        ) {
            return null;
        }

        protected java.io.FilterWriter createFilterWriter(

        ) {
            return null;
        }

        protected StringIndexOutOfBoundsException indexException;

    }

    private InstantiationError createInstantiationError(

    ) {
        return null;
    }

    protected ObjectStreamException streamException;

    protected CloneNotSupportedException cloneException;

    private UnsupportedClassVersionError versionError;

}
