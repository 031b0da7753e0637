package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * Stand-in for Firebase Storage (not served by Maven Central): the stored files are read from a
 * local folder, named by the system property {@code firebase.storage.dir} and by default the
 * folder firebase-storage in the user's home. A reference's path is the file's path below that
 * folder; every bucket shares it.
 */
public class FirebaseStorage {
    public static final String DIR_PROPERTY = "firebase.storage.dir";

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    /**
     * A new instance each call, where the library caches one per app and bucket.
     */
    public static FirebaseStorage getInstance() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            dir = new File(System.getProperty("user.home"), "firebase-storage").getPath();
        }
        return new FirebaseStorage(new File(dir));
    }

    public static FirebaseStorage getInstance(String url) {
        return getInstance();
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        return getInstance();
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}
