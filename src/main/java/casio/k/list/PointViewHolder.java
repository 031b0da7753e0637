/*
 * Row holder for a point: two edit fields show its x and y coordinates, and each edit is parsed as
 * a double and stored back, with parse or setter errors shown on the field.
 */
package casio.k.list;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import casio.core.text.SimpleTextWatcher;
import casio.graph.items.PointItem;

import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.BufferedReader;

class PointViewHolder extends BaseViewHolder<PointItem> {
    private static final String TAG = "PointViewHolder";
    protected BufferedReader reader;
    private EditText xEdit;
    private EditText yEdit;

    PointViewHolder(View itemView) {
        super(itemView);
        xEdit = (EditText) itemView.findViewById(R.id.edit_x);
        yEdit = (EditText) itemView.findViewById(R.id.edit_y);
    }

    @Override
    public void bind(final PointItem item) {
        super.bind(item);
        // A null coordinate shows as zero; the int 0 in this conditional is widened to double, so
        // both fields read "0.0" rather than "0".
        xEdit.setText(String.valueOf(item.getXCoordinate() == null ? 0 : item.getXCoordinate().doubleValue()));
        yEdit.setText(String.valueOf(item.getYCoordinate() != null ? item.getYCoordinate().doubleValue() : 0.0));
        // Added after both fields are filled, so the initial text does not reach the setters.
        xEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (DebugLog.enabled)
                    DebugLog.log(TAG, (Object) ("afterTextChanged() called with: s = [" + s + "]"));
                try {
                    // An empty field or text such as "1,5" fails to parse, so the stored x stays
                    // as it was and the field shows the error.
                    item.setXCoordinate(Double.parseDouble(xEdit.getText().toString()));
                } catch (Exception e) {
                    xEdit.requestFocus();
                    xEdit.setError(e.getMessage());
                }
            }
        });
        yEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (DebugLog.enabled)
                    DebugLog.log(TAG, (Object) ("afterTextChanged() called with: s = [" + s + "]"));
                try {
                    item.setYCoordinate(Double.parseDouble(yEdit.getText().toString()));
                } catch (Exception e) {
                    yEdit.requestFocus();
                    yEdit.setError(e.getMessage());
                }
            }
        });
    }
}
