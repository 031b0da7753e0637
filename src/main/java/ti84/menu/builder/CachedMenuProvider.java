/*
 * Returns algebra and polynomial menu sections that are built on the first call into a static
 * list, which every instance then shares.
 */
package ti84.menu.builder;

import java.util.ArrayList;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.catalog.menus.AlgebraMenu;
import casio.calculator.catalog.menus.PolynomialMenu;
import ti84.menu.model.MenuSection;

public class CachedMenuProvider extends AbstractMenuBuilder {

    // Built once and shared by all instances.
    private static ArrayList<MenuSection> cachedSections;

    public CachedMenuProvider(CalculatorContext activity) {
        super(activity);
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        // An empty list counts as not built, so it is rebuilt. The activity of the instance that
        // builds it is the one passed to PolynomialMenu.
        if (cachedSections == null || cachedSections.isEmpty()) {
            cachedSections = new ArrayList<>();

            AlgebraMenu.addEngineerSymbols(cachedSections);

            PolynomialMenu.addCommonItems(getCalculator().getActivity(), cachedSections);
            PolynomialMenu.addPolynomialItems(getCalculator().getActivity(), cachedSections);
        }
        // Every caller gets this same list object.
        return cachedSections;
    }
}
