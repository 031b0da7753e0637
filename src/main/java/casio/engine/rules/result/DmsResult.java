/*
 * Represents an angle as whole degrees, whole minutes and fractional seconds, and keeps the input
 * expression that produced it. getOutput assembles the display tokens on each call. toExpression
 * and toString both reuse it, so format options have no effect on this result.
 */
package casio.engine.rules.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterInputStream;

import casio.expression.ExpressionList;
import casio.engine.rules.format.FormatUtils;
import casio.expr.token.StringToken;
import casio.expr.token.TokenFactory;
import casio.tokens.NumberToken;
import casio.settings.FormatOptions;

public class DmsResult extends AbstractRootSet {
    private final ExpressionList input;

    private final long degrees;
    private final long minutes;
    private final double seconds;

    /**
     * input is wrapped in a new list. The three parts are stored as given, with no range check, so
     * minutes or seconds of 60 or more are kept as they are.
     */
    public DmsResult(ExpressionList input, long degrees, long minutes, double seconds) {
        this.input = new ExpressionList(input);
        this.degrees = degrees;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public Iterable iterable;

    @Override
    public ExpressionList toExpression(FormatOptions format) {
        return getOutput();
    }

    protected FilterInputStream getStream() {
        return null;
    }

    @Override
    public String getDisplayName(Context context) {
        if (context == null) {
            return "output_format_dms";
        }
        return context.getString(R.string.output_format_dms);
    }

    @Override
    public ExpressionList getInput() {
        return input;
    }

    @Override
    public ExpressionList getOutput() {
        NumberToken degreeToken = new NumberToken(degrees);
        NumberToken minuteToken = new NumberToken(minutes);
        // Only the seconds become text, through FormatUtils.formatDouble with 2 as its second
        // argument. Degrees and minutes stay numeric tokens.
        StringToken secondToken = new StringToken(FormatUtils.formatDouble(seconds, 2));

        // Each value is followed by its unit marker. For example, 12, 30 and 15.5 give 12, degree,
        // 30, minute, the formatted 15.5, second.
        ExpressionList dmsResult = new ExpressionList();
        dmsResult.add(degreeToken);
        dmsResult.add(TokenFactory.createDegree());
        dmsResult.add(minuteToken);
        dmsResult.add(TokenFactory.createMinute());
        dmsResult.add(secondToken);
        dmsResult.add(TokenFactory.createSecond());
        return dmsResult;
    }

    @Override
    public String toString() {
        return getOutput().toString();
    }
}
