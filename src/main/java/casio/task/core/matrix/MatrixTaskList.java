/*
 * Builds the list of tasks offered for a matrix result and defines the two task kinds that need
 * more than a plain formula. Most entries wrap one engine function in TaskFactory.FormulaTask. The
 * entries built as GuardedMatrixTask first use isSquareMatrix on the parsed original expression to
 * confirm that SquareMatrixQ holds, and they skip silently when it does not. TotalTask rewrites a
 * copy of the input tokens so the ae.Total and ae.Flatten function tokens wrap them, then
 * evaluates that copy. Each task reports through the ResultCollector under its own resource label.
 */
package casio.task.core.matrix;

import android.content.Context;

import casio.expression.ExpressionList;
import casio.engine.rules.MathEvaluator;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.FormatResult;
import casio.expr.token.Token;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.functions.Function;
import casio.functions.FunctionFactory;
import casio.engine.token.variable.FunctionUtils;
import casio.task.ResultCollector;
import casio.task.Task;
import casio.task.TaskFactory;
import casio.task.TaskProvider;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileOutputStream;
import java.io.ObjectStreamException;
import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.util.ArrayList;
import java.util.List;

import org.h.b.f.ae;
import org.h.b.l.y;

public class MatrixTaskList implements TaskProvider {

    private DoubleBuffer doubleBuffer() {
        return null;
    }

    @Override
    public List<Task> getTasks() {
        // Each call builds a new list of new task instances, so a caller can reorder or filter the
        // list without affecting later calls.
        List<Task> tasks = new ArrayList<>();

        tasks.add(new TaskFactory.EvaluateTask());
        tasks.add(new TotalTask());
        tasks.add(new TaskFactory.FormulaTask(R.string.matrix_dimension_row_col, FunctionFactory.createPlain(ae.Dimensions.ah())));
        tasks.add(new TaskFactory.FormulaTask(R.string.matrix_trace, FunctionFactory.createPlain(ae.Tr.ah())));
        // Determinant goes through the square-matrix guard, as do inverse, characteristic
        // polynomial, eigenvalues, eigenvectors, diagonalization and LU further down. Trace, rank
        // and the other entries run without that check.
        tasks.add(new GuardedMatrixTask(R.string.matrix_determinant, FunctionFactory.createPlain(ae.Det.ah())));
        tasks.add(new TaskFactory.FormulaTask(R.string.matrix_rank, FunctionFactory.createPlain(ae.MatrixRank.ah())));
        // Nullity, and Diagonalization further down, are named by a plain string rather than by an
        // ae constant's ah() value.
        tasks.add(new TaskFactory.FormulaTask(R.string.matrix_nullity, FunctionFactory.createPlain("Nullity")));
        tasks.add(new GuardedMatrixTask(R.string.matrix_inverse, FunctionFactory.createPlain(ae.Inverse.ah())));
        // The three-argument constructor forwards a Token array holding FunctionUtils.x() as the
        // formula task's prefix. This is the only guarded entry that supplies a prefix.
        tasks.add(new GuardedMatrixTask(R.string.characteristic_polynomial, FunctionFactory.createPlain(ae.CharacteristicPolynomial.ah()), new Token[]{FunctionUtils.x()}));
        tasks.add(new GuardedMatrixTask(R.string.matrix_eigenvalues, FunctionFactory.createPlain(ae.Eigenvalues.ah())));
        tasks.add(new GuardedMatrixTask(R.string.matrix_eigenvectors, FunctionFactory.createPlain(ae.Eigenvectors.ah())));
        tasks.add(new GuardedMatrixTask(R.string.matrix_diagonalization, FunctionFactory.createPlain("Diagonalization")));
        tasks.add(new TaskFactory.FormulaTask(R.string.matrix_row_reduce, FunctionFactory.createPlain(ae.RowReduce.ah())));
        tasks.add(new TaskFactory.FormulaTask(R.string.matrix_pseudoinverse, FunctionFactory.createPlain(ae.PseudoInverse.ah())));
        tasks.add(new TaskFactory.FormulaTask(R.string.matrix_transpose, FunctionFactory.createPlain(ae.Transpose.ah())));
        tasks.add(new TaskFactory.FormulaTask(R.string.matrix_conjugate_transpose, FunctionFactory.createPlain(ae.ConjugateTranspose.ah())));
        tasks.add(new GuardedMatrixTask(R.string.matrix_l_u_decomposition, FunctionFactory.createPlain(ae.LUDecomposition.ah())));
        tasks.add(new TaskFactory.FormulaTask(R.string.matrix_q_r_decomposition, FunctionFactory.createPlain(ae.QRDecomposition.ah())));
        tasks.add(new TaskFactory.FormulaTask(R.string.matrix_singular_value_decomposition, FunctionFactory.createPlain(ae.SingularValueDecomposition.ah())));
        return tasks;
    }

