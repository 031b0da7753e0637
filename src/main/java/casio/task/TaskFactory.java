/*
 * Builds and runs the common tasks over an input. The helpers wrap the input tokens in an engine
 * function call and pass them to MathEvaluator.evaluateDefault. Each task calls the evaluator with
 * its own variant of the settings, always on config.copy() rather than config itself, and hands
 * the outcome to the ResultCollector under its localized title. collectVariables walks the tokens,
 * descending into matrix cells, to find the variables. The class holds no state, so tasks can be
 * created and run in any order.
 */
package casio.task;

import android.content.Context;

import casio.calculator.token.matrix.MatrixToken;
import casio.engine.rules.MathEvaluator;
import casio.engine.rules.result.CalcAction;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.result.ResultSolver;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.functions.Function;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.h.b.l.y;

/**
 * The tasks shared by the task lists, and the helpers they build on.
 */
public class TaskFactory {

    /**
     * Private so that only the static members and nested classes are used.
     */
    private TaskFactory() {
    }

    /**
     * Evaluates function(input).
     */
    public static FormatResult evaluate(ExpressionList input, String clean, EvaluateConfig config, Function function) {
        // An empty argument array makes this a one-argument call, e.g. function f over input x+1
        // gives f(x+1).
        return evaluateExpression(input, clean, config, function, new Token[0]);
    }

    /**
     * Evaluates function(input, arguments...), the arguments following the input.
     */
    public static FormatResult evaluateExpression(ExpressionList input, String clean, EvaluateConfig config,
                                                  Function function, Token[] arguments) {
        // Token order built here: the function, an open bracket, every input token, then an
        // explicit term separator and one token per argument, then the close bracket; for f, input
        // x+1 and arguments [2, 3] this is f(x+1, 2, 3).
        ExpressionList expression = new ExpressionList();
        expression.add(function);
        expression.add(BuiltinFunctions.openBracket());
        expression.addAll(input);
        // Each argument is a single token, and the array must not be null; an empty array adds
        // nothing.
        for (Token argument : arguments) {
            expression.add(TokenFactory.createExplicitTermSeparator());
            expression.add(argument);
        }
        expression.add(BuiltinFunctions.closeBracket());
        return MathEvaluator.evaluateDefault(expression, config.copy());
    }

    /**
     * The variables of the input, each once and in name order; matrix cells are searched too.
     */
    public static List<FunctionExpression> collectVariables(ExpressionList expressions) {
        // A TreeSet both drops duplicates and sorts, using the ordering of FunctionExpression, so
        // two occurrences of the same variable count once.
        TreeSet<FunctionExpression> variables = new TreeSet<>();
        for (Token token : expressions) {
            // Each matrix cell is itself a token list and is searched recursively, row by row, so
            // matrices nested inside cells are searched too.
            if (token instanceof MatrixToken) {
                ArrayExpression matrix = ((MatrixToken) token).getMatrix();
                for (int i = 0; i < matrix.getRows(); i++) {
                    for (int j = 0; j < matrix.getCols(); j++) {
                        variables.addAll(collectVariables(matrix.getCell(i, j)));
                    }
                }
            } else if (token instanceof FunctionExpression) {
                FunctionExpression expression = (FunctionExpression) token;
                // Function tokens that FunctionUtils.isVariable rejects are skipped, and every
                // other kind of token is ignored.
                if (FunctionUtils.isVariable(expression)) {
                    variables.add(expression);
                }
            }
        }
        // Returned as a new ArrayList the caller may change; empty input gives an empty list.
        return new ArrayList<>(variables);
    }

    /**
     * The value of the input as the settings ask for it.
     */
    public static class EvaluateTask implements Task {
        @Override
        public String getName(Context context) {
            return context.getString(R.string.task_result);
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original,
                            ResultCollector collector, Context context) {
            // Uses the settings unchanged, so the output format follows the user's choice.
            collector.add(getName(context), MathEvaluator.evaluateDefault(input, config.copy()));
        }
    }

    /**
     * The value of the input as a decimal number.
     */
    public static class SummaryTask implements Task {
        @Override
        public String getName(Context context) {
            return context.getString(R.string.task_decimal_approximation);
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original,
                            ResultCollector collector, Context context) {
            // Only the output format is switched to DECIMAL; every other setting stays as the
            // caller set it.
            EvaluateConfig decimal = config.copy().setCalculateType(OutputFormat.DECIMAL);
            collector.add(getName(context), MathEvaluator.evaluateDefault(input, decimal));
        }
    }

    /**
     * The other forms of the value: decimal, fraction, mixed fraction and the rest that apply.
     */
    public static class AlternativeFormTask implements Task {
        @Override
        public String getName(Context context) {
            return context.getString(R.string.task_alternative_form);
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original,
                            ResultCollector collector, Context context) {
            // First the value under the user's settings, then ResultSolver lists the forms that
            // value can take.
            FormatResult result = MathEvaluator.evaluateDefault(input, config.copy());
            for (FormatResult form : new ResultSolver().solve(result, config.copy())) {
                // Skips a form only if it is the very object evaluated above, so the main value is
                // not listed again; an equal but separate object would still be added.
                if (form != result) {
                    // Each form gets the title "task name: form display name", so several forms
                    // can sit under one task name.
                    collector.add(getName(context) + ": " + form.getDisplayName(context), form);
                }
            }
        }
    }

    /**
     * The input as it was read.
     */
    public static class ExpressionTaskA implements Task {
        @Override
        public String getName(Context context) {
            return context.getString(R.string.task_input);
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original,
                            ResultCollector collector, Context context) {
            // Reports the input tokens through CalcAction, with no call to the evaluator.
            collector.add(getName(context), new CalcAction(input));
        }
    }

    /**
     * The input simplified, with its variables kept.
     */
    public static class ExpressionTaskB implements Task {
        @Override
        public String getName(Context context) {
            return context.getString(R.string.task_simplified);
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original,
                            ResultCollector collector, Context context) {
            // SYMBOLIC output and setKeepAllVariable(true) are both set on config.copy(), not on
            // config, before the evaluation.
            EvaluateConfig symbolic = config.copy().setCalculateType(OutputFormat.SYMBOLIC).setKeepAllVariable(true);
            collector.add(getName(context), MathEvaluator.evaluateDefault(input, symbolic));
        }
    }

    /**
     * One engine function applied to the input, with optional arguments after it.
     */
    public static class FormulaTask implements Task {
        /**
         * String resource of the title, resolved on every getName call.
         */
        private final int nameResId;
        private final Function function;
        /**
         * Extra tokens passed after the input; stored as given, so later changes to the array show
         * up in later runs.
         */
        private final Token[] arguments;

        public FormulaTask(int nameResId, Function function) {
            // No arguments: the function is applied to the input alone.
            this(nameResId, function, new Token[0]);
        }

        public FormulaTask(int nameResId, Function function, Token[] arguments) {
            this.nameResId = nameResId;
            this.function = function;
            this.arguments = arguments;
        }

        @Override
        public String getName(Context context) {
            return context.getString(nameResId);
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original,
                            ResultCollector collector, Context context) {
            // Delegates to evaluateExpression; e.g. a task built with function g and arguments [5]
            // reports g(input, 5).
            collector.add(getName(context), evaluateExpression(input, clean, config, function, arguments));
        }
    }
}
