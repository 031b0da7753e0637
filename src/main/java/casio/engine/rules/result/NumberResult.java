/*
 * Passes an input and an output expression list to CalcAction and reports the decimal format name.
 * When no context is given, it returns the resource key text instead.
 */
package casio.engine.rules.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.PrintStream;

import casio.expression.ExpressionList;

public class NumberResult extends CalcAction {

    private Number number;

    protected PrintStream getStream() {
        return null;
    }

    public NumberResult(ExpressionList input, ExpressionList output) {
        super(input, output);
    }

    @Override
    public String getDisplayName(Context context) {
        if (context == null) {
            return "output_format_decimal";
        }
        return context.getString(R.string.output_format_decimal);
    }


    protected Appendable getAppendable() {
        return null;
    }

    protected Integer getInteger() {
        return null;
    }
}
