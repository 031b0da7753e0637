/*
 * Row holder for a polar function, with one edit field for the expression and two for the start
 * and end angles. bind fills all three from the item, then attaches watchers that send each
 * changed field back on its own: the expression as text through setFunction, the angles parsed
 * with Double.parseDouble. When parsing or a setter throws, focus stays on that field and the
 * exception message becomes its error.
 */
package casio.k.list;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import casio.core.text.SimpleTextWatcher;
import casio.graph.items.PolarFunction;

import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileWriter;
import java.nio.Buffer;

class PolarViewHolder extends BaseViewHolder<PolarFunction> {
    private static final String TAG = "PolarViewHolder";
    public FileWriter writer2;
    protected Buffer buffer2;
    private EditText functionEdit;
    private EditText startEdit;
    private EditText endEdit;

    PolarViewHolder(View itemView) {
        super(itemView);
        functionEdit = (EditText) itemView.findViewById(R.id.edit_function);
        startEdit = (EditText) itemView.findViewById(R.id.edit_start_polar);
        endEdit = (EditText) itemView.findViewById(R.id.edit_end_polar);
    }

    @Override
    public void bind(final PolarFunction item) {
        super.bind(item);
        functionEdit.setText(item.getFunctionText());
        // Angles are shown through String.valueOf and read back with Double.parseDouble, so typed
        // text that parses, such as 3.14 or 1e2, updates the angle.
        startEdit.setText(String.valueOf(item.getStartAngle()));
        endEdit.setText(String.valueOf(item.getEndAngle()));
        // Attached only after all three fields are set, which keeps the initial fill out of the
        // setters.
        functionEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (DebugLog.enabled)
                    DebugLog.log(TAG, (Object) ("afterTextChanged() called with: s = [" + s + "]"));
                try {
                    item.setFunction(functionEdit.getText().toString());
                } catch (Exception e) {
                    functionEdit.requestFocus();
                    functionEdit.setError(e.getMessage());
                }
            }
        });
        startEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (DebugLog.enabled)
                    DebugLog.log(TAG, (Object) ("afterTextChanged() called with: s = [" + s + "]"));
                try {
                    // A parse failure, for example on an empty field, skips setStartAngle, so the
                    // item keeps its previous start angle.
                    item.setStartAngle(Double.parseDouble(startEdit.getText().toString()));
                } catch (Exception e) {
                    startEdit.requestFocus();
                    startEdit.setError(e.getMessage());
                }
            }
        });
        endEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (DebugLog.enabled)
                    DebugLog.log(TAG, (Object) ("afterTextChanged() called with: s = [" + s + "]"));
                try {
                    // The start and end angles are set independently, and this code does not
                    // compare them.
                    item.setEndAngle(Double.parseDouble(endEdit.getText().toString()));
                } catch (Exception e) {
                    endEdit.requestFocus();
                    endEdit.setError(e.getMessage());
                }
            }
        });
    }

    protected IncompatibleClassChangeError createError() {
        return null;
    }

    protected InterruptedException getInterruptedError() {
        return null;
    }

}
