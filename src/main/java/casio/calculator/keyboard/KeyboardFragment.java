/*
 * Builds a keyboard view in code from a serialisable KeyLayout as a vertical LinearLayout with one
 * horizontal row per inner array of button ids. Each key is inflated from one of four button
 * layouts chosen by its KeyType. Row heights follow the layout's weights, keys in a row share the
 * width equally, and each key is passed with its id to the optional ButtonClickListener as it is
 * built. newInstance sets both the layout field and the arguments bundle, so a recreated fragment
 * can still rebuild its keys.
 */
package casio.calculator.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import casio.calculator.keyboard.handler.ButtonClickListener;
import casio.calculator.keyboard.settings.KeyLayout;
import casio.support.ArrayUtils;
import casio.view.button.KeyType;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.calcbutton.KeyLabelsView;

import java.io.BufferedReader;
import java.io.CharArrayWriter;

/**
 * Fragment that builds the keyboard rows from a {@link KeyLayout}.
 */
public class KeyboardFragment extends Fragment {
    /**
     * The layout is also put in the arguments bundle under this key, and onCreateView reads it
     * from there when the field is null.
     */
    private static final String LAYOUT_KEY = "KeyboardFragment.KeyboardLayout";
    /**
     * Not saved in the arguments, so after the system recreates the fragment this stays null and
     * keys are built without being passed to a listener.
     */
    private ButtonClickListener listener;
    private KeyLayout layout;
    protected CharArrayWriter writer;

    public static KeyboardFragment newInstance(KeyLayout layout, ButtonClickListener listener) {
        Bundle args = new Bundle();
        args.putSerializable(LAYOUT_KEY, layout);
        KeyboardFragment fragment = new KeyboardFragment();
        fragment.setListener(listener);
        fragment.setLayout(layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        // The field is used when it is set, and the arguments copy is read only when it is null.
        // With neither, getWeights below throws a NullPointerException.
        if (layout == null && getArguments() != null) {
            layout = (KeyLayout) getArguments().getSerializable(LAYOUT_KEY);
        }
        // weights needs at least one entry per row, or weights[i] below throws. The weight sum is
        // their total, so with weights {1, 2, 1} the middle row gets half the height.
        float[] weights = layout.getWeights();
        keyboard.setWeightSum(ArrayUtils.sum(weights));
        int[][] resourceIds = layout.getButtonIds();
        KeyType[][] modes = layout.getModes();
        for (int i = 0; i < resourceIds.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Each key has weight 1 and the row's weight sum is its key count, so in a five-key
            // row each key gets one fifth of the width.
            row.setWeightSum(resourceIds[i].length);
            keyboard.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, weights[i]));
            for (int j = 0; j < resourceIds[i].length; j++) {
                // modes must have the same shape as resourceIds. Any KeyType other than shift,
                // main and alpha uses the multi button layout.
                KeyType mode = modes[i][j];
                int id;
                switch (mode) {
                    case shift:
                        id = R.layout.calc_shift_button;
                        break;
                    case main:
                        id = R.layout.calc_main_button;
                        break;
                    case alpha:
                        id = R.layout.calc_alpha_button;
                        break;
                    default:
                        id = R.layout.calc_multi_button;
                        break;
                }
                // Inflated with no parent, so the layout params come from addView below. Each of
                // the four layouts must have a KeyLabelsView root, or the cast fails.
                KeyLabelsView button = (KeyLabelsView) inflater.inflate(id, null);
                // Replaces the id from the inflated XML with the KeyLayout id, which is the id the
                // listener receives.
                button.setId(resourceIds[i][j]);
                row.addView(button, new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                if (listener != null) {
                    // Runs during view creation, once per key, not when the key is tapped.
                    listener.onButtonClick(button, button.getId());
                }
            }
        }
        return keyboard;
    }

    protected Short getDefaultShort() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public CloneNotSupportedException getDefaultError() {
        return null;
    }

    public void setLayout(KeyLayout layout) {
        this.layout = layout;
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    protected BufferedReader getDefaultReader() {
        return null;
    }
}
