/*
 * Turns an augmented matrix into roots for two, three or four unknowns, building one
 * EvaluateConfig from the user's preferences on every call. The two- and three-unknown cases hand
 * the matrix to MatrixRank2Solver and MatrixRank3Solver. The four-unknown case writes the cells as
 * brace-list strings, asks MathEvaluator for the ranks of the coefficient and augmented matrices,
 * and only then solves, formatting each root twice: once in the chosen output format and once as a
 * decimal.
 */
package casio.calculator.matrix.rank;

import casio.calculator.equation.result.FourVariableRoot;
import casio.calculator.equation.result.ThreeVariableRoot;
import casio.calculator.equation.result.TwoVariableRoot;
import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.MathEvaluator;
import casio.engine.rules.result.ResultPair;
import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.expression.ArrayExpression;
import casio.settings.PreferenceStore;

import org.h.b.f.ae;
import org.h.b.l.c_2;
import org.h.b.l.y;

/**
 * Solves a system of linear equations given as its augmented matrix: one row per equation, the
 * coefficients first and the right-hand side in the last column.
 */
public interface MatrixSolver {

    Object compute(ArrayExpression matrix, EvaluateConfig config);

    /**
     * The config is rebuilt from settings on every call, so a change to angle unit or fraction
     * output takes effect at the next solve.
     */
    static TwoVariableRoot solveTwoVariables(ArrayExpression matrix, PreferenceStore settings) {
        return new MatrixRank2Solver().solve(matrix, createConfig(settings));
    }

    static ThreeVariableRoot solveThreeVariables(ArrayExpression matrix, PreferenceStore settings) {
        return new MatrixRank3Solver().solve(matrix, createConfig(settings));
    }

    /**
     * No solution when the augmented matrix has a higher rank than the coefficients, infinitely
     * many when both ranks are below 4, else the four roots.
     */
    static FourVariableRoot solveFourVariables(ArrayExpression matrix, PreferenceStore settings) {
        EvaluateConfig config = createConfig(settings);
        // Columns 0 to 3 of every row form the coefficients, and columns 0 to 4 form the augmented
        // matrix; a row 1,2,3,4,5 gives {1,2,3,4} and {1,2,3,4,5}.
        String coefficients = rows(matrix, 4, config);
        String augmented = rows(matrix, 5, config);
        // The right-hand side is column 4 of rows 0 to 3, written as one flat list such as
        // {5,6,7,8}.
        StringBuilder rightVector = new StringBuilder("{");
        for (int row = 0; row < 4; row++) {
            if (row > 0) rightVector.append(",");
            rightVector.append(ExpressionFormatter.format(matrix.getCell(row, 4), config));
        }
        rightVector.append("}");

        MathEvaluator engine = MathEvaluator.getInstance();
        y rank = engine.getFunction("MatrixRank(" + coefficients + ")");
        y augmentedRank = engine.getFunction("MatrixRank(" + augmented + ")");
        // Both rank tests return early with a flagged FourVariableRoot, so the solve below only
        // runs for systems that pass both.
        if (!rank.A(augmentedRank).bW_()) {
            return new FourVariableRoot(true, false);
        }
        if (engine.simplify(rank.H(ae.e(4.0))).bW_()) {
            return new FourVariableRoot(false, true);
        }
        y solve = ae.aB(engine.getFunction(coefficients), engine.getFunction(rightVector.toString()));
        c_2 root = (c_2) engine.simplifyWithContext(solve, config);
        // remainRoot is true only when fraction output is on, because createConfig maps that
        // setting to SYMBOLIC.
        boolean remainRoot = config.getCalculateType() == OutputFormat.SYMBOLIC;
        // A second config forces radian angles and decimal output, so each root also gets a
        // decimal form beside its form in the user's format.
        EvaluateConfig decimalConfig = config.copy().setAngleUnit(AngleUnit.RADIAN);
        decimalConfig.setCalculateType(OutputFormat.DECIMAL);
        ResultPair[] roots = new ResultPair[4];
        for (int i = 0; i < 4; i++) {
            // The loop passes i + 1, so the four roots are read with indices 1 to 4.
            y value = root.a(i + 1);
            y decimal = engine.simplifyWithContext(ae.by(value), decimalConfig);
            roots[i] = new ResultPair(ExpressionFormatter.formatResult(value),
                    ExpressionFormatter.formatResult(decimal), remainRoot);
        }
        return new FourVariableRoot(roots[0], roots[1], roots[2], roots[3]);
    }

    /**
     * Writes the first columns cells of every row as nested braces, separated by commas: two rows
     * with columns 2 give {{1,2},{3,4}}, and a matrix with no rows gives {}.
     */
    private static String rows(ArrayExpression matrix, int columns, EvaluateConfig config) {
        StringBuilder builder = new StringBuilder("{");
        for (int row = 0; row < matrix.getRows(); row++) {
            if (row > 0) builder.append(",");
            builder.append("{");
            for (int col = 0; col < columns; col++) {
                if (col > 0) builder.append(",");
                builder.append(ExpressionFormatter.format(matrix.getCell(row, col), config));
            }
            builder.append("}");
        }
        return builder.append("}").toString();
    }

    /**
     * The angle unit is taken straight from settings; fraction output selects SYMBOLIC results,
     * and anything else selects DECIMAL.
     */
    private static EvaluateConfig createConfig(PreferenceStore settings) {
        EvaluateConfig config = EvaluateConfig.create();
        config.setAngleUnit(settings.getAngleUnit());
        config.setCalculateType(settings.isFractionOutput() ? OutputFormat.SYMBOLIC : OutputFormat.DECIMAL);
        return config;
    }
}
