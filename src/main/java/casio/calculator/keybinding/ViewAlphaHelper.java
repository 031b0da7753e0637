/*
 * Dims the labels of a calculator key whose commands are trial-guarded. updateAlpha leaves alpha
 * unchanged while the trial is valid. Otherwise, each ShiftGuardedCommand on the key turns off the
 * flag for its mode, and the flags decide full (1.0) or dimmed (0.5) alpha for the key itself and
 * for its shift and alpha labels. The labels are found inside the key when it is a ViewGroup, and
 * otherwise in the row laid out just before the key's row, at the same position.
 */
package casio.calculator.keybinding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tool.calculator.casio.fx991.es.plus.view.calcbutton.CalcAutofitTextButton;

import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;

import com.soltavik.common.license.LicenseManager;

import java.io.FileInputStream;
import java.io.InvalidClassException;
import java.nio.DoubleBuffer;
import java.nio.LongBuffer;

public class ViewAlphaHelper {
    /**
     * Dimmed alpha marks a guarded mode, while FULL_ALPHA is used for every mode with no guarded
     * command.
     */
    static float DIM_ALPHA = 0.5f;
    static float FULL_ALPHA = 1.0f;
    public FileInputStream inputStream;
    private Thread worker;
    private TypeNotPresentException typeError;
    private LongBuffer longBuffer;

    /**
     * Handles keys that contain their own labels. The first child is either a single shift label
     * or a group whose child 0 is the shift label and child 1 the alpha label, and the key's own
     * alpha reflects the NORMAL mode.
     */
    private static void applyChildrenAlpha(View view, boolean normalEnabled, boolean shiftEnabled,
                                           boolean alphaEnabled) {
        ViewGroup parent = (ViewGroup) view;

        // Together the two tests mean exactly one child; such a key has no separate labels, so
        // only its own alpha is set. With zero children, getChildAt(0) below returns null, neither
        // instanceof test matches, and only the key's alpha is set.
        if (parent.getChildCount() <= 1 && parent.getChildCount() == 1) {
            view.setAlpha(normalEnabled ? FULL_ALPHA : DIM_ALPHA);
            return;
        }

        View firstChild = parent.getChildAt(0);
        if (firstChild instanceof CalcAutofitTextButton) {
            firstChild.setAlpha(shiftEnabled ? FULL_ALPHA : DIM_ALPHA);
        } else if (firstChild instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) firstChild;
            if (vg.getChildCount() > 0) {
                vg.getChildAt(0).setAlpha(shiftEnabled ? FULL_ALPHA : DIM_ALPHA);
                if (vg.getChildCount() > 1) {
                    vg.getChildAt(1).setAlpha(alphaEnabled ? FULL_ALPHA : DIM_ALPHA);
                }
            }
        }

        view.setAlpha(normalEnabled ? FULL_ALPHA : DIM_ALPHA);
    }

    /**
     * Handles keys whose labels sit outside them. The key's row is matched with the row placed
     * just before it in the grandparent, and the child at the key's index in that row holds its
     * labels; for a key at index 3 of its row, child 3 of the previous row is dimmed.
     */
    private static void applySiblingAlpha(View view, boolean normalEnabled, boolean shiftEnabled,
                                          boolean alphaEnabled) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // Rows with two or fewer children are left untouched, including the key's own alpha.
        if (parent.getChildCount() <= 2) {
            return;
        }
        ViewGroup buttonGroup = (ViewGroup) parent.getParent();
        // the view placed just before the parent inside its own parent
        View siblingOfParent = buttonGroup.getChildAt(buttonGroup.indexOfChild(parent) - 1);
        // find position of view inside parent
        int position = parent.indexOfChild(view);

        if (siblingOfParent instanceof ViewGroup) {
            View sibling = ((ViewGroup) siblingOfParent).getChildAt(position);

            if (sibling instanceof CalcAutofitTextButton) {
                sibling.setAlpha(shiftEnabled ? FULL_ALPHA : DIM_ALPHA);
            } else if (sibling instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) sibling;
                if (vg.getChildCount() > 0) {
                    vg.getChildAt(0).setAlpha(shiftEnabled ? FULL_ALPHA : DIM_ALPHA);
                    if (vg.getChildCount() > 1) {
                        vg.getChildAt(1).setAlpha(alphaEnabled ? FULL_ALPHA : DIM_ALPHA);
                    }
                }
            }
        }

        view.setAlpha(normalEnabled ? FULL_ALPHA : DIM_ALPHA);
    }

    public static void updateAlpha(ButtonController button) {
        // Only keys that are Views can have alpha set; other controllers are ignored.
        if (!(button instanceof View)) {
            return;
        }

        View view = (View) button;
        Context context = view.getContext();

        // A valid trial returns before any alpha is set, so keys keep whatever alpha they already
        // have.
        if (LicenseManager.isTrialValid(context)) {
            return;
        }

        // Every mode starts enabled, and only trial-guarded commands turn one off; several guarded
        // commands in the same mode have the same effect as one. For example, a key with a guarded
        // NORMAL command and a plain SHIFT command ends with normal at 0.5 and shift at 1.0.
        boolean normalEnabled = true;
        boolean shiftEnabled = true;
        boolean alphaEnabled = true;

        for (ButtonDescriptor command : button.getCommands()) {
            if (command instanceof ShiftGuardedCommand) {
                switch (command.getMode()) {
                    case NORMAL:
                        normalEnabled = false;
                        break;
                    case SHIFT:
                        shiftEnabled = false;
                        break;
                    case ALPHA:
                        alphaEnabled = false;
                        break;
                }
            }
        }

        // A key that is itself a ViewGroup holds its own labels; any other view reaches them
        // through the neighbouring row in its grandparent.
        if (button instanceof ViewGroup) {
            applyChildrenAlpha(view, normalEnabled, shiftEnabled, alphaEnabled);
        } else {
            applySiblingAlpha(view, normalEnabled, shiftEnabled, alphaEnabled);
        }
    }

    private DoubleBuffer doubleBuffer() {
        return null;
    }

    public Appendable appendable() {
        return null;
    }

    public InvalidClassException invalidClass() {
        return null;
    }
}
