/*
 * Shows a dialog telling the user that a feature needs the premium version. The upgrade button
 * hands off to the fragment's activity when that activity implements LicenseListener, and
 * otherwise does nothing. The cancel button closes the dialog and then calls the fragment's
 * isEditing. The dialog is built from the fragment's context and shown through DensityUtils with
 * the fragment's activity.
 */
package casio.calculator.upgrade;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.soltavik.common.license.LicenseListener;
import com.soltavik.common.util.DensityUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

import casio.calculator.keyboard.BaseKeyboardFragment;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.FloatBuffer;

public class PremiumPrompt {

    public FloatBuffer floatBuffer;
    private IOException ioException;

    public StringBuilder getTextBuilder() {
        return null;
    }

    protected StringWriter getWriter() {
        return null;
    }

    protected RandomAccessFile getRandomFile() {
        return null;
    }

    private NullPointerException pendingNullError() {
        return null;
    }

    public static void showPremiumDialog(final BaseKeyboardFragment fragment) {
        // The fragment must be attached at this point, since its context here and its activity
        // below are both read immediately.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(R.string.premium_version)
                .setMessage(R.string.feature_only_available_in_premium_version)
                .setPositiveButton(R.string.upgrade_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is fetched again at click time, not captured at show time.
                        // A null activity fails the instanceof test, so the upgrade is skipped.
                        if (fragment.getActivity() instanceof LicenseListener) {
                            ((LicenseListener) fragment.getActivity()).upgradeToPremium();
                        }
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The returned value is discarded; only the call itself matters here.
                        fragment.isEditing();
                    }
                });
        DensityUtils.showDialog(fragment.getActivity(), builder.create());
    }
}
