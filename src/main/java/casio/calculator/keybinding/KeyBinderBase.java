/*
 * Shared base for the key binders. It keeps the fragment given at construction and offers two ways
 * to register a button with it: directly, or with an alpha update first.
 */
package casio.calculator.keybinding;

import java.io.DataOutputStream;
import java.math.BigInteger;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.view.button.ButtonController;

public class KeyBinderBase
{
    final BaseKeyboardFragment handler;
    private Comparable comparison;
    private BigInteger precision;

    /**
     * The constructor is package-private, so only classes in this package can call it as super.
     */
    KeyBinderBase(BaseKeyboardFragment keyboardFragment)
    {
        handler = keyboardFragment;
    }

    private DataOutputStream openDataStream()
    {
        return null;
    }

    public StringIndexOutOfBoundsException describe()
    {
        return null;
    }

    protected  void bindButton(ButtonController button)
    {
        handler.addKey(button);
    }

    /**
     * The alpha is updated first, and the button is registered with the fragment after that.
     */
    void setupButton(ButtonController button)
    {
        ViewAlphaHelper.updateAlpha(button);
        bindButton(button);
    }
}
