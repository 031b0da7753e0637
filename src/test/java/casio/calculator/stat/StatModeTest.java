/*
 * Feeds paired x,y tables to the statistics evaluator and checks the fitted coefficients. Each
 * check stores its table in the paired-variable token, sets the regression type on a fresh
 * EvaluateConfig, evaluates one coefficient symbol and turns the formatted output back into a
 * number. The table lives in that token rather than in the config, so each check replaces the
 * table of the one before. The table must be set before the evaluation that reads it.
 */
package casio.calculator.stat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matheclipse.core.eval.ExprEvaluator;
import org.robolectric.RobolectricTestRunner;

import casio.calculator.regression.RegressionType;
import casio.e.e.stat.StatSymbols;
import casio.e.e.stat.StatTokenFactory;
import casio.engine.format.ExpressionFormatter;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.token.Token;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;

/**
 * Each regression type the code lists fits its own model to the paired table: data made from
 * y = 1 + x², 1 + 3·log₂x, 3·2ˣ, 2x³ and 1 + 12/x give back those coefficients.
 */
@RunWith(RobolectricTestRunner.class)
public class StatModeTest {

    @Test
    public void eachRegressionTypeFitsItsModel() {
        // y = 1 + x², so in this code's quadratic form A is the constant, B the x term and C the
        // x² term: 1, 0 and 1.
        int[][] squares = {{1, 2}, {2, 5}, {3, 10}, {4, 17}};
        assertFit(RegressionType.QUADRATIC_REG, squares, StatSymbols.createA(), 1);
        assertFit(RegressionType.QUADRATIC_REG, squares, StatSymbols.createB(), 0);
        assertFit(RegressionType.QUADRATIC_REG, squares, StatSymbols.createC(), 1);

        int[][] logarithm = {{1, 1}, {2, 4}, {4, 7}, {8, 10}};
        assertFit(RegressionType.LOGARITHMIC_REG, logarithm, StatSymbols.createA(), 1);
        // 1 + 3·log₂x equals 1 + (3/ln 2)·ln x, so the fitted B is about 4.328.
        assertFit(RegressionType.LOGARITHMIC_REG, logarithm, StatSymbols.createB(), 3 / Math.log(2));

        int[][] doubling = {{0, 3}, {1, 6}, {2, 12}, {3, 24}};
        assertFit(RegressionType.E_EXPONENTIAL_REG, doubling, StatSymbols.createA(), 3);
        // 3·2ˣ is 3·e^(x·ln 2), so the e form gives B = ln 2 ≈ 0.693 and the ab form B = 2, both
        // with A = 3.
        assertFit(RegressionType.E_EXPONENTIAL_REG, doubling, StatSymbols.createB(), Math.log(2));
        assertFit(RegressionType.AB_EXPONENTIAL_REG, doubling, StatSymbols.createA(), 3);
        assertFit(RegressionType.AB_EXPONENTIAL_REG, doubling, StatSymbols.createB(), 2);

        int[][] cubes = {{1, 2}, {2, 16}, {3, 54}, {4, 128}};
        // 2x³ at x = 4 is 2·64 = 128, so A = 2 and B = 3.
        assertFit(RegressionType.POWER_REG, cubes, StatSymbols.createA(), 2);
        assertFit(RegressionType.POWER_REG, cubes, StatSymbols.createB(), 3);

        int[][] inverse = {{1, 13}, {2, 7}, {3, 5}, {4, 4}};
        // 1 + 12/x at x = 3 is 1 + 4 = 5, so A = 1 and B = 12.
        assertFit(RegressionType.INVERSE_REG, inverse, StatSymbols.createA(), 1);
        assertFit(RegressionType.INVERSE_REG, inverse, StatSymbols.createB(), 12);
    }

    @Test
    public void rowsWithAnEmptyCellAreLeftOut() {
        // Rows (9,0) and (0,9) would pull the line off y = 2x. The two setCell calls empty the y
        // of the first and the x of the second. The slope B comes out 2 only if both rows are
        // dropped whole rather than read with a missing value.
        ArrayExpression data = new ArrayExpression(new int[][]{{1, 2}, {2, 4}, {9, 0}, {0, 9}, {3, 6}, {4, 8}});
        data.setCell(2, 1, new ExpressionList());
        data.setCell(3, 0, new ExpressionList());
        StatTokenFactory.createPairedVarToken().setAssociative(data);
        EvaluateConfig config = EvaluateConfig.create().setStatisticsType(RegressionType.LINEAR_REG);
        String text = ExpressionFormatter.formatPlain(StatEvaluator.getInstance()
                .evaluate(new ExpressionList(StatSymbols.createB()), config).getOutput());
        assertEquals(2, Double.parseDouble(text), 1e-9);
    }

    /**
     * The output can be a plain number or a symbolic form such as a quotient or a logarithm. A
     * symbolic form fails Double.parseDouble and is then evaluated numerically through N(...). The
     * message carries the type and the raw text, and the tolerance is 1e-6.
     */
    private static void assertFit(RegressionType type, int[][] data, Token coefficient, double expected) {
        StatTokenFactory.createPairedVarToken().setAssociative(new ArrayExpression(data));
        EvaluateConfig config = EvaluateConfig.create().setStatisticsType(type);
        String text = ExpressionFormatter.formatPlain(
                StatEvaluator.getInstance().evaluate(new ExpressionList(coefficient), config).getOutput());
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            value = new ExprEvaluator().eval("N(" + text + ")").evalDouble();
        }
        assertEquals(type + " " + text, expected, value, 1e-6);
    }
}
