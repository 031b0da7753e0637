/*
 * Decides and, where possible, solves a three-unknown linear system held in a 3x4 ArrayExpression.
 * Columns 0 to 2 hold the coefficients and column 3 holds the right side. solve turns the cells
 * into brace-list text and evaluates MatrixRank of the coefficient and augmented matrices through
 * the shared MathEvaluator. When the rank checks end the work, it returns a flag-only
 * ThreeVariableRoot. When they pass, the evaluated coefficient matrix and right vector go to
 * ae.aB, and each of the three roots is returned as exact text paired with a decimal value;
 * compute exposes solve through MatrixSolver.
 */
package casio.calculator.matrix.rank;

import casio.calculator.equation.result.ThreeVariableRoot;
import casio.expression.ArrayExpression;
import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.MathEvaluator;
import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.engine.rules.result.ResultPair;

import org.h.b.f.ae;
import org.h.b.l.c_2;
import org.h.b.l.y;

class MatrixRank3Solver implements MatrixSolver {
    protected Cloneable cache;

    /**
     * Returns a ThreeVariableRoot with either three roots, the (false, true) result when the
     * coefficient rank is below 3, or the (true, false) result when the two ranks differ.
     */
    public ThreeVariableRoot solve(ArrayExpression matrix, EvaluateConfig config) {
        // Reads cells up to (2, 3), so the matrix must have at least 3 rows and 4 columns.
        StringBuilder matrixString = new StringBuilder();
        StringBuilder matrix4String = new StringBuilder();
        StringBuilder rightVectorString = new StringBuilder();
        // The coefficient text takes columns 0 to 2 only; for rows 1,0,0,4 and 0,1,0,5 and 0,0,1,6
        // that format as written, it is {{1,0,0},{0,1,0},{0,0,1}}, and the right vector built
        // below is {4,5,6}.
        matrixString.append("{");
        matrixString.append("{")
                .append(ExpressionFormatter.format(matrix.getCell(0, 0), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(0, 1), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(0, 2), config))
                .append("}");
        matrixString.append(",{")
                .append(ExpressionFormatter.format(matrix.getCell(1, 0), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(1, 1), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(1, 2), config))
                .append("}");
        matrixString.append(",{")
                .append(ExpressionFormatter.format(matrix.getCell(2, 0), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(2, 1), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(2, 2), config))
                .append("}");
        matrixString.append("}");

        matrix4String.append("{")
                .append("{")
                .append(ExpressionFormatter.format(matrix.getCell(0, 0), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(0, 1), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(0, 2), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(0, 3), config)).append("}")
                .append(",{")
                .append(ExpressionFormatter.format(matrix.getCell(1, 0), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(1, 1), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(1, 2), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(1, 3), config)).append("}")
                .append(",{")
                .append(ExpressionFormatter.format(matrix.getCell(2, 0), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(2, 1), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(2, 2), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(2, 3), config)).append("}")
                .append("}");

        rightVectorString.append("{")
                .append(ExpressionFormatter.format(matrix.getCell(0, 3), config))
                .append(",")
                .append(ExpressionFormatter.format(matrix.getCell(1, 3), config))
                .append(",")
                .append(ExpressionFormatter.format(matrix.getCell(2, 3), config))
                .append("}");

        // Concatenation calls toString on each StringBuilder, giving
        // MatrixRank({{1,0,0},{0,1,0},{0,0,1}}) for the example above.
        String call = "MatrixRank(" + matrixString + ")";
        String call4 = "MatrixRank(" + matrix4String + ")";
        MathEvaluator engine = MathEvaluator.getInstance();
        y rank = engine.getFunction(call);
        y result = engine.getFunction(call4);
        // compare the rank of the coefficient matrix with the rank of the augmented matrix
        boolean isOne = rank.A(result) == ae.True;
        if (isOne) {
            // The simplified outcome of H on the rank and 3 is tested before solving; when it
            // holds, the (false, true) result is returned and no solve is attempted.
            y expand = engine.simplify(rank.H(ae.e(3.0)));
            if (expand.bW_()) {
                return new ThreeVariableRoot(false, true);
            }
            y function = engine.getFunction(matrixString.toString());
            y b = engine.getFunction(rightVectorString.toString());
            y solve = ae.aB(function, b);
            // The cast assumes the simplified ae.aB result is a c_2; any other result type throws
            // ClassCastException.
            c_2 root = (c_2) engine.simplifyWithContext(solve, config);
            boolean remainRoot = false;
            if (config.getCalculateType() == OutputFormat.SYMBOLIC) {
                remainRoot = true;
            }
            // The decimal roots are evaluated under a config from config.copy() set to radians and
            // DECIMAL output, while the exact roots keep the caller's angle unit and format.
            EvaluateConfig cloneConfig = config.copy().setAngleUnit(AngleUnit.RADIAN);
            cloneConfig.setCalculateType(OutputFormat.DECIMAL);
            y rootX = root.a(1);
            // Each root goes through ae.by before decimal simplification, and its ResultPair holds
            // the exact text, the decimal text and remainRoot, which is true only for SYMBOLIC
            // output.
            y decimalX = engine.simplifyWithContext(ae.by(rootX), cloneConfig);
            y rootY = root.a(2);
            y decimalY = engine.simplifyWithContext(ae.by(rootY), cloneConfig);
            y rootZ = root.a(3);
            y decimalZ = engine.simplifyWithContext(ae.by(rootZ), cloneConfig);
            return new ThreeVariableRoot(new ResultPair(ExpressionFormatter.formatResult(rootX), ExpressionFormatter.formatResult(decimalX), remainRoot),
                    new ResultPair(ExpressionFormatter.formatResult(rootY), ExpressionFormatter.formatResult(decimalY), remainRoot),
                    new ResultPair(ExpressionFormatter.formatResult(rootZ), ExpressionFormatter.formatResult(decimalZ), remainRoot));
        } else {
            // Reached when the rank comparison fails, before any solve is attempted.
            return new ThreeVariableRoot(true, false);
        }
    }

    @Override
    public Object compute(ArrayExpression matrix, EvaluateConfig config) {
        return solve(matrix, config);
    }
}
