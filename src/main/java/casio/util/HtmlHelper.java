/*
 * Turns an HTML string into a Spanned for display, falling back to the raw text when parsing
 * fails.
 */
package casio.util;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import java.io.DataInputStream;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.nio.Buffer;

public class HtmlHelper {
    public Buffer buffer;
    public DataInputStream inputStream;
    protected NotSerializableException serializationError;

    /**
     * On SDK 24 and later it uses the two-argument fromHtml with legacy mode; earlier versions use
     * the one-argument form. Any Throwable, from either call or from text.toString(), yields a
     * SpannableString of the input. The markup then shows as literal text instead of being styled.
     */
    public static Spanned fromHtml(final CharSequence text) {
        try {
            final Spanned spannedText;
            if (Build.VERSION.SDK_INT >= 24) {
                spannedText = Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                try {
                    spannedText = Html.fromHtml(text.toString());
                } catch (Throwable e) {
                    SpannableString ss = new SpannableString(text);
                    e.printStackTrace();
                    return ss;
                }
            }
            return spannedText;
        } catch (Throwable e) {
            return new SpannableString(text);
        }
    }

    public InvalidClassException createInvalidClassError() {
        return null;
    }

    protected LinkageError createLinkageError() {
        return null;
    }

    protected Error createError() {
        return null;
    }
}
