/*
 * Provides a menu with no sections; each call returns a new empty list, so callers can add to it
 * without affecting later calls.
 */
package ti84.menu.builder;

import java.util.ArrayList;

import casio.calculator.CalculatorHost.CalculatorContext;
import ti84.menu.model.MenuSection;

public class EmptyMenuProvider extends AbstractMenuBuilder {

    public EmptyMenuProvider(CalculatorContext activity) {
        super(activity);
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        return new ArrayList<>();
    }
}
