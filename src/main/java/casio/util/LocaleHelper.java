/*
 * Applies the language saved in preferences to a Context before it is used. The resulting Context
 * may be a new one or the same one with its resources updated in place.
 */
package casio.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import casio.settings.PreferenceStore;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileReader;
import java.util.Locale;

public class LocaleHelper {
    private static final String TAG = "LocaleHelper";
    public FileReader reader;
    private Long value;

    @SuppressLint("ObsoleteSdkInt")
    public static Context applyLanguage(Context newBase) {
        PreferenceStore store = PreferenceStore.create(newBase);
        String currentLang = store.readString(newBase.getString(R.string.key_pref_language), "");

        if (!currentLang.equals("") && !currentLang.equals(newBase.getString(R.string.system_language))) {
            try {
                Log.d(TAG, "loadSetting: current language " + currentLang);
                Locale locale;
                if (currentLang.contains("_")) {
                    String language = currentLang.substring(0, currentLang.indexOf("_"));
                    String country = currentLang.substring(currentLang.indexOf("_") + 1);

                    locale = new Locale(language, country);
                } else {
                    locale = new Locale(currentLang);
                }
                return applyLocale(newBase, locale);
            } catch (Exception e) {
                Log.e(TAG, "loadSetting: failed to set language " + currentLang);
            }
        }

        return newBase;
    }

    /**
     * Picks the configuration-context path on SDK 24 and later, and the in-place resources update
     * before that.
     */
    private static Context applyLocale(Context newBase, Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            return applyLocaleNougat(newBase, locale);
        } else {
            return applyLocaleLegacy(newBase, locale);
        }
    }

    @TargetApi(24)
    private static Context applyLocaleNougat(Context newBase, Locale locale) {
        Locale.setDefault(locale);
        Configuration config = newBase.getResources().getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return newBase.createConfigurationContext(config);
    }

    @SuppressLint("ObsoleteSdkInt")
    private static Context applyLocaleLegacy(Context newBase, Locale locale) {
        Locale.setDefault(locale);
        Resources res = newBase.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLayoutDirection(locale);
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        return newBase;
    }
}
