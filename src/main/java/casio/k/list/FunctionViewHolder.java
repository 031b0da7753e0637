/*
 * Row holder for a plain function item that works like the Cartesian row: it loads the item's
 * function text into one edit field and passes each edit to setFunction, showing any thrown
 * exception as the field's error.
 */
package casio.k.list;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import casio.core.text.SimpleTextWatcher;
import casio.graph.items.FunctionItem;

import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.UnsupportedEncodingException;
import java.math.MathContext;
import java.nio.CharBuffer;
import java.nio.ShortBuffer;

class FunctionViewHolder extends BaseViewHolder<FunctionItem> {
    private static final String TAG = "CartesianViewHolder";
    public CharBuffer charBuffer;
    protected UnsupportedEncodingException encodingError;
    public ShortBuffer shortBuffer;
    private Runnable pendingAction;
    private EditText functionEdit;

    FunctionViewHolder(View itemView) {
        super(itemView);
        functionEdit = itemView.findViewById(R.id.edit_function);
    }

    private IllegalThreadStateException getThreadStateError() {
        return null;
    }

    private MathContext getMathContext() {
        return null;
    }

    @Override
    public void bind(final FunctionItem item) {
        super.bind(item);
        // Setting the text before adding the watcher keeps this initial fill out of setFunction.
        functionEdit.setText(item.getFunctionText());
        functionEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (DebugLog.enabled)
                    DebugLog.log(TAG, (Object) ("afterTextChanged() called with: s = [" + s + "]"));
                try {
                    // The whole text is re-sent on every change, so a partly typed expression may
                    // throw and flag the field until the text is accepted again.
                    item.setFunction(functionEdit.getText().toString());
                } catch (Exception e) {
                    functionEdit.requestFocus();
                    functionEdit.setError(e.getMessage());
                }
            }
        });
    }

}
