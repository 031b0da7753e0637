/*
 * Starts the settings and formulas activities for a result, each with its own request code, so the
 * calling activity's onActivityResult can tell from the code which screen returned.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import android.app.Activity;
import android.content.Intent;

import com.tool.calculator.casio.fx991.es.plus.formulas.FormulasActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;

/**
 * Opens the screens of the calculator's menu; their results come back to the calculator.
 */
public class MainMenuHandler {
    /**
     * The two codes must stay distinct, since a caller tells the returning screen apart only by
     * comparing against them.
     */
    public static final int REQUEST_SETTINGS = 1001;
    public static final int REQUEST_FORMULAS = 1005;

    public static void openSettings(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SettingsActivity.class), REQUEST_SETTINGS);
    }

    public static void openFormulas(Activity activity) {
        activity.startActivityForResult(new Intent(activity, FormulasActivity.class), REQUEST_FORMULAS);
    }
}
