package casio.engine.rules.result;

import android.content.Context;

import java.io.Serializable;

import casio.expression.ExpressionList;
import casio.settings.FormatOptions;

/**
 * Use {@link #toExpression(FormatOptions)} to convert this result to
 * expression list
 */
public interface FormatResult extends ResultConverter, Serializable, Cloneable {

    /**
     * Converts this result to an expression list using the given format options
     *
     * @param format - {@link FormatOptions}
     * @return - expression list of this result
     */
    ExpressionList toExpression(FormatOptions format);

    /**
     * Return the input expression of user calculate
     *
     * @return - {@link ExpressionList} of user input
     */
    ExpressionList getInput();

    /**
     * Return expression list of result
     *
     * @return - output expression
     */
    ExpressionList getOutput();

    /**
     * NonEvaluatedResult returns false for both isExact and isApproximate, so the two flags are
     * not simply opposites.
     */
    boolean isExact();


    boolean isApproximate();

    boolean isFraction();

    /**
     * Return format name to display in screen
     *
     * @return - the human readable format name
     */
    String getDisplayName(Context context);


    /**
     * Compare two format result
     *
     * @param object - other result
     * @return - boolean
     */
    @Override
    boolean equals(Object object);
}
