package com.google.firebase.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Storage's StorageReference (not served by Maven Central): a path below
 * the local storage folder of {@link FirebaseStorage}.
 */
public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(root, path.isEmpty() ? child : path + "/" + child);
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(new File(root, path), destinationFile);
    }

    public List<FileDownloadTask> getActiveDownloadTasks() {
        // A download here is done when getFile returns, so none is ever still running.
        return new ArrayList<>();
    }
}
