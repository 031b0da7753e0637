/*
 * A text editor view for program text: monospace, multi-line, no suggestions and no line wrapping,
 * with a helper that inserts text at the cursor.
 */
package com.soltavik.ide.editor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line program editor in a monospace font, without spelling suggestions.
 */
public class CodeEditor extends AppCompatEditText {

    public CodeEditor(Context context) {
        this(context, null);
    }

    public CodeEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Long lines scroll sideways instead of wrapping.
        setHorizontallyScrolling(true);
    }

    /**
     * Puts the text at the cursor, replacing the selection if there is one.
     */
    public void insert(String text) {
        // A selection can run backward, and without a cursor both positions are -1, so min, max
        // and the 0 floor normalize them: a selection from 10 back to 4 becomes 4..10, and -1,-1
        // inserts at 0.
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        getEditableText().replace(start, end, text);
    }
}