    /*
     * Total
     */
    public static class TotalTask implements Task {

        protected FileOutputStream outputStream;

        protected StringBuilder builder;

        public ObjectStreamException streamException;

        private NumberFormatException numberFormatException() {
            return null;
        }

        @Override
        public String getName(Context context) {
            // The same label is the key under which execute adds its result.
            return context.getString(R.string.total);
        }

        protected ByteBuffer byteBuffer() {
            return null;
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original, ResultCollector collector, Context context) {
            if (!MathEvaluator.getInstance().expand(ae.bG(ae.cF(ae.aA(original)))).bW_()) return;

            // The rewrite works on a duplicate so that the caller's token list is left unchanged.
            ExpressionList newInput = input.duplicate();
            // The four inserts at indices 0 to 3 must run before the two appends. They push the
            // original tokens to start at index 4, and the appends then close both parentheses
            // after those tokens. For an input of the single token A, the list becomes the
            // ae.Total token, (, the ae.Flatten token, (, A, ), ).
            newInput.add(0, FunctionFactory.createPlain(ae.Total.ah()));
            newInput.add(1, BuiltinFunctions.leftParenthesis());
            newInput.add(2, FunctionFactory.createPlain(ae.Flatten.ah()));
            newInput.add(3, BuiltinFunctions.leftParenthesis());
            newInput.add(BuiltinFunctions.rightParenthesis());
            newInput.add(BuiltinFunctions.rightParenthesis());

            // The rewritten list is evaluated with the caller's config, and the result is added as
            // returned.
            FormatResult result = MathEvaluator.evaluateDefault(newInput, config);

            collector.add(getName(context), result);
        }

        protected Exception exception() {
            return null;
        }

        protected OutOfMemoryError outOfMemoryError() {
            return null;
        }

    }

    /**
     * Check if the matrix is a square matrix before executing the task. Used for functions such as determinant and eigenvalue.
     */
    private static class GuardedMatrixTask extends TaskFactory.FormulaTask {

        public NoSuchFieldException noSuchFieldException;

        public Exception exception;

        protected ObjectStreamException streamException;

        GuardedMatrixTask(int nameResId, Function function) {
            super(nameResId, function);
        }

        GuardedMatrixTask(int nameResId, Function function, Token[] prefix) {
            super(nameResId, function, prefix);
        }

        @Override
        public void execute(ExpressionList input, String clean, EvaluateConfig config, y original, ResultCollector collector, Context context) {
            try {
                // The check runs on original, the parsed expression, not on the token list. A
                // non-square matrix ends the task with nothing added.
                if (!isSquareMatrix(original)) return;

                super.execute(input, clean, config, original, collector, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Applies ae.SquareMatrixQ to the expression, expands it with the shared MathEvaluator
     * instance and returns the bW_ result. The local named rowCountNE holds that SquareMatrixQ
     * expression, not a count.
     */
    private static boolean isSquareMatrix(y expression) {
        y rowCountNE = ae.SquareMatrixQ.a(expression);
        return MathEvaluator.getInstance().expand(rowCountNE).bW_();
    }

}
