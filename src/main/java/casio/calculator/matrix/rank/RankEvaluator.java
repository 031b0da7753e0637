/*
 * Solves the matrix held in the calculator input and returns a token list of roots or a message.
 * It picks the two- or three-unknown solver by row count and wraps the input and output in a
 * CalcAction.
 */
package casio.calculator.matrix.rank;

import casio.calculator.equation.result.ThreeVariableRoot;
import casio.calculator.equation.result.TwoVariableRoot;
import casio.calculator.token.matrix.MatrixToken;
import casio.engine.rules.result.CalcAction;
import casio.engine.rules.result.FormatResult;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.token.StringToken;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;

/**
 * Solves the linear system whose augmented matrix is the first token of the input: two unknowns
 * for a two-row matrix, three otherwise. The roots are listed as x=..., y=..., z=....
 */
public class RankEvaluator {
    private static final String[] NAMES = {"x", "y", "z"};

    public FormatResult evaluate(ExpressionList expression, EvaluateConfig config) {
        // The first token must be a MatrixToken; any other token makes this cast fail.
        ArrayExpression matrix = ((MatrixToken) expression.get(0)).getMatrix();
        FormatResult[] roots;
        boolean noSolution;
        boolean infiniteSolution;
        // Only exactly two rows select the two-unknown solver; every other row count, four
        // included, goes to the three-unknown solver.
        if (matrix.getRows() == 2) {
            TwoVariableRoot result = new MatrixRank2Solver().solve(matrix, config);
            roots = new FormatResult[]{result.getFirstRoot(), result.getSecondRoot()};
            noSolution = result.isNoSolution();
            infiniteSolution = result.isInfiniteSolution();
        } else {
            ThreeVariableRoot result = new MatrixRank3Solver().solve(matrix, config);
            roots = new FormatResult[]{result.getFirstRoot(), result.getSecondRoot(), result.getThirdRoot()};
            noSolution = result.isNoSolution();
            infiniteSolution = result.isInfiniteSolution();
        }
        ExpressionList output = new ExpressionList();
        // No solution is checked before infinite solutions, so if both flags were set the output
        // would read No Solution.
        if (noSolution) {
            output.add(new StringToken("No Solution"));
        } else if (infiniteSolution) {
            output.add(new StringToken("Infinite Solution"));
        } else {
            // For roots 1 and 2 the output is "x=", the tokens of 1, ", ", "y=", then the tokens
            // of 2; NAMES limits this to three roots.
            for (int i = 0; i < roots.length; i++) {
                if (i > 0) {
                    output.add(new StringToken(", "));
                }
                output.add(new StringToken(NAMES[i] + "="));
                output.addAll(roots[i].getOutput());
            }
        }
        return new CalcAction(expression, output);
    }
}
