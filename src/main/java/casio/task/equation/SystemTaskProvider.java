/*
 * Offers tasks for a system of equations: getTasks returns ExpressionTaskA, the solver task and
 * ExpressionTaskB, in that order. The solver collects every variable in the token list, including
 * those inside matrix cells, and folds their names into one value. It expands the parsed
 * expression through MathEvaluator and passes both to ae.bz. That answer is turned into text and a
 * FormatResult and added to the ResultCollector as a single entry, not one per variable.
 */
package casio.task.equation;

import android.content.Context;

import casio.engine.rules.MathEvaluator;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.FormatResult;
import casio.expr.token.Token;
import casio.calculator.token.matrix.MatrixToken;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.engine.format.ExpressionFormatter;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.task.ResultCollector;
import casio.task.Task;
import casio.task.TaskFactory;
import casio.task.TaskProvider;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.CharArrayReader;
import java.io.StringWriter;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.h.b.f.ae;
import org.h.b.l.y;

/**
 * Provides the tasks for systems of equations.
 */

public class SystemTaskProvider implements TaskProvider {
    public InstantiationException instantiation;
    protected ExceptionInInitializerError initError;
    protected CharArrayReader charReader;
    protected Exception exception;

    private ShortBuffer shortBuffer() {
        return null;
    }

    @Override
    public List<Task> getTasks() {
        List<Task> tasks = new ArrayList<>();
        tasks.add(new TaskFactory.ExpressionTaskA());
        tasks.add(new SolveSystemTask());
        tasks.add(new TaskFactory.ExpressionTaskB());
        return tasks;
    }

    private static class SolveSystemTask implements Task {
        private static final String TAG = "SolveTask";

        private StringWriter getWriter() {
            return null;
        }

        /**
         * Same traversal as the single-equation solver: matrix cells are scanned recursively and
         * only tokens accepted by FunctionUtils.isVariable are kept, with duplicates merged by the
         * TreeSet's ordering.
         */
        private TreeSet<FunctionExpression> collectVariables(ExpressionList expressions) {
            TreeSet<FunctionExpression> variableTokens = new TreeSet<>();
            for (Token token : expressions) {
                if (token instanceof MatrixToken) {
                    ArrayExpression matrix = ((MatrixToken) token).getMatrix();
                    for (int i = 0; i < matrix.getRows(); i++) {
                        for (int j = 0; j < matrix.getCols(); j++) {
                            variableTokens.addAll(collectVariables(matrix.getCell(i, j)));
                        }
                    }
                } else if (token instanceof FunctionExpression) {
                    FunctionExpression functionExpression = (FunctionExpression) token;
                    if (FunctionUtils.isVariable(functionExpression)) {
                        variableTokens.add(functionExpression);
                    }
                }
            }
            return variableTokens;
        }

        @Override
        public String getName(Context context) {
            return context.getString(R.string.solve_equation);
        }

        @Override
        public void execute(ExpressionList expressions, String originalText, EvaluateConfig config, y expression, ResultCollector collector, Context context) {
            try {
                TreeSet<FunctionExpression> variables = collectVariables(expressions);
                // vars starts from ae.h() and is replaced by vars.m(...) once per variable name,
                // in the set's sorted order, so that order is the one passed on to ae.bz.
                org.h.b.l.c_2 vars = ae.h();
                for (FunctionExpression var : variables) {
                    vars = vars.m(ae.g(var.getName()));
                }
                // Checking DEBUG first skips building the log string when debugging is off.
                if (com.soltavik.common.util.DebugLog.DEBUG) {
                    com.soltavik.common.util.DebugLog.debug(TAG, (Object) ("variables = " + vars));
                }
                MathEvaluator evaluator = MathEvaluator.getInstance();
                // The equations come from the parsed expression argument, not from the token list;
                // the token list is used only to collect variables and for calculateSimple.
                y equations = evaluator.expand(ae.aA((expression)));
                if (com.soltavik.common.util.DebugLog.DEBUG) {
                    com.soltavik.common.util.DebugLog.debug(TAG, (Object) ("equations = " + equations));
                }
                org.h.b.l.c_2 solutions = ae.bz(equations, vars);
                String expText = ExpressionFormatter.toText(solutions);
                FormatResult formatResult = MathEvaluator.calculateSimple(expressions, expText, solutions, config, false);
                // The title's argument is vars.b(), taken after all variables have been added.
                String resultTitle = context.getString(R.string.solve_system_equations, vars.b());
                collector.add(resultTitle, formatResult);
            } catch (Throwable e) {
                // Any Throwable, including one from ae.bz or from formatting, is printed and
                // swallowed, so a failed solve adds nothing to the collector.
                e.printStackTrace();
            }
        }
    }
}
