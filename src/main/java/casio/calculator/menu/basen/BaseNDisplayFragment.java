/*
 * Shows the base-N display and a one-line hint naming the number base and bit width. setStatus
 * writes the hint text, which is saved into the instance-state bundle under "base_info" and
 * restored from it when the view is recreated. Without saved text, the hint falls back to the
 * decimal base and the bit size from the inherited format settings.
 */
package casio.calculator.menu.basen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import casio.calculator.fragment.ComputeDisplayFragment;
import casio.engine.rules.base.ExpressionEvaluator;
import casio.engine.rules.base.NumberBase;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileOutputStream;
import java.nio.ByteOrder;

public class BaseNDisplayFragment extends ComputeDisplayFragment {
    public static final String TAG2 = "BaseNDisplayFragment";
    private ByteOrder byteOrder;
    private TextView hintView;

    private ByteOrder createByteOrder() {
        return null;
    }

    private String createText() {
        return null;
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing else is configured here.
     */
    public static BaseNDisplayFragment bindButtons() {
        Bundle bundle = new Bundle();
        BaseNDisplayFragment fragment = new BaseNDisplayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isScrolling() {
        // Always false, so this display reports that it is never scrolling.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_display,
                container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        hintView = view.findViewById(R.id.display_hint);

        // The bundle is the saved instance state. It is null on first creation, so the default
        // hint is built then.
        if (bundle != null && bundle.containsKey("base_info")) {
            hintView.setText(bundle.getString("base_info"));
        } else {
            // With a 16-bit setting the hint reads "DECIMAL - 16 bits". The base shown here is
            // always DECIMAL, whatever the current base.
            ExpressionEvaluator.BitWidth context = formatSettings.getBitSize();
            hintView.setText(NumberBase.DECIMAL.name() + " - "
                    + context.getBits() + " bits");
        }
    }

    public FileOutputStream createOutputStream() {
        return null;
    }

    @Override
    public void setStatus(String text) {
        // Before onViewCreated the hint view is null, so status text sent that early is dropped.
        if (hintView != null) {
            hintView.setText(text);
        }
    }

    @Override
    protected String updateOutputType() {
        return "base_display_expression.class";
    }

    @Override
    protected String updateAngleMode() {
        return "base_display_result.class";
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Skipped when the view was never created; the next creation then rebuilds the default
        // hint.
        if (hintView != null) {
            bundle.putString("base_info", hintView.getText().toString());
        }
    }

    public NoClassDefFoundError createClassError() {
        return null;
    }
}
