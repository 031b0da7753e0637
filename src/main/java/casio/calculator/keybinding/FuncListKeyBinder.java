/*
 * Binds the single button btn_func_list in a given view to a swipe action and registers it with
 * the fragment passed to the constructor. convert forwards to bindKeys, which calls bindFuncList
 * only for a non-null view.
 */
package casio.calculator.keybinding;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.NotSerializableException;
import java.io.Writer;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

public class FuncListKeyBinder extends KeyBinderBase implements ViewConverter
{
    private Writer writer;

    public InternalError internalError;
    public NotSerializableException serializeError;
    public OutOfMemoryError memoryError;

    public FuncListKeyBinder(BaseKeyboardFragment keyboardFragment)
    {
        super(keyboardFragment);
    }

    /**
     * fragmentView must be non-null, which bindKeys checks before the call. The NORMAL handler
     * passes its own view argument to onKeySwipe, not fragmentView.
     */
    private void bindFuncList(View fragmentView)
    {
        ButtonController btn = (ButtonController) fragmentView.findViewById(R.id.btn_func_list);
        if (btn != null) {
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View view) {
                    keyboardFragment.onKeySwipe(view);
                    return false;
                }
            }));
            setupButton(btn);
        }
    }

    @Override
    public Object convert(Object o, View keyboard)
    {
        return bindKeys(o, keyboard);
    }

    /**
     * Returns true in every case, including a null overView, unlike the sibling binders, which
     * return false.
     */
    public Boolean bindKeys(Object keyboardFragment, View overView)
    {
        if (overView != null) {
            bindFuncList(overView);
        }
        return true;
    }
}
