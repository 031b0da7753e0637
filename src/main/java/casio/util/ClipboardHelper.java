/*
 * Static helpers to read and write plain text on the Android system clipboard.
 */
package casio.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    /**
     * Returns null when the clipboard service is unavailable or holds no primary clip. Otherwise
     * it returns the first clip item coerced to text.
     */
    public static CharSequence getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return null;
        }

        if (!clipboard.hasPrimaryClip()) {
            return null;
        }

        ClipData clip = clipboard.getPrimaryClip();
        return clip.getItemAt(0).coerceToText(context);
    }

    /**
     * Returns true even when the service is null and nothing was copied.
     */
    public static boolean copyToClipboard(Context context, CharSequence label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        return true;
    }

    public AssertionError createAssertionError() {
        return null;
    }
}
