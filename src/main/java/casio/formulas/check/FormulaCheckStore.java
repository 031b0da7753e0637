/*
 * Remembers which formula groups are marked as one string set in private shared preferences; each
 * group becomes a key made by joining its texts, and setChecked rewrites the whole set.
 */
package casio.formulas.check;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import casio.content.items.MessageGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * The formulas the user has marked, kept in the app's preferences. A formula is known by its image
 * names.
 */
public class FormulaCheckStore {
    private static final String PREFS_NAME = "formula_checks";
    private static final String KEY_CHECKED = "checked";
    private final SharedPreferences preferences;

    public FormulaCheckStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isChecked(MessageGroup group) {
        return preferences.getStringSet(KEY_CHECKED, new HashSet<String>()).contains(keyOf(group));
    }

    public void setChecked(MessageGroup group, boolean checked) {
        // The set handed out by SharedPreferences must not be changed in place, so a copy is
        // edited and then stored.
        Set<String> keys = new HashSet<>(preferences.getStringSet(KEY_CHECKED, new HashSet<String>()));
        if (checked) {
            keys.add(keyOf(group));
        } else {
            keys.remove(keyOf(group));
        }
        // apply() saves in the background; adding a key twice or removing an absent one leaves the
        // stored set unchanged.
        preferences.edit().putStringSet(KEY_CHECKED, keys).apply();
    }

    private static String keyOf(MessageGroup group) {
        // Joins the texts with "|", so texts a.png and b.png give the key a.png|b.png; groups with
        // the same texts in the same order share one mark.
        return TextUtils.join("|", group.getTexts());
    }
}
