/*
 * Tests values coming back from the symbolic engine and wraps them into result objects. Each test
 * unwraps the value to an IExpr and asks the engine about it. The factory methods choose the
 * result class by trying one case after another in a fixed order. Matrix and list values are
 * copied cell by cell into matrix tokens, each cell turned back into tokens by
 * ExpressionFormatter.
 */
package casio.engine.rules.result;

import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import casio.engine.format.ExpressionFormatter;
import casio.evaluate.config.EvaluateConfig;
import casio.expression.ExpressionList;
import casio.output.translate.TrigTranslations;

import java.math.BigDecimal;

import org.h.b.l.ab;
import org.h.b.l.c_2;
import org.h.b.l.y;
import org.matheclipse.core.expression.S;
import org.matheclipse.core.interfaces.IExpr;

/**
 * Tests on engine results, and the result objects made from them.
 */
public class ResultUtils {

    private ResultUtils() {
    }

    /**
     * A number, or a constant with a numeric value such as Pi.
     */
    public static boolean isCalculable(y expression) {
        IExpr value = expression.unwrap();
        // isNumericFunction(true) also accepts expressions built only from numbers and numeric
        // constants, so Pi or Sqrt(2) count as well as 5.
        return value.isNumber() || value.isNumericFunction(true);
    }

    /**
     * False for an infinite or indeterminate value, and while an integral is left that the engine
     * could not work out.
     */
    public static boolean isEvaluable(y expression, EvaluateConfig config) {
        // has(S.Integrate, true) searches the whole expression, so an unevaluated integral
        // anywhere inside makes it non-evaluable, not only at the top.
        return !isNumericValue(expression) && !expression.unwrap().has(S.Integrate, true);
    }

    /**
     * An infinity or an indeterminate value: a number that has no finite value.
     */
    public static boolean isNumericValue(y expression) {
        IExpr value = expression.unwrap();
        // Covers signed infinities, complex infinity and indeterminate values such as 0/0.
        return value.isDirectedInfinity() || value.isComplexInfinity() || value.isIndeterminate();
    }

    /**
     * True when the expression holds a trigonometric function, which reads right only in radians.
     */
    public static boolean needsRadian(y expression) {
        return expression.unwrap().has(new java.util.function.Predicate<IExpr>() {
            @Override
            public boolean test(IExpr value) {
                // Every symbol in the tree is matched by its printed name, so one trig function
                // anywhere in a larger expression is enough.
                return value.isSymbol() && TrigTranslations.isTrigFunction(value.toString());
            }
        }, true);
    }

    public static boolean isMatrixLike(y expression) {
        return expression.unwrap().isMatrix() != null;
    }

    public static MatrixToken toMatrixToken(c_2 matrix) {
        // Each row is read as its own c_2, so rows may differ in length; the index passed to a is
        // i + 1 and j + 1 for zero-based i and j.
        ExpressionList[][] cells = new ExpressionList[matrix.b()][];
        for (int i = 0; i < cells.length; i++) {
            c_2 row = (c_2) matrix.a(i + 1);
            cells[i] = new ExpressionList[row.b()];
            for (int j = 0; j < cells[i].length; j++) {
                cells[i][j] = ExpressionFormatter.fromExpression(row.a(j + 1));
            }
        }
        return MatrixTokens.fromCells(cells);
    }

    /**
     * A list shown as a matrix of one row.
     */
    public static MatrixToken toListToken(c_2 list) {
        // All elements go into row 0, so a list of n values becomes a 1×n matrix token.
        ExpressionList[][] cells = new ExpressionList[1][list.b()];
        for (int j = 0; j < list.b(); j++) {
            cells[0][j] = ExpressionFormatter.fromExpression(list.a(j + 1));
        }
        return MatrixTokens.fromCells(cells);
    }

    /**
     * A value shown as the engine gave it, such as a symbol.
     */
    public static FormatResult wrapResult(ExpressionList output, y value) {
        return new CalcAction(output);
    }

    /**
     * An exact result: a fraction, a matrix or any other expression.
     */
    public static FormatResult symbolicResult(ExpressionList output, y value) {
        // The fraction check comes first, so a value that is an ab never reaches the matrix test.
        if (value instanceof ab) {
            return new FractionResult((ab) value);
        }
        if (isMatrixLike(value)) {
            return new MatrixResult(toMatrixToken((c_2) value), (c_2) value);
        }
        return new CalcAction(output);
    }

    /**
     * A numeric result: a real or complex number, a matrix or a list; null when the value is not
     * a number. The output given is kept as the input, so the exact form can be had again.
     */
    public static FormatResult numericResult(ExpressionList output, y value) {
        IExpr number = value.unwrap();
        if (number.isReal()) {
            // A real value is taken to double precision, so exact values lose digits here; NaN and
            // infinities give null, which means the value has no numeric form.
            double real = number.evalDouble();
            if (Double.isNaN(real) || Double.isInfinite(real)) {
                return null;
            }
            // BigDecimal.valueOf uses the double's shortest decimal text, so 1/3 becomes
            // 0.3333333333333333, and large or small values can keep exponent notation such as
            // 1.0E+20.
            return new NumberResult(output, ExpressionFormatter.parse(String.valueOf(BigDecimal.valueOf(real))));
        }
        if (number.isNumber()) {
            // Reached only by non-real numbers, since reals returned above; both parts are reduced
            // to doubles.
            return new NumericComplexResult(output, number.re().evalDouble(), number.im().evalDouble());
        }
        // The matrix test comes before the list test, so a value that passes both keeps its rows
        // rather than being shown as one row.
        if (isMatrixLike(value)) {
            return new MatrixResult(toMatrixToken((c_2) value), (c_2) value);
        }
        if (number.isList()) {
            return new MatrixResult(toListToken((c_2) value), (c_2) value);
        }
        return null;
    }
}
