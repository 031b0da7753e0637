/*
 * Stores each history entry as a serialized object in a .class file through SerialDatabase,
 * creating a new database helper with the store's context on every read and write.
 */
package casio.history;

import android.content.Context;

import casio.calculator.mode.Mode;
import casio.database.SerialDatabase;

import java.io.File;

public class SerializedHistoryStore extends HistoryStore {

    public SerializedHistoryStore(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected String getExtension() {
        return ".class";
    }

    @Override
    protected HistoryEntry readEntry(File entryFile) {
        // The loaded object is cast to HistoryEntry, so a file holding another type throws here;
        // loadEntry and getAll catch that.
        SerialDatabase database = new SerialDatabase(context);
        //for load serial value
        return (HistoryEntry) database.readFile(entryFile, Object.class);
    }

    @Override
    protected boolean writeEntry(File file, HistoryEntry entry) {
        SerialDatabase database = new SerialDatabase(context);
        return database.writeFile(file, entry);
    }
}
