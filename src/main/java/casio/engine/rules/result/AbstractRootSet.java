/*
 * Keeps the shared behaviour of result objects, which subclasses supply only through getInput and
 * getOutput. toExpression reads the output and writes its decimal numbers in the display format.
 * Every other form is found by evaluating the output again through MathEvaluator, with a copied
 * config set to one mode. When that evaluation does not give the expected result class, the form
 * is null, and the mixed and big fraction forms are built from the fraction form. isApproximate
 * scans the output tokens, and the choice in toOtherFormat rests on it.
 */
package casio.engine.rules.result;

import android.content.Context;

import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import casio.engine.rules.MathEvaluator;
import casio.engine.rules.format.DecimalFormat2;
import casio.engine.rules.format.FormatUtils;
import casio.evaluate.config.DisplayMode;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.expr.token.Token;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.settings.FormatOptions;
import casio.tokens.NumberToken;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.math.BigDecimal;

/**
 * Base of the results. It shows the output with its decimal numbers in the display format, and
 * gets the other forms by evaluating the output again with the settings changed.
 */
public abstract class AbstractRootSet implements FormatResult {

    /**
     * Only the output is converted; the input list is never touched here.
     */
    @Override
    public ExpressionList toExpression(FormatOptions options) {
        return convertExpression(getOutput(), options);
    }

    /**
     * Decimal numbers are written in the display format; integers and other tokens stay, and
     * matrices are converted cell by cell.
     */
    protected ExpressionList convertExpression(ExpressionList expression, FormatOptions options) {
        ExpressionList list = new ExpressionList();
        for (Token token : expression) {
            // Only base-10 numbers with a real fractional part are reformatted, so 3 and 0x1F pass
            // through unchanged and 2.50 goes to FormatUtils.
            if (token instanceof NumberToken && isDecimal((NumberToken) token)) {
                list.addAll(FormatUtils.formatToken((NumberToken) token, DecimalFormat2.NORMAL, options));
            } else if (token instanceof MatrixToken) {
                ArrayExpression matrix = ((MatrixToken) token).getMatrix();
                // The matrix is rebuilt at the same size rather than edited, and each cell goes
                // through convertCell. By default that recurses into convertExpression, so
                // matrices nested in cells are converted as well.
                ArrayExpression converted = new ArrayExpression(matrix.getRows(), matrix.getCols());
                for (int i = 0; i < matrix.getRows(); i++) {
                    for (int j = 0; j < matrix.getCols(); j++) {
                        converted.replaceCell(i, j, convertCell(matrix.getCell(i, j), options));
                    }
                }
                list.add(MatrixTokens.fromMatrix(converted));
            } else {
                list.add(token);
            }
        }
        return list;
    }

    /**
     * Subclasses can override this to treat matrix cells differently from top-level tokens.
     */
    protected ExpressionList convertCell(ExpressionList cell, FormatOptions options) {
        return convertExpression(cell, options);
    }

    @Override
    public FormatResult toDecimal(EvaluateConfig config) {
        // The mode is set on config.copy(), not on the caller's config, so the next conversion
        // starts from the caller's settings again.
        return MathEvaluator.evaluateDefault(getOutput(), config.copy().setCalculateType(OutputFormat.DECIMAL));
    }

    @Override
    public FormatResult toFraction(EvaluateConfig config) {
        FormatResult result = MathEvaluator.evaluateDefault(getOutput(), config.copy().setCalculateType(OutputFormat.SYMBOLIC));
        // Symbolic evaluation can give something other than a fraction, such as a root or a
        // symbol; null then means the result has no fraction form.
        return result instanceof FractionResult ? result : null;
    }

    @Override
    public FormatResult toMixedFraction(EvaluateConfig config) {
        // A missing fraction form gives null here too, so there is never a mixed fraction without
        // a fraction.
        FormatResult fraction = toFraction(config);
        return fraction != null ? fraction.toMixedFraction(config) : null;
    }

    @Override
    public FormatResult toBigFraction(EvaluateConfig config) {
        FormatResult fraction = toFraction(config);
        return fraction != null ? fraction.toBigFraction(config) : null;
    }

    @Override
    public FormatResult toDmsResult(EvaluateConfig config) {
        FormatResult result = MathEvaluator.evaluateDefault(getOutput(), config.copy().setOutputFormatType(DisplayMode.DMS));
        return result instanceof DmsResult ? result : null;
    }

    @Override
    public FormatResult toMatrixResult(EvaluateConfig config) {
        ExpressionList output = getOutput();
        // Only an output that is exactly one matrix token qualifies; a matrix inside a longer
        // expression gives null.
        if (output.size() == 1 && output.get(0) instanceof MatrixToken) {
            return new MatrixResult((MatrixToken) output.get(0), null);
        }
        return null;
    }

    @Override
    public FormatResult toOtherFormat(EvaluateConfig config) {
        // This gives the opposite form: a decimal output such as 0.75 asks for the fraction, and
        // an exact one such as 3/4 asks for the decimal.
        return isApproximate() ? toFraction(config) : toDecimal(config);
    }

    @Override
    public boolean isFraction() {
        return this instanceof FractionResult;
    }

    /**
     * Exact unless the output holds a decimal number.
     */
    @Override
    public boolean isExact() {
        return !isApproximate();
    }

    @Override
    public boolean isApproximate() {
        // Only top-level tokens are checked, so decimals inside a matrix token do not make the
        // result approximate.
        for (Token token : getOutput()) {
            if (token instanceof NumberToken && isDecimal((NumberToken) token)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDisplayName(Context context) {
        // Without a context, the resource's name is returned as the display text.
        if (context == null) {
            return "output_format_expression";
        }
        return context.getString(R.string.output_format_expression);
    }

    private static boolean isDecimal(NumberToken token) {
        // Other radixes are never decimal. For base 10, 2.50 strips to 2.5 with scale 1 and
        // counts; 3.00 strips to 3 with scale 0, and 1E+2 has scale -2, so neither counts. Zero is
        // excluded before the scale is looked at.
        if (token.getRadix() != 10) {
            return false;
        }
        BigDecimal value = token.getDecimal();
        return value.signum() != 0 && value.stripTrailingZeros().scale() > 0;
    }
}
