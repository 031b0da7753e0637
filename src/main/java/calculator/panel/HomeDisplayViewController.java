/*
 * Keeps the home screen's history of calculations as a list whose last entry is a live
 * input/output pair, with earlier pairs kept above it for viewing. onViewCreated finds the list
 * and its scroll container, resets the list and creates the first pair. Each moveToNext or
 * resetDisplay retires the current pair and asks the list for a new one. While the screen is
 * active, the new pair is registered with the host as the place where keys go, and the scroll
 * container moves once the new entry has been laid out.
 */
package calculator.panel;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import casio.calculator.display.DisplayState;
import casio.settings.PreferenceStore;
import casio.view.ScrollableView;

import com.soltavik.common.util.DebugLog;
import com.soltavik.loader.LibraryLoader;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.DisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseKeyView;
import ti84.editor.Ti84KeyboardListener;

public class HomeDisplayViewController extends BaseCalculatorPresenter {
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * controller; scheduleScroll uses it to delay the scroll.
     */
    private Handler handler = new Handler();
    private ScrollableView scrollDisplay;
    /**
     * Supplies a new entry through getView on each createNewDisplayView; its last child is the
     * live entry that onActivate hands to the host.
     */
    private DisplayView listDisplay;
    /**
     * The live pair is replaced on each createNewDisplayView, and the replaced views keep the
     * previous_display ids until the next replacement.
     */
    private BaseKeyView inputDisplay;
    private BaseKeyView outputDisplay;


    HomeDisplayViewController(MainPageFragment host) {
        super(host);
    }

    private void reassignViewId(ViewGroup parent, int oldId, int newId) {
        // frees the id so it can be given to the views that replace it
        View view = parent.findViewById(oldId);
        // findViewById returns only the first match in the parent's subtree, so at most one view
        // loses the id per call; when no view holds it, nothing changes.
        if (view != null) {
            view.setId(newId);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the host's references to the current pair as its views go away.
        host.setActiveDisplay(null, null);
        host.setSecondaryDisplay(null);
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        if (inputDisplay != null) {
            // Only the live input's cursor position and visibility are saved; with no live input
            // nothing is written.
            outState.putInt("KEY_CURSOR_INDEX", inputDisplay.getCursorIndex());
            outState.putBoolean("KEY_CURSOR_ENABLE", inputDisplay.isCursorEnable());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (DebugLog.enabled) DebugLog.log("HomeDisplayViewControll", "onCreateView() called with:"
                + " container = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");

        listDisplay = view.findViewById(R.id.list_display_view);
        scrollDisplay = view.findViewById(R.id.display_scroll);

        // Loading and resetting come before createNewDisplayView, which takes its first entry from
        // this list.
        LibraryLoader.load(listDisplay);
        listDisplay.reset();
        createNewDisplayView();
    }

    @Override
    public void onSettingsChanged(PreferenceStore settings) {
        super.onSettingsChanged(settings);
        // One size, read from getFontSize, is applied to the list and to both live displays.
        int textSize = settings.getFontSize();
        if (listDisplay != null) {
            listDisplay.setTextSize(textSize);
        }
        if (inputDisplay != null) {
            inputDisplay.setTextSize(textSize);
        }
        if (outputDisplay != null) {
            outputDisplay.setTextSize(textSize);
        }
    }

    /**
     * The live pair, the last entry of the list, takes the input again when the home screen is
     * shown.
     */
    @Override
    public void onActivate() {
        super.onActivate();
        // Relies on onViewCreated having set listDisplay, and gives the host the same
        // input-and-entry pairing that createNewDisplayView gives it.
        host.setActiveDisplay(inputDisplay, listDisplay.getChildAt(listDisplay.getChildCount() - 1));
        host.setSecondaryDisplay(outputDisplay);
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
    }

    @Override
    public void scheduleScroll() {
        // give the new display time to be laid out before scrolling
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after the post; nothing happens if the scroll view was never found.
                if (scrollDisplay != null) {
                    scrollDisplay.scrollToEdge(130, -1);
                }
            }
        }, 200);
    }

    @Override
    public void onPause() {
        if (scrollDisplay != null) {
            // Unlike scheduleScroll, this scrolls at once rather than after a delay.
            scrollDisplay.scrollToEdge(33, -1);
        }
    }

    @Override
    public void moveToNext() {
        // Only an active screen retires its pair; otherwise the call does nothing and the list
        // stays as it is.
        if (isActive()) {
            createNewDisplayView();
            if (inputDisplay != null) {
                // The new input gets a visible cursor, while createNewDisplayView has just turned
                // the retired input's cursor off.
                inputDisplay.setCursorEnable(true);
            }

            Ti84KeyboardListener controller = getGraphController();
            if (controller != null) {
                // The controller, when present, is told that the shown state is an evaluated
                // result.
                controller.setDisplayState(DisplayState.EVAL_RESULT);
            }
        }
    }

    public void resetDisplay() {
        if (listDisplay != null) {
            listDisplay.reset();
        }
        createNewDisplayView();
    }

    /**
     * Use when a expression has been evaluated or display cleared
     */
    public boolean createNewDisplayView() {
        if (DebugLog.enabled) DebugLog.log("HomeDisplayViewControll", "createNewDisplayView() called");

        if (listDisplay == null) {
            return false;
        }
        // Old ids are freed first so that afterwards only the pair retired below carries
        // previous_display_input and previous_display_output.
        reassignViewId(listDisplay, R.id.previous_display_input, View.NO_ID);
        reassignViewId(listDisplay, R.id.previous_display_output, View.NO_ID);

        // The retired input becomes read-only history with zoom and gestures on and cursor off,
        // and the retired output loses its click handler.
        if (inputDisplay != null) {
            inputDisplay.setId(R.id.previous_display_input);
            inputDisplay.setZoomEnable(true);
            inputDisplay.setEnableGestureDetector(true);
            inputDisplay.setCursorEnable(false);
        }
        if (outputDisplay != null) {
            outputDisplay.setId(R.id.previous_display_output);
            outputDisplay.setOnClickListener(null);
        }

        final View view = listDisplay.getView();
        // Searching only the new entry's view keeps these lookups off older entries.
        inputDisplay = view.findViewById(R.id.display_input);
        outputDisplay = view.findViewById(R.id.display_output);

        if (isActive()) {
            host.setActiveDisplay(inputDisplay, view);
            host.setSecondaryDisplay(outputDisplay);
            // The listener removes itself on its first call, so the scroll is scheduled once per
            // new entry, after that entry has been laid out; removeOnGlobalLayoutListener exists
            // only from API 16, hence the older name in the else branch.
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        //noinspection deprecation
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    scheduleScroll();
                }
            });
        }
        return true;
    }

}
