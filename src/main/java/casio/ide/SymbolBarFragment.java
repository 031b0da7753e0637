/*
 * Fills a container with drag buttons that insert code symbols into the focused CodeEditor, and
 * shows the container only while the window's visible frame is much shorter than the root view.
 * buildSymbolRows first checks the preference, then prepares eight rows of five labels each. On
 * the anchor's first layout it adds as many buttons as fit at one per 75dp. A second, permanent
 * layout listener toggles visibility on every layout pass.
 */
package casio.ide;

import static com.tool.calculator.casio.fx991.es.plus.view.dragbutton.DragUtils.createLabelMap;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import casio.settings.PreferenceStore;

import com.soltavik.common.util.DensityUtils;
import com.soltavik.ide.editor.view.CodeEditor;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.dragbutton.AnchorListener;
import com.tool.calculator.casio.fx991.es.plus.view.dragbutton.DirectionButton;
import com.tool.calculator.casio.fx991.es.plus.view.dragbutton.DragAnchor;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SymbolBarFragment extends Fragment {

    public NoSuchFieldException fieldFault;

    protected void buildSymbolRows(final LinearLayout rowContainer, final View anchorView) {
        if (rowContainer == null) {
            return;
        }

        PreferenceStore store = PreferenceStore.create(getContext());
        // When the bar is turned off, the container is hidden and no listeners are added, so the
        // height check below can never show it again.
        if (!store.isShowSymbolBar()) {
            rowContainer.setVisibility(View.GONE);
            return;
        }

        // The list order decides which rows survive when fewer than eight buttons fit.
        final ArrayList rows = new ArrayList();

        rows.add(createLabelMap("+", "-", "*", "/", "^"));
        rows.add(createLabelMap(",", "(", ")", "[", "]"));
        rows.add(createLabelMap(":=", "{", "}", "++", "--"));
        rows.add(createLabelMap(";", "/=", "+=", "-=", "*="));
        rows.add(createLabelMap("->", "&&", "||", "!", "/;"));
        rows.add(createLabelMap(".", ">", "<", "==", "!="));
        rows.add(createLabelMap("0", "1", "2", "3", "4"));
        rows.add(createLabelMap("5", "6", "7", "8", "9"));

        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once, so the buttons are built only on the first
                // layout, once the anchor has a real width, and later resizes do not rebuild them.
                anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // one button per 75dp of available width
                int max = anchorView.getWidth() / DensityUtils.dpToPx(anchorView.getContext(), 75);
                // Clearing the container first keeps a repeated buildSymbolRows call from stacking
                // a second set of buttons.
                rowContainer.removeAllViews();
                // Integer division floors the fit: a 1000px anchor at density 2 gives 1000 / 150 =
                // 6, so only the first six rows appear, and a wide anchor still stops at eight.
                for (int i = 0; i < Math.min(max, rows.size()); i++) {
                    HashMap row = (HashMap) rows.get(i);
                    DirectionButton directionButton = (DirectionButton) LayoutInflater.from(getContext())
                            .inflate(R.layout.direction_button, null);
                    directionButton.setDirectionTextMap(row);
                    directionButton.setOnDragListener(new AnchorListener() {
                        @Override
                        public boolean onAnchorEvent(View v, DragAnchor anchor, String result, boolean isComplete) {
                            // Only a finished gesture inserts text, and only if a CodeEditor holds
                            // window focus at that moment; otherwise the result is dropped.
                            if (isComplete) {
                                Window window = getActivity().getWindow();
                                View view = window.getCurrentFocus();

                                if (view instanceof CodeEditor) {
                                    CodeEditor editText = (CodeEditor) view;
                                    editText.insert(result);
                                }
                            }
                            return false;
                        }
                    });
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1;
                    rowContainer.addView(directionButton, layoutParams);
                }
                // The weight sum is max, not the number of buttons added: with max 10 and eight
                // rows, the eight buttons fill only 8/10 of the width.
                rowContainer.setWeightSum(max);
            }
        });

        // Unlike the first listener, this one stays registered, so the container follows every
        // change in the visible frame.
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                anchorView.getWindowVisibleDisplayFrame(r);
                View rootView = anchorView.getRootView();
                int screenHeight = rootView.getHeight();
                // For example, with a root of 2000px and a frame from 80 to 1200, the difference
                // is 2000 - 1120 = 880, which is above the raw-pixel threshold of 300, so the bar
                // is shown.
                int keyboardHeight = screenHeight - (r.bottom - r.top);
                if (keyboardHeight > 300) {
                    rowContainer.setVisibility(View.VISIBLE);
                } else {
                    rowContainer.setVisibility(View.GONE);
                }
            }
        });
    }
}
