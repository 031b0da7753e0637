/*
 * Keeps history on disk, one file per entry named h_ plus the entry time plus a subclass
 * extension, in history/<mode key> under the app files directory. Subclasses choose the extension
 * and how an entry is read and written. Every positional access lists the matching files and sorts
 * them by name, so positions follow file names. save skips an entry equal to the newest one and
 * trims the oldest files down to getLimit, and a cursor index moves around the entries in a circle
 * through next and previous.
 */
package casio.history;

import android.content.Context;

import androidx.annotation.Nullable;

import casio.calculator.mode.Mode;

import com.soltavik.common.license.LicenseManager;

import java.io.CharArrayReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public abstract class HistoryStore implements HistoryStorage {
    private static final String DIR_NAME = "history";
    private static final String FILE_PREFIX = "h_";
    private final File directory;

    protected final Context context;
    /**
     * Cursor for next and previous; save points it at the newest entry, while clear and resetIndex
     * put it back to 0.
     */
    private int index = 0;
    public Long latestId;
    protected PrintWriter writer;

    HistoryStore(Context context, Mode mode) {
        this.context = context;
        File root = new File(context.getFilesDir(), DIR_NAME);
        // Locale.US keeps the lowercased folder name the same whatever the device locale.
        this.directory = new File(root, mode.getKey().toLowerCase(Locale.US));
        directory.mkdirs();
    }

    private void sortByName(File[] listFiles) {
        Arrays.sort(listFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Plain string order: names with the same number of digits sort by time, but h_999
                // would sort after h_1000 because '9' is greater than '1'.
                return o1.getName().compareTo(o2.getName());
            }
        });
    }

    private FileFilter entryFilter() {
        return new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Keeps only files ending in this store's extension, so other files in the folder
                // are ignored.
                return file.getAbsolutePath().endsWith(getExtension());
            }
        };
    }

    public HistoryEntry loadEntry(int index) {
        File[] listFiles = this.directory.listFiles(entryFilter());
        // An index at or past the number of files yields null.
        if (listFiles.length <= index) return null;

        sortByName(listFiles);

        File entryFile = listFiles[index];
        try {
            // Read failures are printed and turn into a null entry.
            return readEntry(entryFile);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected abstract String getExtension();

    protected abstract HistoryEntry readEntry(File entryFile) throws IOException;

    protected abstract boolean writeEntry(File file, HistoryEntry entry);

    @Override
    public ArrayList<HistoryEntry> getAll() {
        ArrayList<HistoryEntry> historyEntries = new ArrayList<>();
        // Unreadable files are skipped, so the result can be shorter than count().
        if (!directory.exists()) return historyEntries;
        File[] listFiles = this.directory.listFiles(entryFilter());

        if (listFiles != null) {
            sortByName(listFiles);
            for (File file : listFiles) {
                try {
                    HistoryEntry entry = readEntry(file);
                    historyEntries.add(entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return historyEntries;
    }

    @Override
    public void add(Object elem) {
        save((HistoryEntry) elem);
    }

    public boolean deleteEntry(HistoryEntry historyEntry) {
        Long time = historyEntry.getTime();
        // Builds the name from the entry's time, so only a file saved for that same time is
        // deleted; returns false if none exists.
        File entryFile = new File(directory, "h_" + time + getExtension());
        return entryFile.exists() && entryFile.delete();
    }


    @Override
    public int count() {
        File[] files = directory.listFiles(entryFilter());
        if (files == null) return 0;
        return files.length;
    }

    public void save(HistoryEntry entry) {
        if (count() > 0) {
            // Compares with the last file in name order using equals on input and output, so only
            // back-to-back repeats are dropped.
            HistoryEntry latestEntry = loadEntry(count() - 1);
            //we don't save duplicated value
            if (entry.equals(latestEntry)) {
                return;
            }
        }
        // An entry with the same time as an existing file overwrites that file.
        File file = new File(directory, FILE_PREFIX + entry.getTime() + getExtension());
        writeEntry(file, entry);

        // Drops the smallest name first: with limit 20 and 21 files, one pass deletes position 0.
        while (count() > getLimit()) {
            deleteAt(0);
        }

        // Leaves the cursor on the newest entry.
        index = count() - 1;
    }

    @Override
    public boolean deleteAt(int position) {
        File[] files = directory.listFiles(entryFilter());
        if (files == null) return false;

        sortByName(files);

        // position must lie between 0 and count() - 1, or this array access throws.
        File entryFile = files[position];
        return entryFile.exists() && entryFile.delete();
    }

    @Override
    public boolean delete(Object elem) {
        return deleteEntry((HistoryEntry) elem);
    }

    @Override
    public Object get(int index) {
        return loadEntry(index);
    }

    @Override
    public void clear() {

        // Only files with this store's extension are deleted; the folder stays.
        File[] files = directory.listFiles(entryFilter());

        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        index = 0;
    }

    public HistoryEntry previousEntry() {
        // wrap around to the last entry
        if (count() == 0) return null;
        // Adding count() keeps the value non-negative: with 5 entries and index 0, (0 - 1 + 5) % 5
        // = 4, the last entry.
        this.index = (index - 1 + count()) % count();
        return loadEntry(index);
    }

    /**
     * @return the next history entry in the list
     */
    public HistoryEntry nextEntry() {
        if (count() == 0) return null;
        // With 5 entries and index 4, (4 + 1) % 5 = 0, which wraps to the first entry.
        this.index = (index + 1) % count();
        return loadEntry(index);
    }

    @Override
    public HistoryEntry next() {
        return nextEntry();
    }

    @Override
    public HistoryEntry previous() {
        return previousEntry();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getLimit() {
        // Checked on every call, so the trim in save uses whatever the license reports at that
        // moment.
        if (LicenseManager.isLicensed(context)) {
            return 1000;
        } else {
            // Basic history recording for Free users
            return 20;
        }
    }

    @Override
    public void resetIndex() {
        index = 0;
    }


    /**
     * @return char array reader or null
     */
    @Nullable
    protected CharArrayReader getReader() {
        return null;
    }

    @Nullable
    protected Number getNumber() {
        return null;
    }

}
