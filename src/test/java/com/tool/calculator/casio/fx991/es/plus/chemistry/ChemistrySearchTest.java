/*
 * Drives the chemistry activity under Robolectric by pointing the storage directory property at a
 * folder, building the activity and draining the main looper. It then types queries into the
 * search box and reads back the list adapter's items. The first test checks a good download,
 * matching by symbol and by name, and that a second activity gives the same results from a folder
 * that holds nothing. The second test plants an empty data file and expects the error message, a
 * hidden progress bar and the file removed. The property is cleared after every test.
 */
package com.tool.calculator.casio.fx991.es.plus.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;
import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import casio.search.ChemistryDataFragment;

/**
 * The chemistry screen: its data comes through the Storage stand-in from data/firebase-storage,
 * then the search box filters the elements and equations.
 */
@RunWith(RobolectricTestRunner.class)
public class ChemistrySearchTest {

    /**
     * The searches run in place of the background thread, so each one is done when the main
     * looper is idle.
     */
    @Before
    public void setUp() {
        // Runnable::run executes each task's work on the thread that submits it, here the main
        // thread, so no separate executor thread has to be waited for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Each test sets its own folder before building the activity, so clearing here keeps one
        // test's folder from reaching the next.
        System.clearProperty(FirebaseStorage.DIR_PROPERTY);
    }

    @Test
    public void downloadsTheDataOnceAndFindsAnElementBySymbolOrName() throws Exception {
        // The path is made absolute from the test's working directory, so the property names the
        // project's data folder whatever reads it later.
        System.setProperty(FirebaseStorage.DIR_PROPERTY, new File("data/firebase-storage").getAbsolutePath());
        ChemistryActivity activity = Robolectric.buildActivity(ChemistryActivity.class).setup().get();
        // Runs the queued download and load work before asserting that the data counts as
        // downloaded.
        settle();
        assertTrue(ChemistryDataFragment.isDataDownloaded(activity));

        List<String> found = search(activity, "Fe");
        // The first result spans several lines; only its first line, symbol, two spaces and name,
        // is compared exactly, and the later lines are checked with contains.
        assertEquals("Fe  Iron", found.get(0).split("\n")[0]);
        assertTrue(found.get(0).contains("\nAtomic mass: 55.845"));
        assertTrue(found.get(0).contains("\nCategory: Transition metal"));
        // The lower-case name finds the very same element text as the symbol, and yields exactly
        // one item, so a name query brings no equations with it.
        assertEquals(found.get(0), search(activity, "iron").get(0));
        assertEquals(1, search(activity, "iron").size());
        // For the symbol query the matching equations follow the element, so index 1 is the first
        // equation that contains Fe.
        assertEquals("Fe+CuSO4→FeSO4+Cu", found.get(1));
        // A query with no match leaves the adapter empty rather than holding an error entry.
        assertEquals(0, search(activity, "xenon").size());

        // This folder holds no data, so the reopened activity can only show results from the copy
        // kept by the first download; equal lists show it was not downloaded again.
        System.setProperty(FirebaseStorage.DIR_PROPERTY, new File("target/no-firebase-storage").getAbsolutePath());
        ChemistryActivity reopened = Robolectric.buildActivity(ChemistryActivity.class).setup().get();
        settle();
        assertEquals(found, search(reopened, "Fe"));
    }

    @Test
    public void anEmptyDataFileIsDownloadedAgainAndAFailedDownloadShowsTheError() throws Exception {
        System.setProperty(FirebaseStorage.DIR_PROPERTY, new File("target/no-firebase-storage").getAbsolutePath());
        // The zero-length data.json sits where the downloaded data is kept, as the assertion that
        // it is deleted afterwards shows.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chemistry");
        dir.mkdirs();
        new File(dir, "data.json").createNewFile();
        ChemistryActivity activity = Robolectric.buildActivity(ChemistryActivity.class).setup().get();
        settle();
        // The empty file does not count as downloaded, so a new download is tried against the
        // empty folder, and that failure is what the message shows.
        assertFalse(ChemistryDataFragment.isDataDownloaded(activity));
        assertEquals(activity.getString(R.string.unexpected_error),
                ((TextView) activity.findViewById(R.id.txt_message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // The empty file is deleted, so it cannot pass as data on the next start.
        assertFalse(new File(dir, "data.json").exists());
    }

    /**
     * Relies on the container's first child being the search group, with the EditText at index 0
     * and the ListView at index 1; items are compared through their toString text.
     */
    private static List<String> search(ChemistryActivity activity, String query) {
        ViewGroup search = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        ((EditText) search.getChildAt(0)).setText(query);
        settle();
        ListAdapter adapter = ((ListView) search.getChildAt(1)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    /**
     * Runs everything due now on the paused main looper without moving the clock, so delayed posts
     * stay queued.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
