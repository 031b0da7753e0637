/*
 * Builds the error text as the conversion_error string, then ": ", then the exception's own
 * message.
 */
package casio.converter.ui.error;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Turns converter errors into the text shown to the user.
 */
public class ConversionErrors {

    public static String getMessage(ConversionException e, Context context) {
        return context.getString(R.string.conversion_error) + ": " + e.getMessage();
    }
}
