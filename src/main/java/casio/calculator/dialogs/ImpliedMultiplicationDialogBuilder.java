/*
 * Shows a single-choice dialog that sets how implied multiplication reads "1/2π", unless the
 * dialog has already been closed or the app is in debug mode. A selected option takes effect at
 * once through PreferenceStore. The shown flag is written to the default SharedPreferences only
 * when the Close button is pressed, so leaving the dialog any other way lets it appear again on
 * the next call.
 */
package casio.calculator.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.soltavik.common.dialog.AutoClosableDialogHandler;
import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;

import casio.settings.PreferenceStore;

/**
 * Builder use for initialize and show {@link AlertDialog}
 * <p>
 * Builder will show alert dialog when:
 * - it has not been closed by the user yet
 */
public class ImpliedMultiplicationDialogBuilder {
    /**
     * Stored in the default SharedPreferences, separate from the settings held by PreferenceStore.
     */
    private static final String SHOWN_KEY = "ImpliedMultiplicationSelectionDialogBuilder2.showed";
    private AppCompatActivity activity;

    public ImpliedMultiplicationDialogBuilder(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void showIfNeeded() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // In debug mode the dialog is skipped entirely, whatever the stored flag.
        if (!pref.getBoolean(SHOWN_KEY, false) && !DebugLog.isDebugMode(activity)) {
            AlertDialog.Builder
                    builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.implied_multiplication);
            final PreferenceStore settings = PreferenceStore.create(activity);
            // Item 0 maps to implicit multiplication off and item 1 to on, the same mapping the
            // click listener below uses.
            int checked = settings.isImplicitMultiplication() ? 1 : 0;

            builder.setSingleChoiceItems(new String[]{
                            "1/2π = 1/2*π",
                            "1/2π = 1/(2*π)"

                    }, checked,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    settings.setImplicitMultiplication(false);
                                    break;
                                case 1:
                                    settings.setImplicitMultiplication(true);
                                    break;
                            }
                        }
                    });

            builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This is the only place the flag is set, so only the Close button stops the
                    // dialog from appearing again.
                    pref.edit()
                            .putBoolean(SHOWN_KEY, true).apply();
                    dialog.cancel();
                }
            });

            AutoClosableDialogHandler dialogHandler = new AutoClosableDialogHandler(activity);
            dialogHandler.show(builder);
        }

    }
}
