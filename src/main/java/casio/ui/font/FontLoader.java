/*
 * Resolves a font name to a Typeface and memoizes the result. The three system family names,
 * matched regardless of case, give the built-in family; any other name is loaded as a file under
 * fonts/ in the assets, with monospace as the fallback if loading fails. isPremiumFont uses the
 * same family check.
 */
package casio.ui.font;

import android.content.Context;
import android.graphics.Typeface;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces by name: a system family, or a font file under assets/fonts. Fonts other than the
 * default and the system families are premium.
 */
public class FontLoader {
    private static final String FONT_DIR = "fonts/";
    public static final String[] SYSTEM_FAMILIES = {"monospace", "sans-serif", "serif"};
    /**
     * Keyed by the exact name given, so Serif and serif take separate entries; a failed load is
     * cached as well, so a missing file is tried only once.
     */
    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface getTypeface(Context context, String name) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            if (isSystemFamily(name)) {
                typeface = Typeface.create(name, Typeface.NORMAL);
            } else {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), FONT_DIR + name);
                } catch (RuntimeException e) {
                    // a missing or unreadable font file falls back to monospace
                    typeface = Typeface.MONOSPACE;
                }
            }
            cache.put(name, typeface);
        }
        return typeface;
    }

    public static boolean isPremiumFont(Context context, String name) {
        // Free fonts are the name equal to the default_font string and any system family, e.g.
        // serif; any font file name is premium.
        return !name.equals(context.getString(R.string.default_font)) && !isSystemFamily(name);
    }

    private static boolean isSystemFamily(String name) {
        for (String family : SYSTEM_FAMILIES) {
            if (family.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
