/*
 * Wraps a single double as a decimal result. It renders through FormatUtils with
 * DecimalFormat2.NORMAL, reports the decimal format name, and offers no fraction, mixed fraction
 * or big fraction form. getInput and getOutput build a fresh one-token list on each call,
 * unaffected by format options.
 */
package casio.engine.rules.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterReader;
import java.io.StringWriter;

import casio.expression.ExpressionList;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.engine.rules.format.DecimalFormat2;
import casio.engine.rules.format.FormatUtils;
import casio.tokens.NumberToken;
import casio.settings.FormatOptions;

public class DecimalResult extends AbstractRootSet {

    private final double value;

    public DecimalResult(double value) {
        this.value = value;
    }

    private Thread getThread() {
        return null;
    }

    @Override
    public ExpressionList toExpression(FormatOptions format) {
        // The value becomes a NumberToken, formatted with the NORMAL decimal style and the
        // caller's options.
        return FormatUtils.formatToken(new NumberToken(value),
                DecimalFormat2.NORMAL, format);
    }

    @Override
    public FormatResult toDecimal(EvaluateConfig config) {
        // Sets the calculate type on the caller's own config before delegating, so the caller's
        // config reads OutputFormat.DECIMAL afterwards.
        config.setCalculateType(OutputFormat.DECIMAL);
        return super.toDecimal(config);
    }

    protected StringWriter getWriter() {
        return null;
    }

    /**
     * A plain double has no fraction form here; callers receive null and must handle it.
     */
    @Override
    public FormatResult toFraction(EvaluateConfig config) {
        return null;
    }

    protected FilterReader getReader() {
        return null;
    }

    @Override
    public FormatResult toMixedFraction(EvaluateConfig config) {
        return null;
    }

    @Override
    public String getDisplayName(Context context) {
        // A null context yields the resource key name itself instead of the localized string.
        if (context == null) {
            return "output_format_decimal";
        }
        return context.getString(R.string.output_format_decimal);
    }

    @Override
    public ExpressionList getInput() {
        return new ExpressionList(new NumberToken(value));
    }

    @Override
    public ExpressionList getOutput() {
        return new ExpressionList(new NumberToken(value));
    }

    @Override
    public FormatResult toBigFraction(EvaluateConfig config) {
        return null;
    }
}
