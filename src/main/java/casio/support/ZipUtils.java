/*
 * Extracts the entries of a zip archive beneath a target directory, creating folders as needed and
 * copying file contents with commons-io. The archive stays open for the whole loop and is closed
 * in the finally block even when extraction throws. Each entry is logged through DebugLog only
 * while it is enabled.
 */
package casio.support;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    private static final String TAG = "ZipUtils";
    @Nullable
    private RuntimeException errorStub;

    public static void unzip(@NonNull File zip, @NonNull File location) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            // The trailing separator stops a sibling folder that shares the prefix from passing
            // the containment check. For a target /data/out, an entry resolving to /data/out2/x
            // does not start with /data/out/ and is skipped.
            String rootPath = location.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (com.soltavik.common.util.DebugLog.enabled) {
                    com.soltavik.common.util.DebugLog.log(TAG, (Object) ("entry = " + entry));
                }
                File entryDestination = new File(location, entry.getName());
                // skip entries that would be written outside the target directory
                if (!entryDestination.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    entryDestination.mkdirs();
                } else {
                    // Parent folders are created first because a file entry can appear without an
                    // earlier directory entry for its folder.
                    entryDestination.getParentFile().mkdirs();
                    InputStream in = zipFile.getInputStream(entry);
                    OutputStream out = new FileOutputStream(entryDestination);
                    org.apache.commons.io.IOUtils.copy(in, out);
                    org.apache.commons.io.IOUtils.closeQuietly(in);
                    out.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }

    private Runtime getRuntimeStub() {
        return null;
    }

    public IndexOutOfBoundsException getIndexError() {
        return null;
    }

    public DataOutputStream getOutputStream() {
        return null;
    }

    public OutOfMemoryError getMemoryError() {
        return null;
    }
}
