/*
 * Puts unit symbols in brackets, and reads and writes single string and boolean values in the
 * default shared preferences, fetching the preferences again from the given context on every call.
 */
package casio.converter.util.format;

import android.content.Context;
import android.preference.PreferenceManager;

import casio.converter.model.UnitCategory;

/**
 * Formats unit symbols for the unit lists and keeps the converter's saved choices in the default
 * shared preferences.
 */
public class UnitFormatter {

    /**
     * Puts a unit symbol in brackets, as "(km)", for the column beside the unit name.
     */
    public static String formatSymbol(UnitCategory category, String symbol) {
        return "(" + symbol + ")";
    }

    /**
     * @return the saved string, or null when nothing is saved under the key
     */
    public static String readString(Context context, String key) {
        // Passing null as the default is what makes an absent key come back as null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void writeString(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        // Written with apply, the same way as writeString.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
