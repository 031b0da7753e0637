/*
 * Maps the recognition server's error codes, and exceptions, to string resources through
 * getErrorMessage. It has one form taking a code string and one taking an exception.
 */
package casio.mathpix.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The messages the math camera shows for the error codes of the recognition server and for the
 * exceptions that stop a recognition.
 */
@RunWith(RobolectricTestRunner.class)
public class MathCameraMessagesTest {

    @Test
    public void eachErrorCodeAndExceptionGetsItsMessage() {
        Context context = RuntimeEnvironment.getApplication();
        // Two codes share the no-content message: an image with nothing found and an image that
        // could not be decoded.
        assertEquals(context.getString(R.string.no_content_found), MathpixErrorMessages.getErrorMessage(context, "image_no_content"));
        assertEquals(context.getString(R.string.no_content_found), MathpixErrorMessages.getErrorMessage(context, "image_decode_error"));
        assertEquals(context.getString(R.string.image_not_supported), MathpixErrorMessages.getErrorMessage(context, "image_not_supported"));
        // An unauthorized response gets the expired message, and so does an IOException below.
        assertEquals(context.getString(R.string.mathpix_api_expired), MathpixErrorMessages.getErrorMessage(context, "http_unauthorized"));
        // Codes with no message of their own fall back to the general error message:
        // math_confidence, an unknown code and null.
        assertEquals(context.getString(R.string.mathpix_api_error_message), MathpixErrorMessages.getErrorMessage(context, "math_confidence"));
        assertEquals(context.getString(R.string.mathpix_api_error_message), MathpixErrorMessages.getErrorMessage(context, "unknown_code"));
        // The cast selects the String form, since a bare null would match both forms and not
        // compile.
        assertEquals(context.getString(R.string.mathpix_api_error_message), MathpixErrorMessages.getErrorMessage(context, (String) null));
        assertEquals(context.getString(R.string.mathpix_api_expired), MathpixErrorMessages.getErrorMessage(context, new IOException()));
    }
}
