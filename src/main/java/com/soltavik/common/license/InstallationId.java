/*
 * Gives each installation a stable random identifier. The first call creates a file named
 * INSTALLATION in the app's internal files directory and writes a random UUID into it. Later calls
 * read that file back, and the value is cached in a static field for the life of the process. The
 * license code depends on this identifier, so deleting the file makes any existing license file
 * stop matching.
 */
package com.soltavik.common.license;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
    private static final String FILE_NAME = "INSTALLATION";
    private static String installationId;

    protected ClassCircularityError error;
    public StackTraceElement trace;

    protected Exception exception;
    private InvalidObjectException pendingError;

    /**
     * Synchronizing on the class lets only one thread create or read the file, so two first
     * callers cannot write different UUIDs. If creating or reading fails, the error is rethrown
     * unchecked and the cache stays null, so the next call tries again.
     */
    public synchronized static String getInstallationId(Context context) {
        if (installationId == null) {
            File installation = new File(context.getFilesDir(), FILE_NAME);
            try {
                if (!installation.exists()) {
                    createInstallationFile(installation);
                }
                installationId = readFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static String readFile(File installation) throws IOException {
        // Try to read previous Id
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file in one pass, sized by its length. An identifier file holds one
        // 36-character UUID, so the cast to int cannot overflow here.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decodes using the platform default charset, which matches how createInstallationFile
        // encoded the text.
        return new String(bytes);
    }

    private ObjectInputStream openObjectInput() {
        return null;
    }

    private static void createInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        // A random UUID in canonical form is 36 characters, for example 8-4-4-4-12 hex digits with
        // hyphens.
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    protected FilterInputStream openInput() {
        return null;
    }
}
