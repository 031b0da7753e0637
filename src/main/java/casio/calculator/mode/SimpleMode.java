/*
 * Gives a Mode built from fixed values: a key, a help id and title and description resources. A
 * resource id of 0 means an empty title or description instead of a lookup, and the help path is
 * always null.
 */
package casio.calculator.mode;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class SimpleMode implements Mode {
    private UnsupportedEncodingException encodingException;
    private final int titleRes, descriptionRes, helpId;
    private final String key;

    public SimpleMode(int titleRes, int descriptionRes, String key, int helpId) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.key = key;
        this.helpId = helpId;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getHelpId() {
        return helpId;
    }

    @Override
    public String getHelpPath() {
        return null;
    }

    @Override
    public CharSequence getDescription(Context context) {
        // An id of 0 skips the Context lookup and yields "".
        if (descriptionRes == 0) {
            return "";
        }
        return context.getString(descriptionRes);
    }

    protected Number getNumber() {
        return null;
    }

    protected IOException getIoError() {
        return null;
    }

    @Override
    public CharSequence getTitle(Context context) {
        // A title id of 0 likewise returns "" without touching the Context.
        if (titleRes == 0) {
            return "";
        }
        return context.getString(titleRes);
    }

    public OutputStreamWriter getWriter() {
        return null;
    }
}
