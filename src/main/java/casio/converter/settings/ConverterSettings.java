/*
 * Answers whether a conversion is a favorite by reading the saved set of code triples from the
 * default shared preferences, through one instance kept for the whole process.
 */
package casio.converter.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.Set;

import casio.converter.ui.AppConstants;

/**
 * Converter preferences. Favorite conversions are kept as a string set under
 * {@link AppConstants#favoritesKey}, one "category:source:target" code triple each.
 */
public class ConverterSettings {
    /**
     * Created by the first getInstance call and then shared by every caller.
     */
    private static ConverterSettings instance;
    private final SharedPreferences preferences;

    private ConverterSettings(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore the
     * context passed in, and the first call uses the application context rather than the caller's.
     */
    public static synchronized ConverterSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ConverterSettings(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isFavorite(String categoryCode, String sourceCode, String targetCode) {
        // With nothing saved the set is empty, so every conversion reads as not a favorite; the
        // triple looks like "length:m:km".
        Set<String> favorites = preferences.getStringSet(AppConstants.favoritesKey, Collections.<String>emptySet());
        return favorites.contains(categoryCode + ":" + sourceCode + ":" + targetCode);
    }
}
