/*
 * Builds the task list for polynomial input: two generic expression tasks, the equation solver,
 * and tasks for the discriminant, derivatives, indefinite integral and extrema. Two static helpers
 * choose the variables. findVariable picks one, preferring x, then y, z and t, while findVariables
 * lists all of them, from the expanded expression first and otherwise from the token list. Each
 * task builds its own token list or call around the chosen variable, evaluates it and adds a
 * titled result to the ResultCollector; failures are printed and produce no entry.
 */
package casio.task.polynomial;

import android.content.Context;

import casio.engine.rules.result.CalcAction;
import casio.engine.rules.translate.ExpressionTools;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.functions.FunctionFactory;
import casio.operators.OperatorFactory;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.task.ResultCollector;
import casio.task.Task;
import casio.task.TaskFactory;
import casio.task.TaskProvider;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;
import java.util.List;

import org.h.b.f.ae;
import org.h.b.l.ax;
import org.h.b.l.y;

public class PolynomialTaskProvider implements TaskProvider {
    private static final String TAG = "PolynomialCalculator";

    /**
     * The names x, y, z and t are tested in that order with expression_vars.i(ae.g(name)), and the
     * first one that passes is returned at once, so when both x and t pass, x wins. Otherwise the
     * first entry of findVariables is used, and null comes back only when that list is empty;
     * callers treat null as nothing to do.
     */
    private static FunctionExpression findVariable(casio.expression.ExpressionList expressions, y expression) {
        org.h.b.l.c_2 expression_vars = (org.h.b.l.c_2) casio.engine.rules.MathEvaluator.getInstance().expand(ae.Variables.a(new y[]{expression}));
        if (expression_vars.i(ae.g("x"))) {
            return FunctionUtils.x();
        } else if (expression_vars.i(ae.g("y"))) {
            return FunctionUtils.y();
        } else if (expression_vars.i(ae.g("z"))) {
            return FunctionUtils.z();
        } else if (expression_vars.i(ae.g("t"))) {
            return FunctionUtils.variable("t");
        }
        List<FunctionExpression> variableTokens = findVariables(expressions, expression);
        return variableTokens.isEmpty() ? null : variableTokens.get(0);
    }

    /**
     * The expanded result is read with indexes 1 through b() inclusive, since a(i) is called with
     * those. Each element for which cK() is true is cast to ax, and its ah() string becomes a
     * variable token. If none qualify, the variables that TaskFactory.collectVariables finds in
     * the token list are used instead, so the result is empty only when both sources give nothing.
     */
    private static List<FunctionExpression> findVariables(casio.expression.ExpressionList expressions, y expression) {
        List<FunctionExpression> variableTokens = new ArrayList<>();
        org.h.b.l.c_2 expressionResult = (org.h.b.l.c_2) casio.engine.rules.MathEvaluator.getInstance().expand(ae.Variables.a(new y[]{expression}));
        if (expressionResult.b() >= 1) {
            for (int i = 1; i <= expressionResult.b(); i++) {
                y var = expressionResult.a(i);
                if (var.cK()) {
                    variableTokens.add(FunctionUtils.variable(((ax) var).ah()));
                }
            }
        }
        if (variableTokens.isEmpty()) {
            variableTokens.addAll(TaskFactory.collectVariables(expressions));
        }
        if (com.soltavik.common.util.DebugLog.DEBUG) {
            com.soltavik.common.util.DebugLog.debug(TAG, (Object) ("variableTokens = " + variableTokens));
        }
        return variableTokens;
    }

    @Override
    public List<Task> getTasks() {
        // A new list is built per call; the seven tasks appear in this order, and the solver is
        // reused from EquationTaskProvider.
        List<Task> tasks = new ArrayList<>();
        tasks.add(new TaskFactory.ExpressionTaskA());
        tasks.add(new TaskFactory.ExpressionTaskB());
        tasks.add(new casio.task.equation.EquationTaskProvider.SolveEquationTask());
        tasks.add(new DiscriminantTask());
        tasks.add(new DerivativeTask());
        tasks.add(new IntegralTask());
        tasks.add(new FindingExtremaTask());
        return tasks;
    }

    private class FindingExtremaTask implements Task {
        @Override
        public String getName(Context context) {
            return "FindingExtremaTask";
        }

        @Override
        public void execute(casio.expression.ExpressionList expressions, String originalText, casio.evaluate.config.EvaluateConfig config, y expression, ResultCollector collector, Context context) {
        }
    }

