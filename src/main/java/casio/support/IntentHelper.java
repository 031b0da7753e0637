/*
 * Maps calculator display formats and modes to short status labels, and starts outside activities:
 * an email chooser pre-filled with device and settings diagnostics, and a viewer for a URL. Every
 * method is static and keeps no state. openProjectPage goes through openUrl, so both share the
 * toast fallback when no activity can open the link.
 */
package casio.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import casio.calculator.mode.CalcMode;
import casio.calculator.mode.EquationMode;
import casio.calculator.mode.Mode;
import casio.engine.rules.format.DecimalFormat2;
import casio.settings.PreferenceStore;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.Locale;

public class IntentHelper {

    protected StringBuffer buffer;

    /**
     * Switches on the enum, so a null format throws NullPointerException. NORMAL and ENG_SI yield
     * an empty label, and the trailing return covers any constant without a case.
     */
    public static String getDisplayFormatLabel(Context context, DecimalFormat2 format) {
        switch (format) {
            case NORMAL:
                return "";
            case SCI:
                return context.getString(R.string.sci);
            case ENG:
                return context.getString(R.string.eng);
            case ENG_SI:
                return "";
            case FIXED:
                return context.getString(R.string.fix);
        }
        return "";
    }

    public static String getModeLabel(Mode mode) {
        // Checks run in order and the first match wins. EquationMode is tested by type, so any
        // instance of it or of a subclass gives SOLVE. COMPLEX and unmatched modes give an empty
        // label.
        if (mode.equals(CalcMode.BASE_N)) return "BASE";
        else if (mode.equals(CalcMode.COMPUTE)) return "MATH";
        else if (mode.equals(CalcMode.COMPLEX)) return "";
        else if (mode.equals(CalcMode.STAT)) return "STAT";
        else if (mode instanceof EquationMode) return "SOLVE";
        else if (mode.equals(CalcMode.TABLE)) return "TABLE";
        else if (mode.equals(CalcMode.MATRIX)) return "MATRIX";
        else if (mode.equals(CalcMode.VECTOR)) return "VECTOR";
        return "";
    }

    /**
     * Reads the stored keyboard style, falling back to the natural textbook display string when it
     * is unset, plus percent type and angle unit from PreferenceStore. It also gathers SDK level,
     * locale, processor count, free heap bytes and screen pixel size into the message body. The
     * message/rfc822 type makes the chooser offer email apps.
     */
    public static void sendFeedback(Activity context) {
        PreferenceStore preferenceStore = new PreferenceStore(context);
        String subject = "Feedback for NCALC 4.4.3-23-11-2019-02-release " + context.getPackageName();
        StringBuilder body = new StringBuilder();
        body.append("API: ").append(Build.VERSION.SDK_INT).append("\n");
        body.append("App version: 1090")
                .append(com.soltavik.common.license.LicenseManager.isLicensed(context) ? "" : "").append("\n");
        body.append("App locale: ").append(Locale.getDefault().toString()).append("\n");
        String keyKeyboardStyle = context.getString(R.string.pref_key_keyboard_style);
        String defaultKeyboard = context.getString(R.string.pref_keyboard_natural_textbook_display);
        body.append("Calculator keyboard type: ").append(
                preferenceStore.readString(keyKeyboardStyle, defaultKeyboard)).append("\n");
        body.append("Percent type: ").append(preferenceStore.getPercentCalcType()).append("\n");
        body.append("Angle unit: ").append(preferenceStore.getAngleUnit()).append("\n");
        body.append("Available processors: ").append(Runtime.getRuntime().availableProcessors())
                .append("\n");
        body.append("Free memory: ").append(Runtime.getRuntime().freeMemory()).append("\n");
        body.append("Screen size: ").append(context.getResources().getDisplayMetrics().widthPixels)
                .append("").append(context.getResources().getDisplayMetrics().heightPixels);

        // the CharSequence overloads set the message text and the chooser title
        ShareCompat.IntentBuilder.from(context)
                .setType("message/rfc822")
                .addEmailTo("")
                .setSubject(subject)
                .setText((CharSequence) body.toString())
                .setChooserTitle((CharSequence) "Select email client")
                .startChooser();
    }

    /**
     * Opens the PROJECT_URL constant through openUrl.
     */
    public static void openProjectPage(Context context) {
        openUrl(context, ProjectLinks.PROJECT_URL);
    }

    /**
     * Any exception from startActivity, such as ActivityNotFoundException when nothing handles the
     * URI, is caught and its message is shown in a short toast instead of propagating.
     */
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            com.soltavik.common.util.DensityUtils.showToast(context, e.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
