/*
 * Drives the calculator activity under Robolectric through its on-screen keys. setUp builds the
 * activity, waits until the main looper and the AsyncTask pool are quiet, then picks BASE-N from
 * the mode dialog. Each test clicks keys with press, which finds them in the keyboard fragment and
 * settles after every click. It reads results with shown, which joins the symbols of a display's
 * tokens. Work a key starts may run on the AsyncTask pool, so settle must run after each click and
 * before any display is read.
 */
package casio.calculator.programmer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import casio.expr.token.Token;

/**
 * BASE-N chosen from the mode menu, pressing the keys of its keypad.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseNModeTest {
    private CalculatorActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // Startup work posted to the looper or the task pool has to finish before the mode dialog
        // is opened.
        settle();
        chooseMode(R.string.mode_base_n_title);
    }

    @Test
    public void convertsBasesAndRunsTheLogicInTheWordSize() throws Exception {
        // In this mode the power key shows the input in hexadecimal, so decimal 255 becomes FF.
        // The log10 and ln keys switch to binary and octal the same way, as the next asserts show.
        press(R.id.btn_two, R.id.btn_five, R.id.btn_five, R.id.btn_power);
        assertEquals("FF", shown(R.id.display_input));
        press(R.id.btn_log10);
        assertEquals("11111111", shown(R.id.display_input));
        press(R.id.btn_ln);
        assertEquals("377", shown(R.id.display_input));

        // Square switches back to decimal before clear. 12 and 10 are 1100 and 1010 in binary. The
        // key giving 8 (1000) matches AND, the next giving 14 (1110) matches OR, and reciprocal,
        // giving 6 (0110), matches XOR.
        press(R.id.btn_square, R.id.btn_clear, R.id.btn_one, R.id.btn_two, R.id.btn_calc, R.id.btn_one, R.id.btn_zero, R.id.btn_equals);
        assertEquals("8", shown(R.id.display_output));
        press(R.id.btn_one, R.id.btn_two, R.id.btn_defined_integrate, R.id.btn_one, R.id.btn_zero, R.id.btn_equals);
        assertEquals("14", shown(R.id.display_output));
        press(R.id.btn_one, R.id.btn_two, R.id.btn_reciprocal, R.id.btn_one, R.id.btn_zero, R.id.btn_equals);
        assertEquals("6", shown(R.id.display_output));

        // Back in hexadecimal, log_n before 0 gives all ones across the word: FFFFFFFF is 32 one
        // bits, the word size at this point.
        press(R.id.btn_power, R.id.btn_clear, R.id.btn_log_n, R.id.btn_zero, R.id.btn_equals);
        assertEquals("FFFFFFFF", shown(R.id.display_output));
        // Shift then 1 changes the word size, which the hint line reports; the same log_n 0 then
        // gives FF, eight one bits.
        press(R.id.btn_shift, R.id.btn_one);
        assertEquals("HEXADECIMAL(8 bits)", ((TextView) activity.findViewById(R.id.display_hint)).getText().toString());
        press(R.id.btn_log_n, R.id.btn_zero, R.id.btn_equals);
        assertEquals("FF", shown(R.id.display_output));
        // The result again fits in two hex digits, so the 8-bit word still applies to a later
        // calculation.
        press(R.id.btn_one, R.id.btn_tan, R.id.btn_tan, R.id.btn_equals);
        assertEquals("FF", shown(R.id.display_output));

        // BIN has no digit 2: the key leaves the input as it was
        press(R.id.btn_log10, R.id.btn_clear, R.id.btn_one, R.id.btn_two);
        assertEquals("1", shown(R.id.display_input));
    }

    @Test
    public void aRecalledDigitTheBaseLacksIsASyntaxError() throws Exception {
        // 19 is evaluated in decimal. After switching to binary, the up key brings that input
        // back. Its 9 is not a binary digit, so evaluating it shows the syntax error string.
        press(R.id.btn_one, R.id.btn_nine, R.id.btn_equals, R.id.btn_log10, R.id.btn_clear, R.id.btn_up, R.id.btn_equals);
        assertEquals(activity.getString(R.string.syntax_error), shown(R.id.display_output));
    }

    @Test
    public void comingBackToTheModeAddsNoDigit() throws Exception {
        // Power is pressed only as a base key. After leaving for another mode and choosing BASE-N
        // again the input must be empty, so that key left no token behind.
        press(R.id.btn_power);
        chooseMode(R.string.mode_math_title);
        chooseMode(R.string.mode_base_n_title);
        assertEquals("", shown(R.id.display_input));
    }

    /**
     * Opens the mode dialog, clicks the row whose first text equals the given title, and settles
     * so the mode switch has finished before the caller goes on.
     */
    private void chooseMode(int title) throws Exception {
        press(R.id.btn_modes);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Robolectric does not lay out the dialog's list by itself, and measuring and laying it
        // out here makes it create its child views. The tall 5000 pixel bound lets every mode row
        // be laid out, and a row beyond it would not be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (activity.getString(title).equals(firstText(item))) {
                item.performClick();
                settle();
                return;
            }
        }
        // Reached only when no laid-out row carries that title.
        throw new AssertionError("no mode " + activity.getString(title));
    }

    /**
     * Depth-first search in child index order that returns the text of the first TextView met, or
     * null when the view holds none.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private void press(int... keys) throws Exception {
        // Keys are looked up only in the view of the fragment with this tag, so an id outside it
        // gives null and the click throws NullPointerException.
        View keyboard = activity.getSupportFragmentManager().findFragmentByTag("FullKeyboardFragment").getView();
        for (int key : keys) {
            keyboard.findViewById(key).performClick();
            // Settling after each key keeps every press ordered after the work the previous key
            // started.
            settle();
        }
    }

    /**
     * The text of the tokens as the display draws them, numbers in their radix.
     */
    private String shown(int display) {
        StringBuilder text = new StringBuilder();
        for (Token token : ((BaseDisplayView) activity.findViewById(display)).getExpression()) {
            text.append(token.getSymbol());
        }
        return text.toString();
    }

    /**
     * Advances the main looper in 100 ms steps until the AsyncTask pool has no running and no
     * queued task. It then idles 500 ms more so results posted back to the main thread are
     * handled. The check runs at most 600 times with a 50 ms real sleep between tries, about 30
     * seconds of wall time. If the pool never drains, the method just returns and the next assert
     * fails.
     */
    private static void settle() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (executor.getActiveCount() == 0 && executor.getQueue().isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return;
            }
            Thread.sleep(50);
        }
    }
}
