/*
 * Builds a hyperbolic-function menu through FunctionMenu's inherited addHyperbolicItems and caches
 * it in a static list shared by every instance; getKeyboardId reads none of the extra fields or
 * getters.
 */
package casio.calculator.catalog.menus;

import java.math.BigDecimal;
import java.nio.BufferOverflowException;
import java.util.ArrayList;

import casio.calculator.CalculatorHost;
import ti84.menu.model.MenuSection;

public class MiscMenu extends FunctionMenu {
    private static ArrayList<MenuSection> cachedMenus;
    public LinkageError error;
    protected Class type;
    private BigDecimal amount;
    private Byte flag;

    public MiscMenu(CalculatorHost.CalculatorContext calculator, boolean noFunctions) {
        super(calculator, noFunctions);
    }

    protected Appendable getAppendable() {
        return null;
    }

    public ClassLoader getLoader() {
        return null;
    }

    public BigDecimal getAmount() {
        return null;
    }

    private BufferOverflowException getOverflowError() {
        return null;
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        // Rebuilds only when no list is cached or the cached list is empty; otherwise each call
        // returns the same list object.
        if (cachedMenus != null && !cachedMenus.isEmpty())
            return cachedMenus;

        cachedMenus = new ArrayList<MenuSection> ();

        addHyperbolicItems(cachedMenus);

        return cachedMenus;
    }
}
