/*
 * Groups the two interfaces that connect the equation grid to its solver. DisplayHost is what the
 * grid fragment offers: history access, view visibility and cursor moves. SolveListener is what
 * the solver handler offers, with one entry point per result kind. MatrixFragment implements the
 * first and AsyncSolver the second, and AsyncSolver reaches the grid by casting its display model
 * to DisplayHost. The outer class holds only a few fields and methods that each return null.
 */
package casio.calculator.equation;

import java.io.FileDescriptor;
import java.io.FilterReader;
import java.math.BigInteger;
import java.math.RoundingMode;

import casio.calculator.CalculatorHost;
import casio.calculator.equation.result.FourVariableRoot;
import casio.calculator.equation.result.QuadraticResult;
import casio.calculator.equation.result.RootList;
import casio.calculator.equation.result.ThreeVariableRoot;
import casio.calculator.equation.result.TwoVariableRoot;
import casio.calculator.mode.InequalityMode;
import casio.e.async.Job;
import casio.engine.rules.result.FormatResult;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.view.grid.CursorNavigator;

public class SolverHost {
    public RoundingMode roundingMode;
    private FileDescriptor descriptor;
    private FilterReader reader;

    public InstantiationException getError() {
        return null;
    }

    protected BigInteger computeValue() {
        return null;
    }

    private ArrayStoreException createError() {
        return null;
    }

    public interface DisplayHost extends CalculatorHost.CalculatorScreen, CursorNavigator {
        void applyValue(ExpressionList expression, FormatResult result);
        /**
         * MatrixFragment returns its live answerHistory object here, and the solvers read it as
         * their input.
         */
        ArrayExpression getInputHistory();
        void resetMatrix();
        boolean isMatrixVisible();
        boolean isLastCellSelected();
        void setInputVisible(boolean visible);
    }

    public interface SolveListener extends CalculatorHost.CalculatorContext {
        /**
         * The inequality entry point reports through a Job.ResultCallback; the five others report
         * through a typed Callback.
         */
        void solve(InequalityMode mode, Job.ResultCallback callback);
        void solveFirst(Callback<QuadraticResult> callback);
        void solveSecond(Callback<RootList> callback);
        void solveThird(Callback<TwoVariableRoot> callback);
        void solveFourth(Callback<ThreeVariableRoot> callback);
        void solveFifth(Callback<FourVariableRoot> callback);
    }
}
