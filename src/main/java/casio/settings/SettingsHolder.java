/*
 * Keeps the PreferenceStore passed to its constructor. Its accessors return null, and the public
 * lastError field is not assigned in this class.
 */
package casio.settings;

import java.io.InputStreamReader;
import java.nio.FloatBuffer;

@SuppressWarnings("FieldCanBeLocal")
public class SettingsHolder {
    public OutOfMemoryError lastError;
    private final PreferenceStore store;

    public SettingsHolder(PreferenceStore store) {
        this.store = store;
    }

    private FloatBuffer createFloatBuffer() {
        return null;
    }

    public InputStreamReader getReader() {
        return null;
    }

    public Cloneable getCloneable() {
        return null;
    }

    public StrictMath getStrictMath() {
        return null;
    }
}
