/*
 * Turns an input into engine text by building and formatting its tree, hands that text to
 * MathEvaluator, and chooses a TaskProvider by testing the engine expression in a fixed order,
 * where the first test that passes decides. ParseResult carries everything the chosen tasks need.
 */
package casio.history2.task;

import casio.engine.rules.MathEvaluator;
import casio.engine.rules.result.ResultUtils;
import casio.engine.rules.translate.ExpressionTools;
import casio.evaluate.config.EvaluateConfig;
import casio.expression.ExpressionList;
import casio.task.TaskProvider;
import casio.task.core.matrix.MatrixTaskList;
import casio.task.core.matrix.VectorTaskList;
import casio.task.core.number.BasicTaskList;
import casio.task.core.number.NumberTaskList;
import casio.task.core.number.PercentTaskList;
import casio.task.core.number.PolarTaskList;
import casio.task.equation.EquationTaskProvider;
import casio.task.equation.SystemTaskProvider;
import casio.task.polynomial.PolynomialTaskProvider;

import org.h.b.f.ae;
import org.h.b.l.y;
import org.matheclipse.core.expression.S;
import org.matheclipse.core.interfaces.IExpr;

/**
 * Reads an input into engine text and an engine expression, and picks the tasks that fit it: an
 * equation, a system of equations, a matrix, a vector, an expression in variables, an integer, a
 * real number or a complex number.
 */
public class TaskParser {

    public ParseResult parse(ExpressionList input, EvaluateConfig config) {
        String text = ExpressionTools.buildTree(input, config).format(config);
        // The text formatted with config is what the engine reads; the same text and config are
        // kept in the result.
        y expression = MathEvaluator.getInstance().deleteVariable(text);
        return new ParseResult(findTasks(expression), input, text, config, expression);
    }

    private TaskProvider findTasks(y expression) {
        IExpr parsed = expression.unwrap();
        // Checked before anything else, so an equation never reaches the expansion below.
        if (parsed.isEqual()) {
            return new EquationTaskProvider();
        }
        // A list that contains Equal anywhere, heads included, is treated as a system of
        // equations.
        if (parsed.isList() && !parsed.isFree(S.Equal, true)) {
            return new SystemTaskProvider();
        }
        MathEvaluator evaluator = MathEvaluator.getInstance();
        // Every later test looks at the expanded value, not the unexpanded expression.
        y value = evaluator.expand(expression);
        if (ResultUtils.isMatrixLike(value)) {
            return new MatrixTaskList();
        }
        // When aa() of the expanded value is zero or more, vector tasks are chosen.
        if (value.aa() >= 0) {
            return new VectorTaskList();
        }
        // The expanded ae.Variables call is applied to the value, and a positive b() selects
        // polynomial tasks.
        if (evaluator.expand(ae.Variables.a(new y[]{value})).b() > 0) {
            return new PolynomialTaskProvider();
        }
        if (value.cv()) {
            return new NumberTaskList();
        }
        if (value.unwrap().isRealResult()) {
            return new PercentTaskList();
        }
        if (value.unwrap().isNumericFunction()) {
            return new PolarTaskList();
        }
        // Reached only when no earlier test passes.
        return new BasicTaskList();
    }

    /**
     * The input with its engine text, the settings and the engine expression, as the tasks take
     * them, and the tasks picked for it.
     */
    public static class ParseResult {
        /**
         * As parse passes them, expression holds the original input list, target the engine text,
         * variables the EvaluateConfig and options the engine expression.
         */
        private final TaskProvider taskSet;
        private final ExpressionList expression;
        private final String target;
        private final EvaluateConfig variables;
        private final y options;

        ParseResult(TaskProvider taskSet, ExpressionList expression, String target,
                    EvaluateConfig variables, y options) {
            this.taskSet = taskSet;
            this.expression = expression;
            this.target = target;
            this.variables = variables;
            this.options = options;
        }

        public TaskProvider getTaskSet() {
            return taskSet;
        }

        public ExpressionList getExpression() {
            return expression;
        }

        public String getTarget() {
            return target;
        }

        public EvaluateConfig getVariables() {
            return variables;
        }

        public y getOptions() {
            return options;
        }
    }
}
