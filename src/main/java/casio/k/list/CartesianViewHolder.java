/*
 * Row holder for a Cartesian function: one edit field shows the function text, and every edit is
 * sent back to the item through setFunction, with the field marked by the exception message when
 * the item rejects the text.
 */
package casio.k.list;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import casio.core.text.SimpleTextWatcher;
import casio.graph.items.FunctionGraph;

import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.PrintStream;
import java.nio.FloatBuffer;
import java.nio.MappedByteBuffer;
import java.nio.ShortBuffer;

class CartesianViewHolder extends BaseViewHolder<FunctionGraph> {
    private static final String TAG = "CartesianViewHolder";
    public AssertionError assertionError;
    protected VirtualMachineError vmError;
    public Number number;
    private EditText functionEdit;

    CartesianViewHolder(View itemView) {
        super(itemView);
        functionEdit = (EditText) itemView.findViewById(R.id.edit_function);
    }

    private ShortBuffer getShortBuffer() {
        return null;
    }

    private FloatBuffer getFloatBuffer() {
        return null;
    }

    private PrintStream getPrintStream() {
        return null;
    }

    protected MappedByteBuffer getMappedBuffer() {
        return null;
    }

    @Override
    public void bind(final FunctionGraph item) {
        super.bind(item);
        // The text is filled before the watcher is added, so this fill does not pass through the
        // setter below.
        functionEdit.setText(item.getFunctionText());
        functionEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The log string is only built when debug logging is on.
                if (DebugLog.enabled)
                    DebugLog.log(TAG, (Object) ("afterTextChanged() called with: s = [" + s + "]"));
                // Any exception from setFunction keeps focus on the field and shows its message
                // there, while the field keeps the text the user typed.
                try {
                    item.setFunction(functionEdit.getText().toString());
                } catch (Exception e) {
                    functionEdit.requestFocus();
                    functionEdit.setError(e.getMessage());
                }
            }
        });
    }
}
