/*
 * Builds token lists from matrix tokens, numbers and operators. It evaluates them with
 * MathEvaluator under a default config and compares the plain text of the output, rows in braces.
 */
package casio.output.translate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import casio.calculator.token.matrix.MatrixTokens;
import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.MathEvaluator;
import casio.engine.tokens.operators.OperatorFactory;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.token.Token;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.tokens.NumberToken;

/**
 * Products and powers of matrices are matrix products and powers; a number times a matrix
 * scales each cell.
 */
@RunWith(RobolectricTestRunner.class)
public class MatrixModeTest {

    @Test
    public void multipliesAndRaisesMatricesAsMatrices() {
        // 2·A doubles every cell of {{1,2},{3,4}}.
        assertEquals("{{2,4},{6,8}}", evaluate(new NumberToken("2"), OperatorFactory.multiply(), a()));
        // A·B swaps A's columns to {{2,1},{4,3}}. Times A that gives 2+3 = 5, 4+4 = 8, 4+9 = 13
        // and 8+12 = 20, while a cell-by-cell product would give {{0,4},{9,0}}.
        assertEquals("{{5,8},{13,20}}", evaluate(a(), OperatorFactory.multiply(), b(),
                OperatorFactory.multiply(), a()));
        // A² is {{1+6, 2+8},{3+12, 6+16}}, while squaring each cell would give {{1,4},{9,16}}.
        assertEquals("{{7,10},{15,22}}", evaluate(a(), OperatorFactory.power(), new NumberToken("2")));
    }

    private static Token a() {
        return MatrixTokens.fromMatrix(new ArrayExpression(new int[][]{{1, 2}, {3, 4}}));
    }

    private static Token b() {
        return MatrixTokens.fromMatrix(new ArrayExpression(new int[][]{{0, 1}, {1, 0}}));
    }

    private static String evaluate(Token... tokens) {
        return ExpressionFormatter.formatPlain(
                MathEvaluator.evaluateDefault(new ExpressionList(tokens), EvaluateConfig.create()).getOutput());
    }
}
