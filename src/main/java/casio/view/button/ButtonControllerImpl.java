/*
 * Binds one button View to a list of ButtonDescriptor commands and tracks the selected one.
 * addCommands and setCommands fill the list and pick a NORMAL descriptor, selectMode switches by
 * mode, and canHandle runs the selected action with the keyboard controller and this view.
 * setLabel writes main, shift and alpha content in one of two ways: into the view's own children
 * when the view is a ViewGroup, or else into a label row placed just before the button's row.
 */
package casio.view.button;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.handler.ButtonLabel;
import casio.engine.rules.converter.ViewConverter;
import casio.util.HtmlHelper;

import com.tool.calculator.casio.fx991.es.plus.BuildConfig;
import com.tool.calculator.casio.fx991.es.plus.view.calcbutton.CalcImageButton;
import com.tool.calculator.casio.fx991.es.plus.view.calcbutton.CalcAutofitTextButton;
import com.soltavik.common.util.DebugLog;

import java.util.ArrayList;

public class ButtonControllerImpl implements ButtonController {
    private static final String TAG = "MultiButtonViewImpl";
    private final View view;
    /**
     * canHandle runs this descriptor's action in release builds. It is null after reset, and stays
     * null until a NORMAL descriptor arrives or selectMode finds a match.
     */
    private ButtonDescriptor selected;
    /**
     * setCommands stores the caller's list by reference, so getCommands and reset act on that same
     * list.
     */
    private ArrayList<ButtonDescriptor> commands = new ArrayList<>();

    public ButtonControllerImpl(View view) {
        this.view = view;
    }

    /**
     * apply content
     *
     * @param v
     * @param content - the content, can be CharSequence text, Integer
     *                as resource id or Bitmap
     */
    private void applyContent(View v, Object content) {
        // A text button takes a CharSequence as is or an Integer as a string resource id, and an
        // image button takes a Bitmap or a drawable resource id. Any other content clears the
        // button, and views of other types are left unchanged.
        if (v instanceof CalcAutofitTextButton) {
            CalcAutofitTextButton tv = ((CalcAutofitTextButton) v);
            if (content instanceof CharSequence) {
                tv.setText(((CharSequence) content));
            } else if (content instanceof Integer) {
                String text = this.view.getResources().getString(((Integer) content));
                // A resource string containing "</" or "/>" is parsed as HTML, and any other
                // string is set as plain text.
                if (text.contains("</") || text.contains("/>")) {
                    tv.setText(HtmlHelper.fromHtml(text));
                } else {
                    tv.setText(text);
                }
            } else {
                tv.setText(null);
            }
        } else if (v instanceof CalcImageButton) {
            if (content instanceof Bitmap) {
                ((CalcImageButton) v).setImageBitmap((Bitmap) content);
            } else if (content instanceof Integer) {
                ((CalcImageButton) v).setImageResource((Integer) content);
            } else {
                ((CalcImageButton) v).setImageDrawable(null);
            }
        }
    }

