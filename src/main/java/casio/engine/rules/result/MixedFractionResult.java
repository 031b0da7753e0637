/*
 * Carries a fraction input together with its mixed-number output, as built by
 * FractionResult.toMixedFraction through the package-private constructor. Switching to another
 * format re-evaluates the stored input symbolically rather than converting the mixed output.
 */
package casio.engine.rules.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterReader;
import java.math.RoundingMode;
import java.nio.CharBuffer;

import casio.engine.rules.MathEvaluator;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.expression.ExpressionList;

public class MixedFractionResult extends AbstractRootSet {

    private final ExpressionList input;
    private final ExpressionList output;

    /**
     * Both lists are stored as the passed references.
     */
    MixedFractionResult(ExpressionList input, ExpressionList mixedFractional) {
        this.input = input;
        this.output = mixedFractional;
    }


    @Override
    public String getDisplayName(Context context) {
        if (context == null) {
            return "output_format_mixed_fraction";
        }
        return context.getString(R.string.output_format_mixed_fraction);
    }

    @Override
    public ExpressionList getInput() {
        return input;
    }

    @Override
    public ExpressionList getOutput() {
        return output;
    }

    /**
     * The other form is the fraction of the input; the mixed output would read as a product.
     */
    @Override
    public FormatResult toOtherFormat(EvaluateConfig config) {
        // The calculate type is set on config.copy(), not on config. The caller's config keeps its
        // own output format while the input is evaluated as SYMBOLIC.
        return MathEvaluator.evaluateDefault(input, config.copy().setCalculateType(OutputFormat.SYMBOLIC));
    }

    public RoundingMode getRounding() {
        return null;
    }

    public CharBuffer getCharBuffer() {
        return null;
    }

    protected FilterReader getReader() {
        return null;
    }
}
