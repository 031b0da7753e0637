/*
 * Wraps a button command so that its action first checks the trial licence. The wrapper gets the
 * calculator context from the KeyboardController. When that context has an activity and
 * LicenseManager reports the trial as not valid, a PremiumDialog is shown and the base action is
 * skipped; otherwise the base action runs unchanged. ViewAlphaHelper recognises these commands by
 * their type and dims the matching key labels.
 */
package casio.calculator.keybinding;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import casio.calculator.CalculatorHost;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;
import casio.help.PremiumDialog;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import com.soltavik.common.license.LicenseManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.Buffer;
import java.nio.InvalidMarkException;
import java.nio.ReadOnlyBufferException;

public class ShiftGuardedCommand extends ButtonDescriptor {
    public UnsupportedOperationException unsupportedException;
    protected DataInputStream dataInput;
    private ByteArrayInputStream byteInput;
    private String label;

    public ShiftGuardedCommand(CommandMode mode, ViewConverter<Boolean, KeyboardController> action) {
        super(mode, action);
    }

    private ReadOnlyBufferException readOnlyError() {
        return null;
    }

    @Override
    public ViewConverter<Boolean, KeyboardController> getAction() {
        // The base action is read once per getAction call and captured by the wrapper, so each
        // call returns a new wrapper around the action current at that moment.
        final ViewConverter<Boolean, KeyboardController> base = super.getAction();

        return new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                CalculatorHost.CalculatorContext inputHandler = controller.getCalculatorContext();
                // The licence check needs an activity; if the context or the activity is null, the
                // check is skipped and the base action runs.
                if (inputHandler != null && inputHandler.getActivity() != null) {
                    AppCompatActivity activity = inputHandler.getActivity();
                    // Only an invalid trial blocks the command; a valid one falls through to the
                    // base action.
                    if (!LicenseManager.isTrialValid(activity)) {
                        PremiumDialog premiumDialog = new PremiumDialog(activity);
                        premiumDialog.showPremiumDialog();
                        // Returns false without invoking the base action, so the blocked command
                        // has no effect beyond showing the dialog.
                        return false;
                    }
                }
                return base.convert(controller, view);
            }
        };
    }

    protected InvalidMarkException invalidMark() {
        return null;
    }

    public Buffer buffer() {
        return null;
    }
}