    private void applyLabelToChildren(ButtonLabel label) {
        View shortLabel, longLabel;
        ViewGroup vg = (ViewGroup) this.view;
        // With zero children the button is left untouched, and a single child is the main label.
        // With two or more children, child 0 holds the shift and alpha labels and child 1 the main
        // label.
        if (vg.getChildCount() <= 1) {
            if (vg.getChildCount() == 1) {
                longLabel = vg.getChildAt(0);
            } else {
                return;
            }
        } else {

            shortLabel = vg.getChildAt(0);
            //main label
            longLabel = vg.getChildAt(1);

            //set for short label
            if (shortLabel instanceof CalcAutofitTextButton) {
                // Both labels go into one text view, so when shift and alpha are both set, the
                // alpha content applied second is what remains.
                if (label.getShift() != null) {
                    //if it has shift label
                    applyContent(shortLabel, label.getShift());
                }
                if (label.getAlpha() != null) {
                    //if it has alpha label
                    applyContent(shortLabel, label.getAlpha());
                }
            } else if (shortLabel instanceof ViewGroup) {
                //container for two views
                ViewGroup shortLabelContainer = (ViewGroup) shortLabel;
                if (shortLabelContainer.getChildCount() > 0) {
                    //set text for shift label;
                    final Object shift = label.getShift() != null ? label.getShift() : "";
                    View functionSide = shortLabelContainer.getChildAt(0);
                    applyContent(functionSide, shift);

                    //set text for alpha label
                    if (shortLabelContainer.getChildCount() > 1) {
                        View letterSide = shortLabelContainer.getChildAt(1);
                        if (label.getAlpha() != null) {
                            letterSide.setVisibility(View.VISIBLE);
                            applyContent(letterSide, label.getAlpha());
                        } else {
                            letterSide.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        //till now,  longLabel != null
        applyContent(longLabel, label.getMain());
    }

    /**
     * Used when the button is not a group. Its labels then live in the row just before the
     * button's row in the grandparent, at the same index as the button.
     */
    private void applyLabelToParent(ButtonLabel label) {
        ViewGroup parentContainer = ((ViewGroup) this.view.getParent());
        // A row of two or fewer views is skipped entirely, and its main label is not set either.
        if (parentContainer.getChildCount() <= 2) return;

        ViewGroup parent = ((ViewGroup) parentContainer.getParent());
        final int i = parent.indexOfChild(parentContainer);
        // For the first row i is 0, and getChildAt(-1) returns null. The instanceof checks then
        // fail, so only the main label is set.
        View labelButton = parent.getChildAt(i - 1);
        int btIndex = parentContainer.indexOfChild(view);
        if (labelButton instanceof ViewGroup) {
            View calcButton = ((ViewGroup) labelButton).getChildAt(btIndex);
            if (calcButton instanceof CalcAutofitTextButton) {
                // A single slot shows shift before alpha. With neither, the slot is hidden with
                // INVISIBLE only when shift is enabled, which keeps its layout space; otherwise it
                // is left as it was.
                if (label.getShift() != null) {
                    calcButton.setVisibility(View.VISIBLE);
                    applyContent(calcButton, label.getShift());
                } else if (label.getAlpha() != null) {
                    calcButton.setVisibility(View.VISIBLE);
                    applyContent(calcButton, label.getAlpha());
                } else if (label.getShiftEnabled()) {
                    calcButton.setVisibility(View.INVISIBLE);
                }
            } else if (calcButton instanceof ViewGroup) {
                //shift and alpha labels
                ViewGroup labelContainer = ((ViewGroup) calcButton);
                if (labelContainer.getChildCount() > 0) {
                    View shiftLabel = labelContainer.getChildAt(0);
                    if (label.getShift() != null) {
                        shiftLabel.setVisibility(View.VISIBLE);
                        applyContent(shiftLabel, label.getShift());
                    } else if (label.getShiftEnabled()) {
                        shiftLabel.setVisibility(View.INVISIBLE);
                    }

                    if (labelContainer.getChildCount() > 1) {
                        View alphaLabel = labelContainer.getChildAt(1);
                        if (label.getAlpha() != null) {
                            alphaLabel.setVisibility(View.VISIBLE);
                            applyContent(alphaLabel, label.getAlpha());
                        } else if (label.getShiftEnabled()) {
                            // Unlike the shift slot, a missing alpha label is removed from layout
                            // with GONE.
                            alphaLabel.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        applyContent(this.view, label.getMain());
    }

    @Override
    public void reset() {
        // Clears the list in place, so a list handed to setCommands is emptied too.
        commands.clear();
        selected = null;
    }

    @Override
    public void selectMode(CommandMode mode) {
        // The first descriptor whose mode equals the requested one wins; failing that, the first
        // NORMAL one; and if there is none, selected keeps its earlier value. With a (NORMAL) and
        // b (mode M), selectMode(M) picks b, and a mode no descriptor has falls back to a.
        for (ButtonDescriptor buttonHandler : commands) {
            if (buttonHandler.getMode().equals(mode)) {
                selected = buttonHandler;
                return;
            }
        }

        //didn't have mode -> select normal
        for (ButtonDescriptor buttonHandler : commands) {
            if (buttonHandler.getMode().equals(CommandMode.NORMAL)) {
                selected = buttonHandler;
                break;
            }
        }
    }

    @Override
    public void addCommands(ButtonDescriptor... commands) {
        // There is no break here, so the last NORMAL descriptor added becomes selected, whereas
        // setCommands takes the first. Adding NORMAL a and then NORMAL b selects b.
        for (ButtonDescriptor command : commands) {
            this.commands.add(command);
            if (command.getMode() == CommandMode.NORMAL)
                this.selected = command;
        }
    }

    /**
     * run the action of the selected command
     *
     * @param keyboardController the controller passed to the action
     * @return the result of the action
     */
    @Override
    public boolean canHandle(KeyboardController keyboardController) {
        ButtonDescriptor selected;
        // Debug builds always run the first command, whatever the mode or selection, so an empty
        // list throws IndexOutOfBoundsException. Release builds with nothing selected return false
        // without running an action.
        if (BuildConfig.DEBUG) {
            selected = commands.get(0);
        } else {
            selected = this.selected;
            if (selected == null) {
                return false;
            }
        }

        final ViewConverter<Boolean, KeyboardController> action = selected.getAction();
        return action.convert(keyboardController, this.view);
    }

    /**
     * @return the commands of this button
     */
    @Override
    public ArrayList<ButtonDescriptor> getCommands() {
        return commands;
    }

    @Override
    public int getId() {
        return this.view.getId();
    }

    /**
     * set command for button
     *
     * @param handlers
     */
    @Override
    public void setCommands(ArrayList<ButtonDescriptor> handlers) {
        // The new list is kept, not copied, and its first NORMAL descriptor becomes selected. If
        // it has none, selected keeps its earlier value.
        this.commands = handlers;
        for (ButtonDescriptor handler : commands) {
            if (handler.getMode().equals(CommandMode.NORMAL)) {
                this.selected = handler;
                break;
            }
        }
    }

    @Override
    public void setLabel(ButtonLabel label) {
        if (label == null) {
            return;
        }
        // Any exception from walking the layout, such as a parent that is not a ViewGroup, is
        // swallowed and logged only when DebugLog.DEBUG is on. Labels applied before the failure
        // stay as set.
        try {
            if (this.view instanceof ViewGroup) {
                applyLabelToChildren(label);
            } else {
                applyLabelToParent(label);
            }
        } catch (Exception e) {
            if (DebugLog.DEBUG) {
                DebugLog.error(TAG, "setButtonLabel: " + toString(), e);
            }
        }
    }

    @Override
    public void setTextSizeScale(float textSizeScale) {

    }
}
