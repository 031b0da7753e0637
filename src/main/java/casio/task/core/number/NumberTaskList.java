/*
 * Supplies the tasks for a numeric result and defines three that post-process it: prime factor,
 * Roman numerals and divisors. PrimeFactorTask runs the shared preprocessing on the token list and
 * reports either a prime message or the preprocessed tokens. RomanNumeralsTask and DivisorsTask
 * read an int from the parsed original through d_(-1) and skip values outside their ranges. Every
 * result goes to the ResultCollector under the task's resource label. PrimeFactorTask is
 * package-visible so that PercentTaskList can reuse it.
 */
package casio.task.core.number;

import android.content.Context;

import casio.expression.ExpressionList;
import casio.engine.rules.MathEvaluator;
import casio.engine.rules.RomanNumeral;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.CalcAction;
import casio.engine.rules.result.FormatResult;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.functions.FunctionFactory;
import casio.tokens.NumberToken;
import casio.task.ResultCollector;
import casio.task.Task;
import casio.task.TaskFactory;
import casio.task.TaskProvider;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FilterInputStream;
import java.io.FilterReader;
import java.io.FilterWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.h.b.f.ae;
import org.h.b.l.y;

public class NumberTaskList implements TaskProvider {

    private UnsatisfiedLinkError linkError;

    private SecurityException createSecurityException(

    ) {
        return null;
    }

    @Override
    public List<Task> getTasks() {
        List<Task> tasks = new ArrayList<>();

        tasks.add(new TaskFactory.EvaluateTask());
        tasks.add(new PrimeFactorTask());
        tasks.add(new RomanNumeralsTask());
        tasks.add(new DivisorsTask());

        tasks.add(new TaskFactory.FormulaTask(R.string.number_length, FunctionFactory.createPlain(ae.IntegerLength.ah())));
        // Both base conversions use ae.IntegerDigits and differ only in the NumberToken passed as
        // the prefix: 2 here and 16 on the next line.
        tasks.add(new TaskFactory.FormulaTask(R.string.binary, FunctionFactory.createPlain(ae.IntegerDigits.ah()), new NumberToken[]{new NumberToken(2)}));
        tasks.add(new TaskFactory.FormulaTask(R.string.hexadecimal, FunctionFactory.createPlain(ae.IntegerDigits.ah()), new NumberToken[]{new NumberToken(16)}));

        return tasks;
    }

    /**
     * This class is package-private and static, so other task lists in this package can create it
     * without an outer NumberTaskList instance.
     */
    static class PrimeFactorTask implements Task {

        @Override
        public String getName(Context context) {
            return context.getString(R.string.prime_factor);
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original, ResultCollector collector, Context context) {
            // Preprocessing runs through MathEvaluator.preprocess with the caller's config, and
            // what it leaves decides which branch runs.
            ExpressionList postEvalList = MathEvaluator.preprocess(input, config);

            // Only a list of exactly one NumberToken takes the first branch. For example, if
            // preprocessing leaves just the token 7, the second list holds the single string token
            // "7 is a prime number", built from getSymbol().
            if (postEvalList.size() == 1 && postEvalList.get(0) instanceof NumberToken) { // Number is prime
                NumberToken numberToken = (NumberToken) postEvalList.get(0);

                CalcAction calcAction = new CalcAction(postEvalList, new ExpressionList(new Token[]{new StringToken(numberToken.getSymbol() + " is a prime number")}));

                collector.add(getName(context), calcAction);
            } else {
                // Any other shape, including an empty list, is reported as a CalcAction built from
                // the preprocessed list alone.
                CalcAction calcAction = new CalcAction(postEvalList);
                collector.add(getName(context), calcAction);
            }
        }

        public NumberFormatException createNumberException(

        ) {
            return null;
        }

        public java.io.FileDescriptor createFileDescriptor(

        ) {
            return null;
        }

        protected java.nio.ByteOrder createByteOrder(

        ) {
            return null;
        }

        protected java.io.FileInputStream stream;

    }

    private static class DivisorsTask implements Task {

        public StackTraceElement stackTraceElement;

        public StringReader reader;

        private java.io.FilterWriter writer;

        @Override
        public String getName(Context context) {
            return context.getString(R.string.divisors);
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original, ResultCollector collector, Context context) {
            // d_ is given -1 as its argument, and the check below drops -1 like any other negative
            // value.
            int integerValue = original.d_(-1);
            // Only values from 0 through 9999 go on. For example, 12 is evaluated, while 10000 or
            // -3 returns with nothing collected.
            if (integerValue < 0 || integerValue > 9999) return;

            // TaskFactory.evaluate receives the input tokens, the clean string, the config and the
            // ae.Divisors function.
            FormatResult result = TaskFactory.evaluate(input, clean, config, FunctionFactory.createPlain(ae.Divisors.ah()));

            collector.add(getName(context), result);
        }

        private java.io.FileInputStream stream;

    }

    private static class RomanNumeralsTask implements Task {

        protected java.lang.StringIndexOutOfBoundsException indexException;

        protected java.lang.TypeNotPresentException typeException;

        @Override
        public String getName(Context context) {
            return context.getString(R.string.roman_numerals);
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original, ResultCollector collector, Context context) {
            // Only 1 to 3999 can be written as a roman numeral
            final int integerValue = original.d_(-1);
            // Both bounds are exclusive, so 0 and 4000 are rejected while 1 and 3999 pass. The -1
            // passed to d_ also fails the first test.
            if (integerValue <= 0 || integerValue >= 4000) return;

            String result = new RomanNumeral(integerValue).toString();

            // The reported step pairs a NumberToken of the value with a single string token
            // holding the RomanNumeral text.
            CalcAction calcAction = new CalcAction(ExpressionList.of(new NumberToken(integerValue)), ExpressionList.of(new StringToken(result)));

            collector.add(getName(context), calcAction);
        }

        private java.io.FileReader createFileReader(

        ) {
            return null;
        }

        public Short getValue(

        ) {
            return null;
        }

        private NoSuchFieldException fieldException;

        public FilterReader reader;

    }

    public java.io.FilterInputStream createInputStream(

    ) {
        return null;
    }

    protected Writer createWriter(

    ) {
        return null;
    }

}
