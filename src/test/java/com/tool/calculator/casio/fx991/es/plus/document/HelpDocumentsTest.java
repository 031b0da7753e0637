/*
 * Opens help pages four ways from a fresh calculator activity. SHIFT 6 launches the document list,
 * the mode dialog's document button opens one mode's page, an intent with an unknown path gives an
 * empty page, and a menu item's info button shows its page inside that menu's window. Robolectric
 * records started activities without launching them, so each test takes the next started intent
 * from the shadow and builds the DocumentActivity itself. Lists are measured and laid out by hand
 * because a RecyclerView only creates rows during layout, and idle() moves the clock forward so
 * delayed posts run too.
 */
package com.tool.calculator.casio.fx991.es.plus.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.main.StartCalculator;
import com.tool.calculator.casio.fx991.es.plus.programming.document.view.MarkdownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import casio.ui.document.HelpDocument;

/**
 * Help documents: the list from SHIFT 6 (HELP), a mode's page from the mode menu, a missing page,
 * and a help page from the info button of a menu built on the TI-84 menus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HelpDocumentsTest {
    /**
     * Built anew in setUp, so key presses and open menus from one test never carry into the next.
     */
    private CalculatorActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        idle();
    }

    @Test
    public void helpKeyListsTheDocumentsOpensOneAndGoesBack() {
        // SHIFT is clicked and settled before 6, so the shifted meaning of the second key is the
        // one that runs.
        press(R.id.btn_shift, R.id.btn_six);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), intent.getComponent().getClassName());
        DocumentActivity documents = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
        idle();
        RecyclerView list = layout(documents.findViewById(R.id.recycler_view));
        // The unfiltered list holds every help document, so this count has to follow the number of
        // documents the list is built from.
        assertEquals(96, list.getAdapter().getItemCount());

        ((EditText) documents.findViewById(R.id.edit_search_view)).setText("sin");
        // Laying out again makes the list create rows for the filtered items, which getChildAt
        // then reads.
        layout(list);
        // Two documents match "sin", and the one titled Sin is the first row.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Sin", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        row.performClick();
        idle();
        MarkdownView page = documents.findViewById(R.id.markdown_view);
        // The page text begins with the title, a blank line and then the description, so the
        // heading is part of the MarkdownView's text.
        assertTrue(page.getText().toString().startsWith("Sin\n\nReturns the sine of z."));

        // Back from an open page removes the page view and returns to the list instead of
        // finishing the activity, as the two asserts below check.
        documents.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(null, documents.findViewById(R.id.markdown_view));
        assertEquals(false, documents.isFinishing());
    }

    @Test
    public void modeMenuOpensTheModePageAndAMissingPageStaysEmpty() {
        press(R.id.btn_modes);
        RecyclerView modes = layout(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view));
        // findText gives the innermost view holding the title; climbing until the parent is the
        // RecyclerView itself yields the whole row, which holds the document button.
        View row = StartCalculator.findText(modes, activity.getString(R.string.mode_complex_title));
        while (row.getParent() != modes) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_document).performClick();
        idle();
        DocumentActivity documents = Robolectric.buildActivity(DocumentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Complex", documents.getTitle().toString());
        // Assumes the container holds a ScrollView whose single child is the page layout, with the
        // page heading as its first TextView.
        ViewGroup page = (ViewGroup) ((ScrollView) ((ViewGroup) documents.findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
        assertEquals("Complex numbers (COMPLEX)", ((TextView) page.getChildAt(0)).getText().toString());
        assertNotNull(StartCalculator.findText(page, "3+i"));

        // A document built by hand with a path that has no page behind it.
        Intent missing = new Intent(activity, DocumentActivity.class)
                .putExtra(DocumentActivity.EXTRA_DOCUMENT, new HelpDocument("help/Missing.xml", "Missing", null));
        documents = Robolectric.buildActivity(DocumentActivity.class, missing).setup().get();
        assertEquals("Missing", documents.getTitle().toString());
        // A missing page leaves the ScrollView with no children at all, and the title still comes
        // from the document.
        assertEquals(0, ((ScrollView) ((ViewGroup) documents.findViewById(R.id.container)).getChildAt(0)).getChildCount());
    }

    @Test
    public void infoButtonOfAMenuItemShowsItsHelpPage() {
        press(R.id.btn_modes);
        RecyclerView modes = layout(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view));
        // Statistics mode decides which menu SHIFT 1 opens, so the mode is chosen first.
        click(StartCalculator.findText(modes, activity.getString(R.string.mode_statistical_title)));
        press(R.id.btn_shift, R.id.btn_one);
        // The menu is a window of its own, outside the activity's view tree, so it is taken as the
        // last window view added.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View menu = windows.get(windows.size() - 1);
        TabLayout tabs = menu.findViewById(R.id.tab_layout);
        // Tabs are matched by their title text, which comes from the string resource, so a renamed
        // tab needs no change here.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (activity.getString(R.string.distribution_menu).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        View item = StartCalculator.findText(menu, "P(t)");
        // Climbs from the item's text to the first ancestor that contains the info button, which
        // is the item's row.
        while (item.findViewById(R.id.document_info) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.document_info).performClick();
        idle();
        // After the info click the first flipper shows child 1 and the second shows child 2, the
        // XML page view; the Arg test expects child 0 there for a picture, so both tests depend on
        // the flippers' child order.
        assertEquals(1, ((ViewFlipper) menu.findViewById(R.id.view_flipper)).getDisplayedChild());
        assertEquals(2, ((ViewFlipper) menu.findViewById(R.id.view_flipper2)).getDisplayedChild());
        FrameLayout page = menu.findViewById(R.id.xml_view);
        assertNotNull(StartCalculator.findText(page, "Normal distribution calculations"));
        // The preview turns the calculator screens of the page into plain code lines.
        assertNotNull(StartCalculator.findText(page, "P(0)\n= 0.5"));

        // Closing returns the first flipper to child 0, the menu's list.
        menu.findViewById(R.id.btn_close).performClick();
        assertEquals(0, ((ViewFlipper) menu.findViewById(R.id.view_flipper)).getDisplayedChild());
    }

    @Test
    public void aHelpPictureThatStorageDoesNotHoldShowsTheErrorIcon() throws Exception {
        StartCalculator.createProviders();
        press(R.id.btn_modes);
        RecyclerView modes = layout(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view));
        click(StartCalculator.findText(modes, activity.getString(R.string.mode_complex_title)));
        press(R.id.btn_shift, R.id.btn_two);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View menu = windows.get(windows.size() - 1);
        View item = StartCalculator.findText(menu, "Arg");
        while (item.findViewById(R.id.document_info) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.document_info).performClick();
        idle();
        assertEquals(1, ((ViewFlipper) menu.findViewById(R.id.view_flipper)).getDisplayedChild());
        assertEquals(0, ((ViewFlipper) menu.findViewById(R.id.view_flipper2)).getDisplayedChild());
        ImageView picture = menu.findViewById(R.id.document_view);
        // The picture loads in the background; this polls up to 50 times at 100 ms, about five
        // seconds, idling in between so a posted result can land.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // Compares the resource the drawable was created from, so the check is that the error icon
        // was chosen, not how it looks.
        assertEquals(R.drawable.round_error_24, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    /**
     * Settles after every key, so a flag or menu set by one key is in place before the next key is
     * clicked.
     */
    private void press(int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
            idle();
        }
    }

    /**
     * Climbs from the given view to the nearest ancestor with a click listener, since the matched
     * text is usually a label inside the clickable row.
     */
    private static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * measure(0, 0) passes unspecified specs, then the fixed 1000 by 4000 bounds give room for
     * rows far down the list to be bound.
     */
    private static <T extends View> T layout(T view) {
        view.measure(0, 0);
        view.layout(0, 0, 1000, 4000);
        return view;
    }

    /**
     * Moves the clock forward half a second and runs everything that falls due, including posts
     * delayed by less than that.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
