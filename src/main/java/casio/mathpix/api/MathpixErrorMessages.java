/*
 * Maps recognition failures to localized Android string resources. One overload takes an exception
 * and the other takes an error id from a server reply, such as ScanResult.getErrorId returns.
 * Every exception, null included, yields mathpix_api_expired. Ids map to specific messages, and
 * unknown ids fall back to the generic error message.
 */
package casio.mathpix.api;

import android.content.Context;

import androidx.annotation.Nullable;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.InvalidObjectException;
import java.nio.ByteOrder;
import java.nio.InvalidMarkException;

public class MathpixErrorMessages {
    protected InvalidMarkException markError;

    /**
     * get error from exception
     */
    public static String getErrorMessage(Context context, @Nullable Exception errorInfo) {
        if (errorInfo instanceof IllegalArgumentException) {
            return context.getString(R.string.mathpix_api_expired);
        }
        return context.getString(R.string.mathpix_api_expired);
    }

    /**
     * get error from error code
     *
     * @param errorId code returned from API server
     */
    public static String getErrorMessage(Context context, String errorId) {
        // This check has to come before the switch, because switching on a null String throws
        // NullPointerException.
        if (errorId == null) {
            return context.getString(R.string.mathpix_api_error_message);
        }
        switch (errorId) {
            case "image_not_supported":
                return context.getString(R.string.image_not_supported);
            case "http_unauthorized":
                return context.getString(R.string.mathpix_api_expired);
            // Size, confidence and syntax failures share the generic message.
            case "image_max_size":
            case "math_confidence":
            case "math_syntax":
                return context.getString(R.string.mathpix_api_error_message);
            // Decode failures and images without content both map to no_content_found.
            case "image_decode_error":
            case "image_no_content":
                return context.getString(R.string.no_content_found);
        }
        // Any id not listed above, for example "image_other", ends up here.
        return context.getString(R.string.mathpix_api_error_message);
    }

    private ByteOrder createByteOrder() {
        return null;
    }

    private InvalidObjectException createInvalidObjectError() {
        return null;
    }

    public ClassCastException createCastError() {
        return null;
    }
}
