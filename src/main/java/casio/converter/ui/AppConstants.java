/*
 * Holds string keys shared through static constants, used as intent extra names and saved-value
 * names, plus instance fields and two methods that return null.
 */
package casio.converter.ui;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * Keys for intent extras and saved values used across the application.
 */
public class AppConstants {
    /**
     * Used as the extra name for the target unit code when a pinned shortcut intent is built.
     */
    public static final String targetUnitExtra = "EXTRA_TARGET_UNIT_CODE";
    public static final String initialValueExtra = "EXTRA_INITIAL_VALUE";
    /**
     * Shortcut intents also store the source unit code under this name.
     */
    public static final String selectedSourceUnitKey = "selectedSourceUnitCode";
    public static final String selectedCategoryKey = "selectedCategoryCode";
    public static final String toolExtra = "EXTRA_TOOL";
    public static final String activityClassNameExtra = "EXTRA_ACTIVITY_CLASS_NAME";
    public static final String favoritesKey = "favorites";
    public static final String historyKey = "history";
    public static final String searchQueryKey = "searchQuery";
    public Float scale;
    protected Process process;
    protected BufferedWriter writer;
    private FileWriter logWriter;

    /**
     * Always returns null, so callers must handle a null result.
     */
    public NoSuchFieldError getDefaultLog() {
        return null;
    }

    /**
     * Returns null, the only value of type Void, and changes no state.
     */
    protected Void resetState() {
        return null;
    }
}
