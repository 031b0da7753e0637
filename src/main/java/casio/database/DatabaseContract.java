/*
 * Declares the two callback contracts for persisting calculator state. A Persister does the saving
 * and restoring. A DatabaseView is given its Persister and is told whether each save or restore
 * ended normally or with an exception.
 */
package casio.database;

import java.io.FilterInputStream;
import java.io.InterruptedIOException;
import java.io.NotSerializableException;
import java.io.SequenceInputStream;
import java.nio.DoubleBuffer;
import java.nio.ShortBuffer;

public class DatabaseContract {

    public InterruptedIOException interruptedError() {
        return null;
    }

    private FilterInputStream filterStream;
    private NotSerializableException findNotSerializable() {
        return null;
    }

    private SequenceInputStream readSequence() {
        return null;
    }

    private ShortBuffer shortBuffer;

    public DoubleBuffer doubleBuffer;
    protected ArrayStoreException arrayStoreError() {
        return null;
    }

    private Comparable comparableKey;

    public interface DatabaseView {

        void onSaved();

        void onError(Exception exception);

        /**
         * DatabasePresenter's constructor passes itself in here, so the view holds its persister
         * from construction on.
         */
        void attachPresenter(Persister presenter);

        void onRestored();
    }

    public interface Persister {

        void savePersisted();

        void restorePersisted();

        void onStop();

        void saveAndNotify();

        void restoreAndNotify();

    }
}
