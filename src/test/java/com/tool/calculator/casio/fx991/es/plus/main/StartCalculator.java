/*
 * Starts the calculator under Robolectric as a command-line tool and holds the helpers the other
 * tests share. start creates the manifest's content providers and builds the activity. It then
 * presses each key from the keys property, found by findKey through its id name or its label,
 * prints both displays and draws the window into a PNG. settle is the wait every test calls after
 * an action: it advances the main looper and watches the AsyncTask pool until the background
 * evaluations and the results they post are done.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import casio.engine.format.ExpressionFormatter;
import casio.view.button.ButtonController;

/**
 * The start command: launches the calculator, presses the keys given in the system property
 * "keys" (ids such as btn_one, or key labels such as 1 + × =, separated by spaces), prints what
 * the display shows and writes a screenshot of the window to target/calculator.png (or the file
 * in the property "screenshot").
 * <pre>mvn -q test -Dtest=StartCalculator -Dkeys="1 + 2 × 3 =" -Dsurefire.failIfNoSpecifiedTests=false</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartCalculator {

    /**
     * NATIVE graphics mode makes the Canvas below draw real pixels. The mdpi qualifier makes one
     * dp one pixel, so the screenshot is 360 by 640 pixels.
     */
    @Test
    public void start() throws Exception {
        // Providers are created before the activity, in the same order as a real process start.
        createProviders();
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        settle();
        // An unset or blank property presses nothing; the start screen is still printed and saved.
        String keys = System.getProperty("keys", "").trim();
        if (!keys.isEmpty()) {
            // Tokens split on any run of whitespace, so "1  +  2" gives three keys. An unknown
            // token is reported and skipped, and the rest still run.
            for (String key : keys.split("\\s+")) {
                View view = findKey(activity, key);
                if (view == null) {
                    System.out.println("no key " + key);
                    continue;
                }
                press(view);
            }
        }
        System.out.println("input:  " + textOf(activity.findViewById(R.id.display_input)));
        System.out.println("result: " + textOf(activity.findViewById(R.id.display_output)));

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour and
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", "target/calculator.png"));
        // The absolute path is taken first because a bare name such as calculator.png has no
        // parent, and getParentFile would then return null.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Creates the content providers that the manifest declares, as Android does when the app's process starts.
     */
    public static void createProviders() throws Exception {
        // GET_PROVIDERS fills in the package info's providers. Each class is loaded by name and
        // must extend ContentProvider, or asSubclass throws.
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        for (ProviderInfo provider : packages.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
        }
    }

    /**
     * Clicks a key, or touches it where it takes no click (the arrow keys repeat while held), and settles.
     */
    static void press(View key) throws InterruptedException {
        // performClick returns false when the view has no click listener. Such keys get a tap of
        // two touch events instead, with the up 50 ms after the down.
        if (!key.performClick()) {
            long now = SystemClock.uptimeMillis();
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        settle();
    }

    private static String textOf(View display) {
        // A null view, or any view that is not a display, gives an empty string.
        return display instanceof BaseDisplayView
                ? ExpressionFormatter.formatPlain(((BaseDisplayView) display).getExpression()) : "";
    }

    /**
     * A key by its id name, or else by the label it shows.
     */
    static View findKey(CalculatorActivity activity, String key) {
        View keyboard = activity.getSupportFragmentManager().findFragmentByTag("FullKeyboardFragment").getView();
        // getIdentifier returns 0 for an unknown name. The id must also lie inside the keyboard,
        // so a view with that id elsewhere in the activity is never returned.
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        if (id != 0 && keyboard.findViewById(id) != null) {
            return keyboard.findViewById(id);
        }
        // Otherwise the key is looked up by its label, such as × or =.
        return findLabel(keyboard, key);
    }

    private static View findLabel(View view, String label) {
        // The search is depth-first in child order, so the first match wins. Only ButtonController
        // views with an id count.
        if (view instanceof ButtonController && view.getId() != View.NO_ID && label.equals(labelOf(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findLabel(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first text view under the given view that shows the given text.
     */
    public static View findText(View view, String text) {
        // contentEquals compares characters of the CharSequence, so styled text matches by its
        // characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String labelOf(View key) {
        // A key is either a TextView itself or a group whose first direct TextView child carries
        // the label. Deeper TextViews are not searched, and a null label never equals the one
        // asked for.
        if (key instanceof TextView) {
            return ((TextView) key).getText().toString();
        }
        if (key instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) key;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    return ((TextView) group.getChildAt(i)).getText().toString();
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the evaluations in the background are done.
     */
    public static void settle() throws InterruptedException {
        // THREAD_POOL_EXECUTOR is a ThreadPoolExecutor, which exposes the active count and the
        // queue this loop watches.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // There are at most 600 rounds, each advancing the looper clock by 100 ms and sleeping at
        // least 50 ms. If work never stops, the wait ends after at least 30 seconds of real time
        // and returns without an error.
        for (int i = 0; i < 600; i++) {
            // idleFor advances the looper's clock and runs every message due within that time,
            // delayed posts included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (executor.getActiveCount() == 0 && executor.getQueue().isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // a delayed post may have started another task meanwhile, or a task posted its result;
                // a task just handed to a pool thread counts as active only once that thread runs it
                Thread.sleep(50);
                // Returns only when the pool is still empty after the extra looper time and the
                // looper has nothing left to run; otherwise the rounds go on.
                if (executor.getActiveCount() == 0 && executor.getQueue().isEmpty()
                        && shadowOf(Looper.getMainLooper()).isIdle()) return;
            }
            // The real sleep gives pool threads time to work while the main thread waits.
            Thread.sleep(50);
        }
    }
}
