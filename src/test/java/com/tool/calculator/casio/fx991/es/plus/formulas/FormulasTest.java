/*
 * Exercises the formulas activity with the firebase.storage.dir property pointing at the project's
 * storage data folder, saving the old value in setUp and putting it back in tearDown. Each test
 * gets a FormulasActivity, either from the intent the calculator started or from one built
 * directly, and lays its list out at a fixed 480 by 20000 size so every row exists. It then reads
 * row titles, the copied image, the shown bitmap or the error row.
 */
package com.tool.calculator.casio.fx991.es.plus.formulas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.main.MainMenuHandler;
import com.tool.calculator.casio.fx991.es.plus.main.StartCalculator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The formulas screen, opened from the calculator's formulas button and from a mode's formula
 * button in the mode menu; the images come from the Storage stand-in's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FormulasTest {
    private CalculatorActivity calculator;
    private String storageDir;

    @Before
    public void setUp() throws Exception {
        // System.setProperty returns the earlier value, or null when there was none, which
        // tearDown uses to decide between clearing and restoring.
        storageDir = System.setProperty("firebase.storage.dir", "data/firebase-storage");
        StartCalculator.createProviders();
        calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // A value that was set before this test is put back, and a property that was absent is
        // removed, so later tests see what they started with.
        if (storageDir == null) {
            System.clearProperty("firebase.storage.dir");
        } else {
            System.setProperty("firebase.storage.dir", storageDir);
        }
    }

    @Test
    public void listsTheGroupsAndTakesEachFormulaImageFromTheStorage() throws Exception {
        calculator.findViewById(R.id.btn_math_formulas).performClick();
        // The button starts the screen for a result with REQUEST_FORMULAS, so the intent is taken
        // from the for-result record rather than the plain started one.
        ShadowActivity.IntentForResult started = shadowOf(calculator).getNextStartedActivityForResult();
        assertEquals(MainMenuHandler.REQUEST_FORMULAS, started.requestCode);
        RecyclerView list = open(started.intent);

        // Unlicensed, an advertisement stands before the first formula and then every fifth one.
        assertEquals(Arrays.asList("Formulas", "Algebra", "Advertisement", "Quadratic formula",
                "Binomial theorem", "Geometry", "Circle", "Pythagorean theorem", "Complex numbers",
                "Polar form", "Matrices", "Advertisement", "Determinant of a 2\u00d72 matrix"),
                titles(list).subList(0, 13));

        // The image is copied from the storage folder into the app's files, for Picasso to show.
        View quadratic = list.getChildAt(3);
        // With the headings at 0 and 1 and an advertisement at 2, row 3 is the quadratic formula;
        // its hidden error text means the image was found.
        assertEquals(View.GONE, quadratic.findViewById(R.id.txt_error).getVisibility());
        File copy = new File(calculator.getFilesDir(), "images/algebra_quadratic_en.png");
        // Equal bytes show the file in the app's images folder is a full copy of the storage file.
        assertTrue(Arrays.equals(Files.readAllBytes(new File("data/firebase-storage/algebra_quadratic_en.png").toPath()),
                Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void showsTheFormulaPictureFromTheStorage() throws Exception {
        RecyclerView list = open(new Intent(calculator, FormulasActivity.class));
        ImageView picture = list.getChildAt(3).findViewById(R.id.image_view);
        // The picture arrives in the background; this polls up to 50 times at 100 ms, idling
        // between tries so its posted result is applied.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // sameAs compares pixels with the same file decoded directly, so the row shows that very
        // image.
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeFile("data/firebase-storage/algebra_quadratic_en.png")));
    }

    @Test
    public void aModeFormulaButtonOpensItsOwnGroup() throws Exception {
        calculator.findViewById(R.id.btn_modes).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView modes = dialog.findViewById(R.id.recycler_view);
        // The dialog's list gets no layout of its own here, so it is measured and laid out by hand
        // to create its rows.
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 4000);
        // Every row is visited; rows without a name view are skipped by the null check.
        for (int i = 0; i < modes.getChildCount(); i++) {
            View row = modes.getChildAt(i);
            TextView name = row.findViewById(R.id.txt_name);
            if (name != null && calculator.getString(R.string.mode_complex_title).contentEquals(name.getText())) {
                row.findViewById(R.id.btn_formula).performClick();
            }
        }
        // A mode's formula button starts the screen without a result request, unlike the
        // calculator's button, hence getNextStartedActivity.
        RecyclerView list = open(shadowOf(calculator).getNextStartedActivity());
        // The group holds just its heading, an advertisement before its first formula, and that
        // formula, so the list is compared whole.
        assertEquals(Arrays.asList("Complex numbers", "Advertisement", "Polar form"), titles(list));
    }

    @Test
    public void showsTheStorageErrorWhenAnImageIsMissing() throws Exception {
        // A fresh empty temporary folder holds no images at all, so every image lookup fails.
        System.setProperty("firebase.storage.dir", Files.createTempDirectory("storage").toString());
        RecyclerView list = open(new Intent(calculator, FormulasActivity.class));
        TextView error = list.getChildAt(3).findViewById(R.id.txt_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The error text names the missing file, and the progress bar is hidden so no row stays in
        // a loading state.
        assertTrue(error.getText().toString().contains("algebra_quadratic_en.png"));
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.progress_bar).getVisibility());
    }

    private RecyclerView open(Intent intent) throws Exception {
        FormulasActivity formulas = Robolectric.buildActivity(FormulasActivity.class, intent).setup().get();
        // Lets the activity post its list content before the first layout.
        idle();
        RecyclerView list = formulas.findViewById(R.id.recycler_view);
        layout(list);
        idle();
        // a picture that arrived meanwhile had the window lay the list out again at the window's size
        layout(list);
        return list;
    }

    /**
     * EXACTLY specs fix the width at 480 and a very tall height, so the list binds every row
     * instead of only those in a normal screen.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
    }

    /**
     * Reads the title of each attached child row, so it only sees rows created by a previous
     * layout.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Moves the clock forward 200 ms and runs what falls due in that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