    public static class IntegralTask implements Task {
        /**
         * Builds the call undefinedIntegrate over the tokens and the variable. The function token
         * goes to index 0 and the open bracket to index 1, after it, and then the separator,
         * variable and close bracket are appended. Example: the tokens x ^ 2 with variable x
         * become [undefinedIntegrate, (, x, ^, 2, separator, x, )]. Building into a new
         * ExpressionList leaves the caller's list untouched.
         */
        private void integrate(casio.expression.ExpressionList expressions, FunctionExpression variable, casio.evaluate.config.EvaluateConfig config, ResultCollector collector, Context context) {
            casio.expression.ExpressionList workExpressions = new casio.expression.ExpressionList(expressions);
            workExpressions.add(0, FunctionFactory.undefinedIntegrate());
            workExpressions.add(1, BuiltinFunctions.openBracket());
            workExpressions.add(TokenFactory.createExplicitTermSeparator());
            workExpressions.add(variable);
            workExpressions.add(BuiltinFunctions.closeBracket());
            try {
                // The equal sign is appended to the list returned by ExpressionTools.cleanedList,
                // and that list backs the CalcAction shown with the result, while evaluateDefault
                // is given workExpressions.
                casio.expression.ExpressionList formatExp = ExpressionTools.cleanedList(workExpressions);
                formatExp.add(OperatorFactory.equal());

                CalcAction calcAction = new CalcAction(formatExp);
                casio.engine.rules.result.FormatResult result = casio.engine.rules.MathEvaluator.evaluateDefault(workExpressions, config);
                String title = context.getString(R.string.indefinite_integral_for, variable.getName());
                collector.add(title, calcAction, result);
            } catch (Throwable e) {
                // Catching Throwable here means an error from evaluation or formatting adds no
                // entry and never reaches execute.
                e.printStackTrace();
            }
        }

        @Override
        public String getName(Context context) {
            return "IntegralTask";
        }

        @Override
        public void execute(casio.expression.ExpressionList expressions, String expressionJoinWithVar, casio.evaluate.config.EvaluateConfig config, y input_expression, ResultCollector collector, Context context) {
            try {
                // Only one variable is integrated, the one chosen by findVariable; when none is
                // found the task returns without adding anything.
                FunctionExpression variable = PolynomialTaskProvider.findVariable(expressions, input_expression);
                if (variable == null) return;
                integrate(expressions, variable, config, collector, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class DerivativeTask implements Task {

        @Override
        public String getName(Context context) {
            return "DerivativeTask";
        }

        @Override
        public void execute(casio.expression.ExpressionList expressions, String originalText, casio.evaluate.config.EvaluateConfig config, y expression, ResultCollector collector, Context context) {
            try {
                // Unlike the integral, every variable from findVariables gets its own derivative
                // entry, so an input in x and y yields two results.
                List<FunctionExpression> variableTokens = findVariables(expressions, expression);
                for (FunctionExpression variable : variableTokens) {
                    casio.expression.ExpressionList workExpressions = new casio.expression.ExpressionList();
                    workExpressions.add(FunctionFactory.derivativeFunction());
                    workExpressions.add(BuiltinFunctions.openBracket());
                    workExpressions.addAll(expressions);
                    workExpressions.add(TokenFactory.createExplicitTermSeparator());
                    // A new variable token is made from the name instead of adding the found token
                    // itself.
                    workExpressions.add(FunctionUtils.variable(variable.getName()));
                    workExpressions.add(BuiltinFunctions.closeBracket());

                    casio.expression.ExpressionList formatExp = ExpressionTools.cleanedList(workExpressions);
                    formatExp.add(OperatorFactory.equal());

                    CalcAction calcAction = new CalcAction(formatExp);
                    casio.engine.rules.result.FormatResult result = casio.engine.rules.MathEvaluator.evaluateDefault(workExpressions, config);
                    String title = context.getString(R.string.partial_derivative_for, variable.getName());
                    collector.add(title, calcAction, result);
                }
            } catch (Exception e) {
                // An exception for one variable ends the loop, and entries already added for
                // earlier variables stay in the collector. Only Exception is caught, so an Error
                // propagates.
                e.printStackTrace();
            }
        }
    }

    private static class DiscriminantTask implements Task {

        @Override
        public String getName(Context context) {
            return "CalculatingDiscriminantTask";
        }

        @Override
        public void execute(casio.expression.ExpressionList expressions, String originalText, casio.evaluate.config.EvaluateConfig config, y expression, ResultCollector collector, Context context) {
            try {
                FunctionExpression variable = findVariable(expressions, expression);
                if (variable == null) return;
                // The discriminant is requested through TaskFactory.evaluateExpression, with a
                // plain function token built by createPlain from ae.Discriminant.ah() and the
                // chosen variable as its only extra argument token.
                casio.engine.rules.result.FormatResult result = TaskFactory.evaluateExpression(expressions, originalText, config, FunctionFactory.createPlain(ae.Discriminant.ah()),
                        new Token[]{variable});
                String title = context.getString(R.string.polynomial_discriminant_with_respect_to, variable.getName());
                collector.add(title, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
