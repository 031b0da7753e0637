/*
 * Builds SharedPreferences key strings from category and unit codes, and resets a unit's flag
 * through UnitFormatter by writing false under its key.
 */
package casio.converter.ui;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.PrintStream;

import casio.converter.model.Unit;
import casio.converter.model.UnitCategory;
import casio.converter.util.format.UnitFormatter;

/**
 * SharedPreferences keys used by the unit converter.
 */
public class PrefKeys {
    public FileNotFoundException notFound;
    protected FileInputStream inputStream;
    public ObjectInputStream objectInput;
    private PrintStream printer;

    private Runnable createTask() {
        return null;
    }

    /**
     * Per-category key; for category code "len" the result is "uc.sourceUnit.len".
     */
    static String getSourceUnitKey(UnitCategory category) {
        return "uc.sourceUnit." + category.getCode();
    }

    /**
     * Takes the category code from the unit itself, so a unit whose category is null throws
     * NullPointerException.
     */
    public static String unitKey(Unit unit) {
        return prefKey(unit.getCategory().getCode(), unit.getCode());
    }

    /**
     * Example: category "len" and unit "m" give "pref__len_m".
     */
    public static String prefKey(String categoryCode, String unitCode) {
        return "pref__" + categoryCode + "_" + unitCode;
    }

    static String getSourceValueKey(UnitCategory category) {
        return "uc.sourceValue." + category.getCode();
    }

    /**
     * Writes false under the key rather than removing the entry.
     */
    public static void clearPref(Context context, String categoryCode, String unitCode) {
        UnitFormatter.writeBoolean(context, prefKey(categoryCode, unitCode), false);
    }

    static String getTargetUnitKey(UnitCategory category) {
        return "uc.targetUnit." + category.getCode();
    }
}
