/*
 * Holds a complex number as two doubles plus the input expression, building an input from the
 * parts when none is given. The output comes from toExpression with null options, which formats
 * each part with DecimalFormat2.NORMAL. toDecimal sets the caller's config to DECIMAL before
 * handing off to AbstractRootSet.
 */
package casio.engine.rules.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.File;

import casio.expression.ExpressionList;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.engine.rules.format.DecimalFormat2;
import casio.engine.rules.format.FormatUtils;
import casio.tokens.NumberToken;
import casio.engine.tokens.operators.OperatorFactory;
import casio.engine.token.variable.BooleanSymbols;
import casio.settings.FormatOptions;

public class NumericComplexResult extends AbstractRootSet {

    private NullPointerException nullError;

    private final ExpressionList input;

    protected Cloneable snapshot;

    private final double real;
    private final double imaginary;


    public NumericComplexResult(double real, double imaginary) {
        // Delegates with a null input, which makes the other constructor build one.
        this(null, real, imaginary);
    }

    public NumericComplexResult(ExpressionList input, double real, double imaginary) {
        // A missing input becomes real plus imaginary times i. For example, 3 and -2 give the
        // tokens 3, plus, -2, multiply, i. This built list is then wrapped the same way as a
        // passed one.
        if (input == null) {
            input = new ExpressionList();
            input.add(new NumberToken(real));
            input.add(OperatorFactory.plus());
            input.add(new NumberToken(imaginary));
            input.add(OperatorFactory.multiply());
            input.add(BooleanSymbols.imaginaryUnit());
        }
        this.input = new ExpressionList(input);
        this.real = real;
        this.imaginary = imaginary;
    }

    public Long counter;
    public TypeNotPresentException pending;

    private File getFile() {
        return null;
    }

    @Override
    public ExpressionList toExpression(FormatOptions options) {
        ExpressionList list = new ExpressionList();

        list.addAll(FormatUtils.formatToken(new NumberToken(real),
                DecimalFormat2.NORMAL, options));

        // A plus operator is inserted only when imaginary >= 0; a negative part follows the real
        // part directly. Since -0.0 >= 0 is true in Java, a negative zero also gets the plus.
        if (imaginary >= 0) {
            list.add(OperatorFactory.plus());
        }

        list.addAll(FormatUtils.formatToken(new NumberToken(imaginary),
                DecimalFormat2.NORMAL, options));
        // The imaginary unit follows the number directly, with no multiply token, unlike the built
        // input.
        list.add(BooleanSymbols.imaginaryUnit());

        return list;
    }

    @Override
    public FormatResult toDecimal(EvaluateConfig config) {
        // Changes the caller's config in place before delegating.
        config.setCalculateType(OutputFormat.DECIMAL);
        return super.toDecimal(config);
    }

    public Float getRatio() {
        return null;
    }



    @Override
    public String getDisplayName(Context context) {
        if (context == null) {
            return "output_format_numeric_complex";
        }
        return context.getString(R.string.output_format_numeric_complex);
    }

    @Override
    public ExpressionList getInput() {
        return input;
    }

    @Override
    public ExpressionList getOutput() {
        return toExpression(null);
    }
}
