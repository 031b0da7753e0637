/*
 * Serves as the base class for function menus that may append two optional sections: hyperbolic
 * items, then an Engineer symbols section. The second section holds one entry per operator in
 * EngineerOperatorTable.operators. ComplexMenu and EngineerMenu call addOptionalSections from
 * getKeyboardId after adding their own sections, while AlgebraMenu does not.
 */
package casio.calculator.catalog.menus;

import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;
import casio.operators.EngineerOperator;
import casio.engine.tokens.operators.EngineerOperatorTable;
import ti84.menu.builder.AbstractMenuBuilder;
import ti84.menu.model.MenuSection;

import java.util.ArrayList;

public abstract class FunctionMenu extends AbstractMenuBuilder
{
    /**
     * Set once in the constructor and never changed; decides whether addOptionalSections adds
     * anything.
     */
    private boolean showEngineerSymbols;
    public FunctionMenu(CalculatorHost.CalculatorContext context, boolean isShowSymbols)
    {
        super(context);
        showEngineerSymbols = isShowSymbols;
    }

    private void addEngineerSymbols(ArrayList<MenuSection> arrayList)
    {
        MenuSection engineerSymbolsSection = new MenuSection("Engineer symbols");

        for (final EngineerOperator op : EngineerOperatorTable.operators)
        {
            // The operator's name is the label and its value is the description text.
            addItemWithDescription(engineerSymbolsSection, op.getName(), op.getValue(), new ViewConverter<Boolean, KeyboardController>()
            {
                @Override
                public Boolean convert(KeyboardController keyboard, View tag)
                {
                    // Inserts op.copy() rather than the operator object held in the table.
                    keyboard.insertToken(op.copy());
                    return false;
                }
            });
        }

        arrayList.add(engineerSymbolsSection);
    }

    protected void addOptionalSections(ArrayList<MenuSection> arrayList)
    {
        // When the flag is false the list is left unchanged.
        if (showEngineerSymbols)
        {
            // Hyperbolic items are added before the engineer symbols, fixing their order in the
            // menu.
            addHyperbolicItems(arrayList);
            addEngineerSymbols(arrayList);
        }
    }
}
