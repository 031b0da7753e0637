/*
 * Binds six logic buttons in a given view, gives each up to three command layers built by the
 * fragment passed to the constructor, and registers them through setupButton. convert forwards to
 * bindLogicKeys. The layers come from three fragment factories, each taking a mode, a value and a
 * boolean flag: createBinding for operators, createExprBinding for operators and symbols, and
 * createStringBinding for named functions. Buttons missing from the view are skipped.
 */
package casio.calculator.keybinding;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.engine.token.variable.BooleanSymbols;
import casio.operators.OperatorFactory;
import casio.engine.rules.converter.ViewConverter;
import casio.view.button.ButtonController;
import casio.view.button.CommandMode;

public class LogicKeyBinder extends KeyBinderBase implements ViewConverter
{
    public LinkageError linkError;
    public Class type;
    public AbstractMethodError logicError;

    protected NumberFormatException formatError;

    public LogicKeyBinder(BaseKeyboardFragment keyboardFragment)
    {
        super(keyboardFragment);
    }

    private Short readCode()
    {
        return null;
    }

    @Override
    public Object convert(Object o, View keyboard)
    {
        return bindLogicKeys(o, keyboard);
    }

    /**
     * keyboardFragment is ignored. The method returns false both for a null overview and after
     * binding.
     */
    public Boolean bindLogicKeys(Object keyboardFragment, View overview)
    {
        if (overview == null)
            return false;
        ButtonController btn = (ButtonController) overview.findViewById(R.id.btn_logic_and);
        if (btn != null)
        {
            // NORMAL uses createBinding with the logical operator, and SHIFT and ALPHA use
            // createExprBinding with comparisons. The and key carries lessThan and lessEqual, and
            // the or key below carries greaterThan and greaterEqual.
            btn.addCommands(handler.createBinding(CommandMode.NORMAL, OperatorFactory.and(), true));
            btn.addCommands(handler.createExprBinding(CommandMode.SHIFT, OperatorFactory.lessThan(), true));
            btn.addCommands(handler.createExprBinding(CommandMode.ALPHA, OperatorFactory.lessEqual(), true));
            setupButton(btn);
        }
        btn = (ButtonController) overview.findViewById(R.id.btn_logic_or);
        if (btn != null)
        {
            btn.addCommands(handler.createBinding(CommandMode.NORMAL, OperatorFactory.or(), true));
            btn.addCommands(handler.createExprBinding(CommandMode.SHIFT, OperatorFactory.greaterThan(), true));
            btn.addCommands(handler.createExprBinding(CommandMode.ALPHA, OperatorFactory.greaterEqual(), true));
            setupButton(btn);
        }
        btn = (ButtonController) overview.findViewById(R.id.btn_logic_xor);
        if (btn != null)
        {
            btn.addCommands(handler.createBinding(CommandMode.NORMAL, OperatorFactory.xor(), true));
            // The SHIFT equal binding is the only call in this method with the flag false; every
            // other call here passes true.
            btn.addCommands(handler.createExprBinding(CommandMode.SHIFT, OperatorFactory.equal(), false));
            btn.addCommands(handler.createExprBinding(CommandMode.ALPHA, OperatorFactory.notEqual(), true));
            setupButton(btn);
        }
        btn = (ButtonController) overview.findViewById(R.id.btn_logic_not);
        if (btn != null)
        {
            // Not, Max and Min are bound by name string, not by operator object.
            btn.addCommands(handler.createStringBinding(CommandMode.NORMAL, "Not", true));
            btn.addCommands(handler.createStringBinding(CommandMode.SHIFT, "Max", true));
            btn.addCommands(handler.createStringBinding(CommandMode.ALPHA, "Min", true));
            setupButton(btn);
        }

        btn = (ButtonController) overview.findViewById(R.id.btn_logic_true);
        if (btn != null)
        {
            // The true and false keys have only NORMAL and SHIFT layers. NORMAL binds the boolean
            // symbol through createExprBinding, and SHIFT binds the string Positive or Negative.
            btn.addCommands(handler.createExprBinding(CommandMode.NORMAL, BooleanSymbols.trueSymbol(), true));
            btn.addCommands(handler.createStringBinding(CommandMode.SHIFT, "Positive", true));
            setupButton(btn);
        }
        btn = (ButtonController) overview.findViewById(R.id.btn_logic_false);
        if (btn != null)
        {
            btn.addCommands(handler.createExprBinding(CommandMode.NORMAL, BooleanSymbols.falseSymbol(), true));
            btn.addCommands(handler.createStringBinding(CommandMode.SHIFT, "Negative", true));
            setupButton(btn);
        }
        return false;
    }

    public StringBuffer buildOutput()
    {
        return null;
    }
}
