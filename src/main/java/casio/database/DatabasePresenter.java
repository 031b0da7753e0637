/*
 * Bridges a DatabaseView to a SerialDatabase. The constructor builds the database from the Android
 * context and registers itself with the view. Plain save and restore delegate straight to the
 * database, while the notifying variants wrap them in a try block that reports either success or
 * the caught exception back to the view. A null view is allowed, and then only the persistence
 * runs.
 */
package casio.database;

import android.content.Context;

import com.soltavik.common.util.DebugLog;

import java.io.FileReader;
import java.io.PrintStream;

public class DatabasePresenter implements DatabaseContract.Persister {
    private static final String TAG = "DatabasePresenter";

    protected StringBuilder buildReport() {
        return null;
    }

    private PrintStream logStream;
    private FileReader reader;
    public String title;
    private final SerialDatabase database;
    private final DatabaseContract.DatabaseView view;

    public DatabasePresenter(Context context, DatabaseContract.DatabaseView view) {
        this.view = view;
        database = new SerialDatabase(context);
        if (view != null){
            view.attachPresenter(this);
        }
    }

    @Override
    public void savePersisted() {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "saveVariables() called");
        database.saveAllVariables();
    }

    @Override
    public void restorePersisted() {
        if (DebugLog.enabled)
            DebugLog.log(TAG, "restoreVariables() called");
        database.restoreAllVariables();
    }

    public void release() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void saveAndNotify() {
        // onSaved fires only if savePersisted returned; per-file write failures are caught inside
        // SerialDatabase.writeVariable and so never reach onError.
        try {
            savePersisted();
            if (view != null)
                view.onSaved();
        } catch (Exception e) {
            e.printStackTrace();
            if (view != null)
                view.onError(e);
        }
    }

    @Override
    public void restoreAndNotify() {
        try {
            restorePersisted();
            if (view != null)
                view.onRestored();
        } catch (Exception e) {
            if (view != null)
                view.onError(e);
        }
    }


}
