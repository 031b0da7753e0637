/*
 * A single Robolectric test feeding three augmented 3×4 integer grids to
 * MatrixSolver.solveThreeVariables, then checking the solution flags and the formatted roots.
 */
package casio.calculator.matrix.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import casio.calculator.equation.result.ThreeVariableRoot;
import casio.engine.format.ExpressionFormatter;
import casio.expression.ArrayExpression;
import casio.settings.PreferenceStore;

/**
 * The rank solver on a system of three equations: one solution, none, or infinitely many, told
 * apart by the ranks of the 3×3 coefficients and of the augmented matrix.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrixModeTest {

    @Test
    public void solvesAThreeByThreeSystemByItsRanks() {
        // Built on the Robolectric application context, hence the runner.
        PreferenceStore settings = new PreferenceStore(RuntimeEnvironment.getApplication());

        // x + y + z = 6, 2y + 5z = -4 and 2x + 5y - z = 27 are met by 5, 3 and -2: 5+3-2 = 6, 6-10
        // = -4, 10+15+2 = 27.
        ThreeVariableRoot unique = MatrixSolver.solveThreeVariables(new ArrayExpression(
                new int[][]{{1, 1, 1, 6}, {0, 2, 5, -4}, {2, 5, -1, 27}}), settings);
        assertFalse(unique.isNoSolution() || unique.isInfiniteSolution());
        assertEquals("5", ExpressionFormatter.formatPlain(unique.getFirstRoot().getOutput()));
        assertEquals("3", ExpressionFormatter.formatPlain(unique.getSecondRoot().getOutput()));
        assertEquals("-2", ExpressionFormatter.formatPlain(unique.getThirdRoot().getOutput()));

        // The first two rows share coefficients but have right sides 1 and 2, so the augmented
        // rank 3 exceeds the coefficient rank 2.
        ThreeVariableRoot none = MatrixSolver.solveThreeVariables(new ArrayExpression(
                new int[][]{{1, 1, 1, 1}, {1, 1, 1, 2}, {1, -1, 0, 0}}), settings);
        assertTrue(none.isNoSolution());

        // The second row is twice the first, so both ranks are 2, fewer than the three unknowns.
        ThreeVariableRoot infinite = MatrixSolver.solveThreeVariables(new ArrayExpression(
                new int[][]{{1, 1, 1, 1}, {2, 2, 2, 2}, {1, -1, 0, 0}}), settings);
        assertTrue(infinite.isInfiniteSolution());
    }
}
