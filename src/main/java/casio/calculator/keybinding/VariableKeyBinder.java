/*
 * Registers commands on the eight variable keys of a keyboard view. convert pairs each key id in
 * vars with the action at the same index in actions and adds it as the key's NORMAL command. Every
 * key except btn_var_x_2 and btn_var_y_2 gets its command wrapped in ShiftGuardedCommand, so those
 * commands pass the trial check first. It then adds SHIFT commands to four keys: btn_var_t
 * detaches and btn_var_u attaches the keyboard, both guarded, while btn_var_v and btn_var_z query
 * plotting and memory state without the guard. Keys missing from the view are skipped, and the
 * method returns false only for a null view.
 */
package casio.calculator.keybinding;

import android.view.View;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.ObjectStreamField;

public class VariableKeyBinder extends KeyBinderBase
        implements ViewConverter<Object, Object> {
    protected IllegalStateException stateException;

    public VariableKeyBinder(BaseKeyboardFragment fragment) {
        super(fragment);
    }

    @Override
    public Object convert(Object o, View view) {
        // A null view has no keys to bind; false is boxed to Boolean because the return type is
        // Object.
        if (view == null) {
            return false;
        }

        // Parallel to actions: vars[i] gets actions[i], so both arrays must keep the same length
        // and order. For example, btn_var_r at index 2 gets the isRtl query.
        int[] vars = {
                R.id.btn_var_x_2,
                R.id.btn_var_y_2,
                R.id.btn_var_r,
                R.id.btn_var_s,
                R.id.btn_var_t,
                R.id.btn_var_u,
                R.id.btn_var_v,
                R.id.btn_var_z
        };

        // Built as a raw array because Java does not allow creating an array of a generic type;
        // the assignment to the parameterized type is unchecked.
        ViewConverter<Boolean, KeyboardController>[] actions = new ViewConverter[] {
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController input, View view) {
                        return input.isTabletLayout();
                    }
                },
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController input, View view) {
                        return input.isAccessibilityOn();
                    }
                },
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController input, View view) {
                        return input.isRtl();
                    }
                },
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController input, View view) {
                        return input.isKeyboardVisible();
                    }
                },
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController input, View view) {
                        return input.isKeyPreviewOn();
                    }
                },
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController input, View view) {
                        return input.isHapticFeedbackOn();
                    }
                },
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController input, View view) {
                        return input.isAutoHideOn();
                    }
                },
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController input, View view) {
                        return input.isSplitKeyboard();
                    }
                }
        };


        // Each pass adds one NORMAL command and then calls setupButton on the key.
        for (int i = 0; i < vars.length; i++) {
            ButtonController button = view.findViewById(vars[i]);
            // A layout lacking one of these keys is allowed; that key and its paired action are
            // skipped.
            if (button == null) {
                continue;
            }
            // Only these two keys skip the trial check; the other six NORMAL commands go through
            // ShiftGuardedCommand.
            if (vars[i] == R.id.btn_var_x_2 || vars[i] == R.id.btn_var_y_2) {
                button.addCommands(new ButtonDescriptor(CommandMode.NORMAL, actions[i]));
            } else {
                button.addCommands(new ShiftGuardedCommand(CommandMode.NORMAL, actions[i]));
            }
            setupButton(button);
        }

        // attach variable t btn
        ButtonController btnAttachVarTBtn = view.findViewById(R.id.btn_var_t);
        // btn_var_t already got its NORMAL command in the loop; this adds a second, SHIFT-mode
        // command to the same key, after setupButton has already run for it.
        if (btnAttachVarTBtn != null) {
            btnAttachVarTBtn.addCommands(
                    new ShiftGuardedCommand(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController controller, View view) {
                            controller.detachKeyboard();
                            return false;
                        }
                    }));
        }

        // attach variable u btn
        ButtonController attachVarUBtn = view.findViewById(R.id.btn_var_u);
        // Attaching, like detaching above, is guarded, so with an invalid trial the premium dialog
        // appears instead.
        if (attachVarUBtn != null) {
            attachVarUBtn.addCommands(
                    new ShiftGuardedCommand(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController controller, View view) {
                            controller.attachKeyboard();
                            return false;
                        }
                    }));
        }

        // attach variable v btn
        ButtonController btnShiftVPlot = view.findViewById(R.id.btn_var_v);
        // The SHIFT commands for btn_var_v and btn_var_z are plain ButtonDescriptors, so unlike
        // those for t and u they run without the trial check.
        if (btnShiftVPlot != null) {
            btnShiftVPlot.addCommands(
                    new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController input, View view) {
                            return input.isPlotting();
                        }
                    }));
        }

        // attach variable z btn
        ButtonController shiftVarZ = view.findViewById(R.id.btn_var_z);
        if (shiftVarZ != null) {
            shiftVarZ.addCommands(
                    new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController controller, View view) {
                            return controller.isMemoryEmpty();
                        }
                    }));
        }
        // Returns true for any non-null view, even when none of the keys were found in it.
        return true;
    }

    public ObjectStreamField getStreamField() {
        return null;
    }

    public ProcessBuilder buildOutput() {
        return null;
    }
}
