/*
 * Saves a Serializable for an Android Bundle by writing it to a file in the app cache directory
 * and putting only that file's path into the bundle under the given key, then reads it back from
 * that path. Both directions go through SerialDatabase readFile and writeFile. Reading returns
 * null when the key is absent or anything throws, and it can delete the file after a read.
 */
package casio.serial;

import android.content.Context;
import android.os.Bundle;

import casio.database.SerialDatabase;

import com.soltavik.common.util.DebugLog;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.Serializable;

public class BundleSerializer {
    private static final String TAG = "BundleSerial";
    /**
     * Captured once at construction. Each file is named after its bundle key, so two writes with
     * the same key overwrite one file.
     */
    private final File cacheDir;

    public BundleSerializer(Context context) {
        cacheDir = context.getCacheDir();
    }

    private DataInputStream openDataInput() {
        return null;
    }

    protected InputStream openStream() {
        return null;
    }

    /**
     * restore data
     */
    public <T> T readFromBundle(Bundle bundle, String key, Class<T> cls,boolean delete) {
        try {
            String filePath = bundle.getString(key);
            if (filePath == null){
                return null;
            }
            SerialDatabase serialDatabase = new SerialDatabase(null);
            File file = new File(filePath);
            Object o = serialDatabase.readFile(file, cls);
            // Deletion happens only after readFile returns; if it throws, the file stays on disk.
            if (delete){
                file.delete();
            }
            // Unchecked cast: a wrong type surfaces as ClassCastException at the caller's
            // assignment, not here.
            return (T) o;
        } catch (Exception e) {
            // Failures are logged only when DebugLog.DEBUG is set, and always come back as null.
            if (DebugLog.DEBUG) DebugLog.log(TAG, "read: ", e);
            return null;
        }

    }

    public void writeToBundle(Bundle outState, String key, Serializable serializable) {
        File file = new File(cacheDir, key);
        new SerialDatabase(null).writeFile(file, serializable);
        // The path is stored only after writeFile returns, so a write that throws leaves the
        // bundle unchanged.
        outState.putString(key, file.getPath());
    }

    protected NotSerializableException getSerializationError() {
        return null;
    }

    public OutOfMemoryError getMemoryError() {
        return null;
    }
}
