/*
 * Manages the selectable app themes and the saved choice. initThemes builds one static list from
 * the Theme enum and the default_theme resource array, and every lookup shares it. findThemeResId
 * only matches the first FREE_THEME_LIMIT entries unless isLicensed is true, falling back to entry
 * 0. The chosen name is kept in private SharedPreferences after passing through the XorCipher
 * helpers.
 */
package casio.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.OutputStreamWriter;
import java.io.SequenceInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ThemeHelper2 {

    public static final int FREE_THEME_LIMIT = 3;
    private static final String PREFS_NAME = "ThemeHelper";
    private static final String PREF_KEY = "themeKey";
    private static ArrayList<ThemeInfo> themes;

    public OutputStreamWriter writer;
    private BigDecimal decimalValue;

    /**
     * Matches names case-insensitively. Example: without a license, a name matching the entry at
     * index 4 is skipped, so the result is the style of entry 0, which initThemes always makes the
     * default.
     */
    public static int findThemeResId(@NonNull String name, @NonNull Context context) {
        initThemes(context);
        boolean pro = com.soltavik.common.license.LicenseManager.isLicensed(context);
        for (int i = 0; i < themes.size(); i++) {
            // only the first themes are available without a license
            if (i < FREE_THEME_LIMIT || pro) {
                ThemeInfo theme = themes.get(i);
                if (name.equalsIgnoreCase(theme.getName())) {
                    return theme.getResId();
                }
            }
        }
        return themes.get(0).getResId();
    }

    public static LayoutInflater createInflater(Context context, int res) {
        return LayoutInflater.from(new ContextThemeWrapper(context, res));
    }

    /**
     * setTheme only affects views inflated after it, so this call belongs before any layout is
     * set.
     */
    public static void applyTheme(Context context) {
        initThemes(context);
        String name = getSavedTheme(context);
        int resId = findThemeResId(name, context);
        context.setTheme(resId);
    }

    /**
     * Writes asynchronously via apply. getSavedTheme reads the value back with the opposite-named
     * cipher helper and the same PREF_KEY.
     */
    public static void saveTheme(Context context, String theme) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encode = com.soltavik.common.license.XorCipher.decodeXor(theme, PREF_KEY);
        prefs.edit().putString(PREF_KEY, encode).apply();
    }

    /**
     * With a limit of 3, indexes 0 to 2 are free and 3 onward are premium.
     */
    public static boolean isPremiumIndex(int index) {
        return index >= ThemeHelper2.FREE_THEME_LIMIT;
    }

    /**
     * Unlike findThemeResId, this ignores the license, so it can return a premium index. An
     * unmatched name gives 0.
     */
    public static int getSavedThemeIndex(Context context) {
        initThemes(context);
        String theme = getSavedTheme(context);
        for (int i = 0; i < themes.size(); i++) {
            ThemeInfo themeInfo = themes.get(i);
            if (themeInfo.getName().equalsIgnoreCase(theme)) {
                return i;
            }
        }
        return 0;
    }

    @Nullable
    private Exception loadError() {
        return null;
    }

    public static ArrayList<ThemeInfo> getThemes(Context context) {
        initThemes(context);
        return themes;
    }

    public static LayoutInflater createCurrentInflater(Context context) {
        String theme = getSavedTheme(context);
        int resId = findThemeResId(theme, context);
        return createInflater(context, resId);
    }

    /**
     * When nothing is stored, PREF_KEY itself serves as the stored value and is transformed like
     * any saved one.
     */
    public static String getSavedTheme(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String enc = prefs.getString(PREF_KEY, PREF_KEY);
        return com.soltavik.common.license.XorCipher.encodeXor(enc, PREF_KEY);
    }

    public static boolean isLightTheme(@NonNull Context context) {
        return com.soltavik.common.util.DensityUtils.resolveBooleanAttribute(context, R.attr.isLightTheme, false);
    }

    @StyleRes
    private static int getDefaultThemeResId(Context context) {
        // The TypedArray is recycled after reading. Slot 0 holds the default style, and
        // ThemeShadesOfGrey is used when that slot has no resource.
        TypedArray themes = context.getResources().obtainTypedArray(R.array.default_theme);
        @StyleRes
        int id = themes.getResourceId(0, R.style.ThemeShadesOfGrey);
        themes.recycle();
        return id;
    }

    /**
     * Uses the same fallback as getDefaultThemeResId, so slot 0 here always equals the default id
     * that initThemes skips.
     */
    private static int[] getDefaultThemeIds(@NonNull Context context) {
        TypedArray themes = context.getResources().obtainTypedArray(R.array.default_theme);
        int[] table = new int[themes.length()];
        for (int i = 0; i < themes.length(); i++) {
            table[i] = themes.getResourceId(i, R.style.ThemeShadesOfGrey);
        }
        themes.recycle();
        return table;
    }

    private static void initThemes(@NonNull final Context context) {
        if (themes == null) {
            themes = new ArrayList<>();
            int add = 0;
            Theme[] values = Theme.values();
            int defaultThemeRes = getDefaultThemeResId(context);
            for (Theme themeInfo : values) {
                // The enum theme whose style equals the default goes to the front, so index 0 is
                // the default.
                if (themeInfo.getResId() == defaultThemeRes) {
                    themes.add(0, themeInfo);
                    add = 1;
                } else {
                    themes.add(themeInfo);
                }
            }
            // No enum entry used the default style, so a synthetic Default entry with that style
            // is placed first instead.
            if (add == 0) {
                final String packageName = context.getPackageName();
                themes.add(0, new ThemeInfo() {
                    @Override
                    public String getName() {
                        return "Default";
                    }

                    @Override
                    public int getResId() {
                        return defaultThemeRes;
                    }

                    @Override
                    public String getFileName() {
                        return packageName + ".jpg";
                    }
                });
            }
            int[] addTheme = getDefaultThemeIds(context);
            for (final int resId : addTheme) {
                if (resId == defaultThemeRes) continue;
                // Each extra id is inserted at index 1, so extras end up in reverse array order
                // right after the default. For an array [D, A, B], A goes in first and then B
                // pushes it down, giving D, B, A, then the enum themes.
                themes.add(1, new ThemeInfo() {
                    @Override
                    public String getName() {
                        return "Theme " + resId;
                    }

                    @Override
                    public int getResId() {
                        return resId;
                    }

                    @Override
                    public String getFileName() {
                        return null;
                    }
                });
            }
        }
    }

    public System getSystemValue() {
        return null;
    }

    public SequenceInputStream getStream() {
        return null;
    }
}
