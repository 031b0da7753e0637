/*
 * Returns a new list holding the statistics sections followed by the engineering symbol sections,
 * both added by StatMenuProvider helpers.
 */
package ti84.menu.builder;

import java.util.ArrayList;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.catalog.menus.StatMenuProvider;
import ti84.menu.model.MenuSection;

public class MiscMenuProvider extends AbstractMenuBuilder {

    public MiscMenuProvider(CalculatorContext activity) {
        super(activity);
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        ArrayList<MenuSection> setList = new ArrayList<>();
        StatMenuProvider.addStatisticItems(setList);
        StatMenuProvider.addEngineerSymbols(setList);
        return setList;
    }
}
