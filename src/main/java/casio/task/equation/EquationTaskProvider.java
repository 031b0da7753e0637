/*
 * Supplies the equation-solving tasks: getTasks returns a fresh list with the solver task followed
 * by TaskFactory.ExpressionTaskB. The solver's execute gathers every variable in the token list
 * into a sorted set, looking inside matrix cells too, and then calls solveFor once per variable.
 * solveFor works on a duplicate of the tokens and appends "= 0" when no equation is present. It
 * runs EquationSolver for that variable and hands results that are not errors to the
 * ResultCollector under a localized title.
 */
package casio.task.equation;

import android.content.Context;

import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.CalcAction;
import casio.engine.rules.result.ErrorResult;
import casio.engine.rules.result.FormatResult;
import casio.expr.token.Token;
import casio.tokens.DigitFactory;
import casio.calculator.token.matrix.MatrixToken;
import casio.operators.OperatorFactory;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.task.ResultCollector;
import casio.task.Task;
import casio.task.TaskFactory;
import casio.task.TaskProvider;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import org.h.b.l.y;

public class EquationTaskProvider implements TaskProvider {
    private ThreadLocal localValue;
    protected OutOfMemoryError error;
    public UnsupportedEncodingException encoding;
    private Runnable callback;

    protected ByteOrder byteOrder() {
        return null;
    }

    private FloatBuffer buffer() {
        return null;
    }

    @Override
    public List<Task> getTasks() {
        // A new list is built on every call, so a caller that changes it affects no other caller.
        List<Task> tasks = new ArrayList<>();
        tasks.add(new SolveEquationTask());
        tasks.add(new TaskFactory.ExpressionTaskB());
        return tasks;
    }


    public static class SolveEquationTask implements Task {
        public ThreadLocal threadLocal;
        public Void voidValue;

        public IncompatibleClassChangeError getFailure() {
            return null;
        }

        protected UnsupportedEncodingException encodingError;
        protected InternalError internalError;

        public LineNumberReader getReader() {
            return null;
        }

        @Override
        public String getName(Context context) {
            return context.getString(R.string.solve_equation);
        }

        /**
         * This method is recursive. For a MatrixToken each cell is scanned row by row through a
         * nested call, and a FunctionExpression is kept only when FunctionUtils.isVariable accepts
         * it; other tokens are skipped. The TreeSet merges entries that compare equal and orders
         * the result by FunctionExpression's natural ordering, so the tokens x, +, x give the
         * single entry x.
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

        private void solveFor(ExpressionList expressions, FunctionExpression variable, EvaluateConfig config, ResultCollector collector, Context context) {
            try {
                // Working on a copy matters because execute passes the same list for each
                // variable; appending to the original would stack a second "= 0" on the next call.
                ExpressionList workExpressions = expressions.duplicate();
                // Example: the tokens x^2-4, which hold no equation, become x^2-4=0 before
                // solving, while input that already holds an equation is solved as given.
                if (casio.engine.util.ExpressionSimplifier.containsEquation(workExpressions)) {
                    //nothing to do
                } else {
                    workExpressions.add(OperatorFactory.equal());
                    workExpressions.add(DigitFactory.zero());
                }

                FormatResult result = new casio.calculator.equation.solver.EquationSolver().solve(workExpressions, variable, config, false);
                // Only an ErrorResult whose isError() is true is dropped; any other result,
                // including an ErrorResult that is not an error, is collected.
                if (result instanceof ErrorResult && ((ErrorResult) result).isError()) {
                    return;
                }
                CalcAction calcAction = new CalcAction(workExpressions);
                String title = context.getString(R.string.solve_equation_for, variable.getName());
                collector.add(title, calcAction, result);
            } catch (ClassCastException e) {
                // A ClassCastException is rethrown and ends the loop in execute. Every other
                // Throwable is printed and swallowed, so the next variable is still tried.
                throw e;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void execute(ExpressionList expressions, String originalText, EvaluateConfig config, y expression, ResultCollector collector, Context context) {
            Collection<FunctionExpression> variableTokens = collectVariables(expressions);
            for (FunctionExpression variable : variableTokens) {
                solveFor(expressions, variable, config, collector, context);
            }
        }
    }
}
