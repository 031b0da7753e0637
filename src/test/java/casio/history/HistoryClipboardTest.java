/*
 * Saves HistoryEntry objects built from parsed input and output through a JsonHistoryStore bound
 * to one mode, and reads them back by index or as a list. Robolectric's fresh application holds no
 * licence, so the store keeps its unlicensed limit.
 */
package casio.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import casio.calculator.mode.CalcMode;
import casio.engine.format.ExpressionFormatter;

/**
 * The history files of a mode: no repeat of the newest entry, the limit of an unlicensed app, and
 * the mode and time kept in the file, which deleting an entry of the list relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryClipboardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void skipsARepeatAndKeepsTheNewestTwentyUnlicensed() {
        JsonHistoryStore store = new JsonHistoryStore(context, CalcMode.COMPUTE);
        store.save(entry("1+1", "2", 1000));
        store.save(entry("1+1", "2", 1001));
        // The second save repeats the newest entry's input and output, so it is skipped although
        // its time differs.
        assertEquals(1, store.count());

        for (int i = 2; i <= 21; i++) {
            store.save(entry(i + "+1", (i + 1) + "", 1000 + i));
        }
        // Entries 2+1 to 21+1 bring the total to 21. The cap of 20 drops the oldest, 1+1 at time
        // 1000, so index 0 is now 2+1 at 1002 and index 19 is 21+1.
        assertEquals(20, store.count());
        assertEquals(Long.valueOf(1002), store.loadEntry(0).getTime());
        assertEquals("21+1", ExpressionFormatter.formatPlain(store.loadEntry(19).getInput()));
    }

    @Test
    public void anEntryReadBackKeepsItsModeAndDeletesItsFile() {
        JsonHistoryStore store = new JsonHistoryStore(context, CalcMode.COMPLEX);
        HistoryEntry entry = entry("2*3", "6", 5000);
        entry.setMode(CalcMode.COMPLEX);
        store.save(entry);

        HistoryEntry read = store.getAll().get(0);
        assertEquals(CalcMode.COMPLEX, read.getMode());
        assertEquals("6", ExpressionFormatter.formatPlain(read.getOutput()));
        // A second store made from the mode read out of the entry deletes it, and the first store
        // then counts none. Both stores reach the same file through the mode alone.
        assertTrue(new JsonHistoryStore(context, read.getMode()).deleteEntry(read));
        assertEquals(0, store.count());
    }

    /**
     * The time is set by hand so the order of entries and the checks on it do not depend on the
     * clock.
     */
    private static HistoryEntry entry(String input, String output, long time) {
        HistoryEntry entry = new HistoryEntry(ExpressionFormatter.parse(input), ExpressionFormatter.parse(output));
        entry.setTime(time);
        return entry;
    }
}
