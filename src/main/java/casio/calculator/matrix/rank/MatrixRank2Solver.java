/*
 * Decides and, where possible, solves a two-unknown linear system held in a 2x3 ArrayExpression.
 * Columns 0 and 1 hold the coefficients and column 2 holds the right side. solve formats the cells
 * into brace-list text for the coefficient matrix, the augmented matrix and the right vector, then
 * asks the shared MathEvaluator for MatrixRank of both matrices. When the rank checks end the
 * work, it returns a flag-only TwoVariableRoot. Otherwise it passes the evaluated coefficient
 * matrix and right vector to ae.aB and reports each root as exact text paired with a decimal
 * value.
 */
package casio.calculator.matrix.rank;

import casio.calculator.equation.result.TwoVariableRoot;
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

class MatrixRank2Solver implements MatrixSolver {

    /**
     * Precondition: matrix has at least 2 rows and 3 columns, since cells up to (1, 2) are read,
     * and every cell is formatted with the same config.
     */
    public TwoVariableRoot solve(ArrayExpression matrix, EvaluateConfig config) {
        StringBuilder matrixString = new StringBuilder();
        StringBuilder matrix4String = new StringBuilder();
        StringBuilder rightVectorString = new StringBuilder();
        // Only columns 0 and 1 go into the coefficient text; for rows 1,2,5 and 3,4,6 that format
        // as written, it becomes {{1,2},{3,4}}, the augmented text becomes {{1,2,5},{3,4,6}} and
        // the right vector becomes {5,6}.
        matrixString.append("{");
        matrixString.append("{")
                .append(ExpressionFormatter.format(matrix.getCell(0, 0), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(0, 1), config))
                .append("}");
        matrixString.append(",{")
                .append(ExpressionFormatter.format(matrix.getCell(1, 0), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(1, 1), config))
                .append("}");
        matrixString.append("}");

        matrix4String.append("{")
                .append("{")
                .append(ExpressionFormatter.format(matrix.getCell(0, 0), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(0, 1), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(0, 2), config)).append("}")
                .append(",{")
                .append(ExpressionFormatter.format(matrix.getCell(1, 0), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(1, 1), config)).append(",")
                .append(ExpressionFormatter.format(matrix.getCell(1, 2), config)).append("}")
                .append("}");

        rightVectorString.append("{")
                .append(ExpressionFormatter.format(matrix.getCell(0, 2), config))
                .append(",")
                .append(ExpressionFormatter.format(matrix.getCell(1, 2), config))
                .append("}");

        String call = String.format("MatrixRank(%s)", matrixString);
        String call4 = String.format("MatrixRank(%s)", matrix4String);
        MathEvaluator engine = MathEvaluator.getInstance();
        y rank = engine.getFunction(call);
        y result = engine.getFunction(call4);
        // compare the rank of the coefficient matrix with the rank of the augmented matrix
        Boolean isOne = rank.A(result).bW_();
        if (isOne) {
            // Both branches return early without building roots unless the rank comparison holds
            // and the expanded value of rank.H with 2 fails its bW_ test.
            y expand = engine.expand(rank.H(ae.e(2.0)));
            if (expand.bW_()) {
                return new TwoVariableRoot(false, true);
            }
            y function = engine.getFunction(matrixString.toString());
            y b = engine.getFunction(rightVectorString.toString());
            y solve = ae.aB(function, b);
            // The cast assumes simplifyWithContext yields a c_2 for the ae.aB result; any other
            // result type throws ClassCastException.
            c_2 root = (c_2) engine.simplifyWithContext(solve, config);

            boolean remainRoot = false;
            // remainRoot is true only for SYMBOLIC output and is passed unchanged into both
            // ResultPairs.
            if (config.getCalculateType() == OutputFormat.SYMBOLIC) {
                remainRoot = true;
            }
            // Decimal values use a config from config.copy() set to radians and DECIMAL output,
            // while the exact roots stay under the caller's config.
            EvaluateConfig cloneConfig = config.copy().setAngleUnit(AngleUnit.RADIAN);
            cloneConfig.setCalculateType(OutputFormat.DECIMAL);
            y rootX = root.a(1);
            y decimalX = engine.simplifyWithContext(ae.by(rootX), cloneConfig);
            y rootY = root.a(2);
            y decimalY = engine.simplifyWithContext(ae.by(rootY), cloneConfig);

            return new TwoVariableRoot(new ResultPair(ExpressionFormatter.formatResult(rootX), ExpressionFormatter.formatResult(decimalX), remainRoot),
                    new ResultPair(ExpressionFormatter.formatResult(rootY), ExpressionFormatter.formatResult(decimalY), remainRoot));
        } else {
            return new TwoVariableRoot(true, false);
        }
    }

    @Override
    public Object compute(ArrayExpression matrix, EvaluateConfig config) {
        return solve(matrix, config);
    }
}
