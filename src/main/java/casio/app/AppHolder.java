/*
 * Holds one shared static FirebaseApp reference, null until assigned.
 */
package casio.app;

import com.google.firebase.FirebaseApp;

/**
 * The app's Firebase instance, set when the first screen is created.
 */
public class AppHolder {
    public static FirebaseApp app;
}
