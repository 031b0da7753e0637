/*
 * Robolectric tests that build coefficient rows through ArrayExpression and run them through
 * EquationSolver, RankCalculator and MatrixSolver. They compare the plain formatted output with
 * expected strings. Because every check goes through ExpressionFormatter.formatPlain, the
 * assertions pin the exact printed form, including the doubled brackets around fractions.
 */
package casio.calculator.equation.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import casio.calculator.equation.result.QuadraticResult;
import casio.calculator.equation.result.RootList;
import casio.calculator.equation.result.TwoVariableRoot;
import casio.calculator.matrix.rank.MatrixSolver;
import casio.calculator.mode.ModeRegistry;
import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.result.FormatResult;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.settings.PreferenceStore;

/**
 * The solvers behind the equation modes, fed the coefficient grid the way the screens hand it on.
 */
@RunWith(RobolectricTestRunner.class)
public class EquationModesTest {
    /**
     * One store shared by all tests, built on the Robolectric application context, which is why
     * the test needs that runner.
     */
    private final PreferenceStore settings = new PreferenceStore(RuntimeEnvironment.getApplication());

    @Test
    public void solvesPolynomialsFromTheirCoefficients() {
        // x² - 3x + 2 has roots 1 and 2 and its extreme at x = 3/2, where y = 9/4 - 9/2 + 2 =
        // -1/4.
        QuadraticResult quadratic = new EquationSolver().solve(row(1, -3, 2), settings);
        assertEquals("[1, 2, ((3)/(2)), -((1)/(4))]", "[" + plain(quadratic.getFirstRoot()) + ", " + plain(quadratic.getSecondRoot())
                + ", " + plain(quadratic.getXExtreme()) + ", " + plain(quadratic.getYExtreme()) + "]");

        // x² + 1 has no real roots; the solver is expected to give -I first, then I.
        QuadraticResult complex = new EquationSolver().solve(row(1, 0, 1), settings);
        assertEquals("[-I, I]", "[" + plain(complex.getFirstRoot()) + ", " + plain(complex.getSecondRoot()) + "]");

        // x³ - 6x² + 11x - 6 factors as (x-1)(x-2)(x-3), so three roots in ascending order.
        RootList cubic = new EquationSolver().findRoots(row(1, -6, 11, -6), settings);
        assertEquals(3, cubic.getRoots().size());
        assertEquals("[1, 2, 3]", "[" + plain(cubic.getRoots().get(0)) + ", " + plain(cubic.getRoots().get(1))
                + ", " + plain(cubic.getRoots().get(2)) + "]");
    }

    @Test
    public void solvesAQuadraticInequality() {
        // x² - 3x + 2 is positive outside [1, 2] and at most zero on [1, 2] inclusive.
        FormatResult greater = RankCalculator.solve(row(1, -3, 2), ModeRegistry.GREATER_THAN_DEGREE_2, settings);
        assertEquals("x<1, 2<x", plain(greater));
        FormatResult lessEqual = RankCalculator.solve(row(1, -3, 2), ModeRegistry.LESS_EQUAL_DEGREE_2, settings);
        assertEquals("1≤x≤2", plain(lessEqual));
    }

    @Test
    public void tellsSystemsWithoutAUniqueSolution() {
        // x + y = 3 and x - y = 1 give x = 2, y = 1.
        TwoVariableRoot unique = MatrixSolver.solveTwoVariables(new ArrayExpression(new int[][]{{1, 1, 3}, {1, -1, 1}}), settings);
        assertEquals("2 1", plain(unique.getFirstRoot()) + " " + plain(unique.getSecondRoot()));
        // 2x + 2y = 1 is parallel to x + y = 3, so there is no solution. 2x + 2y = 6 is the same
        // line, so there are infinitely many.
        assertTrue(MatrixSolver.solveTwoVariables(new ArrayExpression(new int[][]{{1, 1, 3}, {2, 2, 1}}), settings).isNoSolution());
        assertTrue(MatrixSolver.solveTwoVariables(new ArrayExpression(new int[][]{{1, 1, 3}, {2, 2, 6}}), settings).isInfiniteSolution());
    }

    /**
     * The grid has one row, so getRow(0) is the whole coefficient list, highest power first.
     */
    private static ExpressionList[] row(int... coefficients) {
        return new ArrayExpression(new int[][]{coefficients}).getRow(0);
    }

    private static String plain(FormatResult result) {
        return ExpressionFormatter.formatPlain(result.getOutput());
    }
}
