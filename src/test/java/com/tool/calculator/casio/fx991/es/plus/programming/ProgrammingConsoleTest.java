/*
 * Tests the programming screen: its tabs, the editor, the swipe keys of the symbol bar, the
 * console and the document list. Robolectric records started activities instead of launching them.
 * The first test therefore asks the TI-84 presenter to open programming and then builds
 * ProgrammingActivity from the intent the calculator recorded; the other tests build it directly.
 * runInConsole switches to the console page, clicks run and waits for the run button to be enabled
 * again before reading the console text. idle advances the main looper by 500 ms after each step,
 * so delayed work posted by the views also runs.
 */
package com.tool.calculator.casio.fx991.es.plus.programming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltavik.ide.editor.view.CodeEditor;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import calculator.panel.MainPageFragment;
import casio.calculator.keyboard.FullKeyboardFragment;
import ti84.Ti84CalculatorPresenter;

/**
 * The programming screen opened by the TI-84 presenter: a program typed in the editor with a
 * symbol from the symbol bar, run in the console, and a bundled document opened from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammingConsoleTest {

    @Test
    public void runsTheEditedProgramInTheConsole() throws Exception {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        idle();
        FullKeyboardFragment keyboard = (FullKeyboardFragment) calculator.getSupportFragmentManager()
                .findFragmentByTag("FullKeyboardFragment");
        // openProgramming only leaves a started intent on the calculator. The next line picks it
        // up with getNextStartedActivity.
        new Ti84CalculatorPresenter(calculator, MainPageFragment.bindButtons(), keyboard).openProgramming();
        ProgrammingActivity programming = Robolectric.buildActivity(ProgrammingActivity.class,
                shadowOf(calculator).getNextStartedActivity()).setup().get();
        idle();
        TabLayout tabs = programming.findViewById(R.id.tab_layout);
        // The tab order matters: later steps select page 1 for the console and page 2 for the
        // documents.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Editor", tabs.getTabAt(0).getText().toString());
        assertEquals("Console", tabs.getTabAt(1).getText().toString());
        assertEquals("Document", tabs.getTabAt(2).getText().toString());

        CodeEditor editor = programming.findViewById(R.id.editor);
        editor.requestFocus();
        editor.setText("f(x_):=x^2\nf(3)");
        // The cursor goes to the end so the symbol keys add their text after "f(3)".
        editor.setSelection(editor.length());
        // the first symbol key: + in its centre, - dragged to the top left
        View plusKey = ((ViewGroup) programming.findViewById(R.id.container_symbols)).getChildAt(0);
        drag(plusKey, 0, 0);
        drag(plusKey, -1, -1);
        editor.append("2\n1+");
        // The tap adds "+", the slide to the top left adds "-", and then "2\n1+" is appended.
        assertEquals("f(x_):=x^2\nf(3)+-2\n1+", editor.getText().toString());

        String console = runInConsole(programming);
        // Each line is echoed after "> ". f(3) = 3² = 9, and 9 + −2 = 7. The incomplete line "1+"
        // gives Syntax error.
        assertTrue(console, console.contains("> f(3)+-2\n7\n> 1+\nSyntax error"));

        ((ViewPager) programming.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();
        ((EditText) programming.findViewById(R.id.edit_search_view)).setText("apart");
        idle();
        ((RecyclerView) programming.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        idle();
        String document = ((TextView) programming.findViewById(R.id.markdown_view)).getText().toString();
        assertTrue(document, document.startsWith("Apart\n\nRewrites expr as a sum of individual fractions."));
    }

    @Test
    public void symbolKeysInsertTheLabelOfTheirCentreAndCorners() throws Exception {
        ProgrammingActivity programming = Robolectric.buildActivity(ProgrammingActivity.class).setup().get();
        idle();
        CodeEditor editor = programming.findViewById(R.id.editor);
        editor.requestFocus();
        // Child 1 is the second key of the symbol bar.
        View bracketKey = ((ViewGroup) programming.findViewById(R.id.container_symbols)).getChildAt(1);
        drag(bracketKey, 0, 0);
        drag(bracketKey, -1, -1);
        drag(bracketKey, 1, -1);
        drag(bracketKey, -1, 1);
        drag(bracketKey, 1, 1);
        // In screen coordinates y grows downward, so dy = −1 is up. The centre gives ",", top left
        // "(", top right ")", bottom left "[" and bottom right "]".
        assertEquals(",()[]", editor.getText().toString());
        // a short slide still counts as a tap
        editor.setSelection(1, 3);
        // The selection covers "()" (indices 1 to 3), so the tap replaces it: ",()[]" becomes
        // ",,[]".
        drag(bracketKey, 0, 0);
        assertEquals(",,[]", editor.getText().toString());
    }

    @Test
    public void reopensTheLastEditedProgram() throws Exception {
        ActivityController<ProgrammingActivity> first = Robolectric.buildActivity(ProgrammingActivity.class).setup();
        idle();
        ((CodeEditor) first.get().findViewById(R.id.editor)).setText("a=2\nb:=a^3\n\nb+1");
        // The first activity is taken through its whole teardown before the second one is built.
        // The text must therefore be kept somewhere that outlives the activity instance.
        first.pause().stop().destroy();
        ProgrammingActivity second = Robolectric.buildActivity(ProgrammingActivity.class).setup().get();
        idle();
        // The text comes back exactly as typed, including the empty line and ":=".
        assertEquals("a=2\nb:=a^3\n\nb+1", ((CodeEditor) second.findViewById(R.id.editor)).getText().toString());
    }

    @Test
    public void stopsARunawayRecursionAtTheLimitOfTheSettings() throws Exception {
        ProgrammingActivity programming = Robolectric.buildActivity(ProgrammingActivity.class).setup().get();
        idle();
        ((CodeEditor) programming.findViewById(R.id.editor)).setText("g(x_):=g(x+1)\ng(1)\n2+3");
        String console = runInConsole(programming);
        // g calls itself with an ever larger argument. That line ends as the unevaluated
        // Hold(g(1)) instead of running forever, and the next line still runs and prints 5.
        assertTrue(console, console.contains("> g(1)\nHold(g(1))\n> 2+3\n5\n"));
    }

    private static String runInConsole(ProgrammingActivity programming) throws Exception {
        ((ViewPager) programming.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        View run = programming.findViewById(R.id.btn_run);
        run.performClick();
        // The run button is disabled while a program runs. The loop polls up to 600 × 50 ms, about
        // 30 s of real time. The sleep gives time to work outside the main looper, and idle runs
        // what is queued on it. If the limit passes, the console text is read anyway and the
        // assertion reports it.
        for (int i = 0; i < 600 && !run.isEnabled(); i++) {
            Thread.sleep(50);
            idle();
        }
        return ((TextView) programming.findViewById(R.id.txt_console)).getText().toString();
    }

    static void drag(View key, int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        // The touch starts at the centre of the key.
        float x = key.getWidth() / 2f;
        float y = key.getHeight() / 2f;
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 100 ms later, moved 100 px per unit of dx and dy; with (0,0) it lands
        // where it started. No MOVE events are sent in between. For an 80 px wide key, dx = −1
        // releases at x = 40 − 100 = −60, outside the key.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP,
                x + dx * 100, y + dy * 100, 0));
    }

    static void idle() {
        // idleFor moves the paused looper's clock forward 500 ms and runs every task that falls
        // due in that time, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
