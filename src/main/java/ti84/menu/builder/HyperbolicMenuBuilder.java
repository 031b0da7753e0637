/*
 * Supplies the popup menu with a single Hyperbolic section, built by the inherited
 * addHyperbolicItems into a new list on each getKeyboardId call.
 */
package ti84.menu.builder;

import java.util.ArrayList;

import casio.calculator.CalculatorHost.CalculatorContext;
import ti84.menu.model.MenuSection;

public class HyperbolicMenuBuilder extends AbstractMenuBuilder {

    public HyperbolicMenuBuilder(CalculatorContext calculator) {
        super(calculator);
    }


    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        ArrayList<MenuSection> items = new ArrayList<>();
        addHyperbolicItems(items);
        return items;
    }

}
