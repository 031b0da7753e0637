package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Firebase Storage's FileDownloadTask (not served by Maven Central): it copies the
 * stored file to the destination file at once; its listeners hear the outcome on the main thread.
 */
public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    /**
     * The copy runs in the constructor, on the caller's thread, so getFile blocks until it is
     * done; the library downloads in the background and reports progress as it goes.
     */
    FileDownloadTask(File source, File destination) {
        if (!source.isFile()) {
            fail(new FileNotFoundException("Object does not exist at location: " + source));
            return;
        }
        try {
            long bytes = copy(source, destination);
            succeed(new TaskSnapshot(bytes, source.length()));
        } catch (IOException e) {
            fail(e);
        }
    }

    private static long copy(File source, File destination) throws IOException {
        long total = 0;
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                total += n;
            }
        }
        return total;
    }

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
