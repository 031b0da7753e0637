/*
 * Row holder for a parametric curve, with four edit fields for the x and y expressions and the
 * lower and upper parameter bounds. bind first loads all four from the item, then attaches one
 * watcher per field that writes only that field back. The expressions go through setFunctionX and
 * setFunctionY, and the bounds are parsed as doubles. When a value is rejected, the typed text
 * stays in place and the exception message becomes the field's error.
 */
package casio.k.list;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import casio.core.text.SimpleTextWatcher;
import casio.graph.items.ParametricFunction;

import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.StreamTokenizer;

class ParametricViewHolder extends BaseViewHolder<ParametricFunction> {
    private static final String TAG = "PolarViewHolder";
    private EditText functionXEdit;
    private EditText functionYEdit;
    private EditText lowerBoundEdit;
    private EditText upperBoundEdit;

    ParametricViewHolder(View itemView) {
        super(itemView);
        functionXEdit = (EditText) itemView.findViewById(R.id.edit_function_x);
        functionYEdit = (EditText) itemView.findViewById(R.id.edit_function_y);
        lowerBoundEdit = (EditText) itemView.findViewById(R.id.edit_lower_bound);
        upperBoundEdit = (EditText) itemView.findViewById(R.id.edit_upper_bound);
    }

    public StreamTokenizer getTokenizer() {
        return null;
    }

    @Override
    public void bind(final ParametricFunction item) {
        super.bind(item);
        functionXEdit.setText(item.getFunctionXText());
        functionYEdit.setText(item.getFunctionYText());
        // Bounds are turned into text with String.valueOf here and parsed back with
        // Double.parseDouble in the watchers below.
        lowerBoundEdit.setText(String.valueOf(item.getLowerBound()));
        upperBoundEdit.setText(String.valueOf(item.getUpperBound()));

        // Watchers are added only after all four fields are filled, so the initial fill calls no
        // setter through them.
        functionXEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (DebugLog.enabled)
                    DebugLog.log(TAG, (Object) ("afterTextChanged() called with: s = [" + s + "]"));
                try {
                    // Only the x expression is sent; the y expression and the bounds stay as they
                    // are in the item.
                    item.setFunctionX(functionXEdit.getText().toString());
                } catch (Exception e) {
                    functionXEdit.requestFocus();
                    functionXEdit.setError(e.getMessage());
                }
            }
        });
        functionYEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (DebugLog.enabled)
                    DebugLog.log(TAG, (Object) ("afterTextChanged() called with: s = [" + s + "]"));
                try {
                    item.setFunctionY(functionYEdit.getText().toString());
                } catch (Exception e) {
                    functionYEdit.requestFocus();
                    functionYEdit.setError(e.getMessage());
                }
            }
        });
        lowerBoundEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (DebugLog.enabled)
                    DebugLog.log(TAG, (Object) ("afterTextChanged() called with: s = [" + s + "]"));
                try {
                    // Double.parseDouble throws NumberFormatException on an empty or malformed
                    // field such as "" or "1..2", so the setter is skipped, the item keeps its
                    // lower bound and the field is flagged.
                    item.setLowerBound(Double.parseDouble(lowerBoundEdit.getText().toString()));
                } catch (Exception e) {
                    lowerBoundEdit.requestFocus();
                    lowerBoundEdit.setError(e.getMessage());
                }
            }
        });
        upperBoundEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (DebugLog.enabled)
                    DebugLog.log(TAG, (Object) ("afterTextChanged() called with: s = [" + s + "]"));
                try {
                    // Parsed the same way as the lower bound; each bound is updated on its own as
                    // the user types.
                    item.setUpperBound(Double.parseDouble(upperBoundEdit.getText().toString()));
                } catch (Exception e) {
                    upperBoundEdit.requestFocus();
                    upperBoundEdit.setError(e.getMessage());
                }
            }
        });
    }
}
