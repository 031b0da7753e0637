/*
 * Supplies labels for the same six extra button ids that ExtraKeyActions maps, each as a
 * ButtonLabel built from a string resource and a false flag, and leaves every other view id to the
 * parent provider.
 */
package casio.calculator.keyboard.action;

import android.content.Context;

import casio.calculator.keyboard.handler.ButtonLabel;
import casio.calculator.keyboard.simple.KeyboardActionProvider;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;

public class KeyLabelProvider extends KeyboardActionProvider {
    protected UnknownError unknownFault;
    protected Exception fallbackException;
    protected Character pendingChar;
    public Exception lastException;

    /**
     * The context goes straight to the parent provider; this class stores none of its own.
     */
    public KeyLabelProvider(final Context context) {
        super(context);
    }

    @Override
    public ButtonLabel getLabel(final int viewId) {
        switch (viewId) {
            case R.id.btn_s_to_d:
                return new ButtonLabel(R.string.keyboard_action_all, false);
            case R.id.btn_m_plus:
                return new ButtonLabel(R.string.keyboard_function_surd, false);
            case R.id.btn_m_clear:
                return new ButtonLabel(R.string.keyboard_function_abs, false);
            case R.id.btn_m_minus:
                return new ButtonLabel(R.string.keyboard_operator_factorial, false);
            case R.id.btn_m_recall:
                return new ButtonLabel(R.string.keyboard_function_log_n, false);
            case R.id.btn_fact:
                return new ButtonLabel(R.string.keyboard_function_square, false);
        }

        // Ids outside the six cases, such as a digit button id, get whatever label the parent
        // provider returns.
        return super.getLabel(viewId);
    }
    protected IllegalArgumentException argumentFault() {
        return null;
    }
    private FileNotFoundException fileFault() {
        return null;
    }
    public FileDescriptor descriptor() {
        return null;
    }
    private Long pendingLong() {
        return null;
    }
}
