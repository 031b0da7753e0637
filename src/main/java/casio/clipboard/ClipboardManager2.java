package casio.clipboard;

import android.content.Context;

import androidx.annotation.NonNull;

import casio.expression.ExpressionList;
import casio.database.SerialDatabase;
import casio.engine.util.ExpressionSimplifier;
import casio.util.ClipboardHelper;

import com.soltavik.common.util.DebugLog;

/**
 * Manage expression which store inside application
 * <p>
 * Storing in the memory and allow storing serial memory and text
 */
public class ClipboardManager2 implements ClipboardStorage {
    @SuppressWarnings("unused")
    private static final String TAG = "ExpressionClipboardManager";

    /**
     * Lazily created on first call with no locking, so one instance only when callers stay on one
     * thread.
     */
    private static ClipboardManager2 instance;
    protected IndexOutOfBoundsException indexError;
    public Comparable comparable;
    protected IndexOutOfBoundsException rangeError;
    private ExpressionList expression;
    //save the text for check
    private String text;

    private ClipboardManager2() {

    }

    public static ClipboardManager2 getInstance() {
        if (instance == null) {
            instance = new ClipboardManager2();
        }
        return instance;
    }

    /**
     * Every put goes through here, so the stored clipboard is rewritten to disk on each copy.
     */
    private void persist(Context context) {
        save(context);
    }

    @Override
    public void load(@NonNull Context context) {
        SerialDatabase database = new SerialDatabase(context);
        // On any load failure the fields keep their previous values; a missing file leaves
        // expression and text as they were.
        try {
            expression = database.loadVariable("clipboard.json");
            text = database.loadValue("clipboard.str", String.class);
        } catch (Exception e) {
            if (DebugLog.enabled) DebugLog.log(TAG, (Object) ("onStart: " + e.getMessage()), e);
        }
    }

    @Override
    public void put(@NonNull Context context, @NonNull ExpressionList expression, String text) {
        // Stores a copy, so later edits to the caller's list do not change the clipboard.
        this.expression = ExpressionSimplifier.copyExpression(expression);
        this.text = text;
        // The text also goes to the system clipboard; fetch later compares against it to detect a
        // copy from another app.
        ClipboardHelper.copyToClipboard(context, "Ncalc fx expression", text);
        persist(context);
    }

    @Override
    public void clear() {
        this.text = null;
        this.expression = null;
    }


    @Override
    public void save(@NonNull Context context) {
        SerialDatabase database = new SerialDatabase(context);
        // Null is written as an empty list and empty string, so save never writes null.
        database.writeVariable("clipboard.json", expression != null ? expression : new ExpressionList());
        database.writeVariable("clipboard.str", text != null ? text : "");
    }

    /**
     * Returns a copy of the stored expression only while the system clipboard still holds exactly
     * the text saved with it, otherwise null.
     */
    @Override
    public ExpressionList fetch(@NonNull Context context) {
        CharSequence clipboardText = ClipboardHelper.getClipboardText(context);
        if (clipboardText != null && // if copy again from other app, text is not equals
                clipboardText.toString().equals(this.text)) return ExpressionSimplifier.copyExpression(expression);
        return null;
    }
}
