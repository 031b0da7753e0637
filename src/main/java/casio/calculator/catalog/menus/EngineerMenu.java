/*
 * Provides a menu made only of FunctionMenu's optional sections, the hyperbolic items followed by
 * the engineer symbols.
 */
package casio.calculator.catalog.menus;

import casio.calculator.CalculatorHost;
import ti84.menu.model.MenuSection;

import java.util.ArrayList;

public class EngineerMenu extends FunctionMenu
{
    public EngineerMenu(CalculatorHost.CalculatorContext context) {
        // Passing true means addOptionalSections always adds both sections for this menu.
        super(context, true);
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId()
    {
        ArrayList<MenuSection> arrayList = new ArrayList<MenuSection>();
        super.addOptionalSections(arrayList);
        return arrayList;
    }
}
