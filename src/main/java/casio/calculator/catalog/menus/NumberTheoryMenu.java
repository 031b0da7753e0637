/*
 * Builds a catalog menu with an "Integer" section followed by a "Number Theory" section; each
 * entry inserts a plain function token for its name. getKeyboardId fills a static list once and
 * reuses it across instances. Each section builder passes a fixed name array to the shared static
 * addSection, which looks up a description and help page for every name and adds the name enabled.
 */
package casio.calculator.catalog.menus;

import android.content.Context;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import casio.calculator.CalculatorHost;
import casio.calculator.keyboard.KeyboardController;
import casio.document.view.help.DocumentItem;
import casio.document.view.help.DocumentItemLoader;
import casio.engine.rules.converter.ViewConverter;
import casio.functions.FunctionFactory;
import ti84.menu.builder.AbstractMenuBuilder;
import ti84.menu.model.MenuSection;

public class NumberTheoryMenu extends AbstractMenuBuilder {
    /**
     * Shared by all instances; null until the first getKeyboardId call fills it.
     */
    private static ArrayList<MenuSection> cachedMenus;
    private BufferedReader reader;
    public Integer count;
    public ClassCircularityError failure;
    public Cloneable snapshot;

    public NumberTheoryMenu(CalculatorHost.CalculatorContext calculator) {
        super(calculator);
    }

    private Number getNumber() {
        return null;
    }

    private IllegalThreadStateException getError() {
        return null;
    }

    public File getFile() {
        return null;
    }

    public CharSequence getLabel() {
        return null;
    }

    /**
     * Static, so the calculator context is passed in rather than read through getCalculator; it is
     * used only to initialize DocumentItemLoader before the lookups. The section is appended to
     * menu first and then filled in list order, and every item is enabled.
     */
    private static void addSection (List<MenuSection> menu, String name, String[] list, CalculatorHost.CalculatorContext calculator) {
        MenuSection section = new MenuSection(name);
        menu.add(section);

        DocumentItemLoader.initialize((Context) calculator.getActivity());

        for (final String function : list)
        {
            DocumentItem item = DocumentItemLoader.find(function);
            // Both stay null when the name has no document item, so the entry is still listed,
            // just without text or a help page.
            String[] help = null;
            String description = null;

            if (item != null) {
                help = new String[] { "help/functions/" + item.getName() + ".xml" };
                description = item.getDescription();
            }

            addItemWithHelp(section, function, description, help, true, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View parameter) {
                    // Each converter holds its own final function name, inserts the token for it
                    // and returns false.
                    controller.insertToken(FunctionFactory.createPlain(function));
                    return false;
                }
            });
        }
    }

    private void addIntegerItems (ArrayList<MenuSection> menu) {
        // BellB is also in the Number Theory list, so it appears in both sections.
        String[] list = { "BellB", "BitLength", "Ceiling", "Floor", "FractionalPart", "FromDigits",
            "IntegerExponent", "IntegerLength", "IntegerPart", "Mod", "PowerMod", "Quotient", "QuotientRemainder", "Round" };

        addSection(menu, "Integer", list, getCalculator());
    }

    private void addNumberTheoryItems (ArrayList<MenuSection> menu) {
        String[] list = {
            "BellB", "BernoulliB", "Binomial", "CarmichaelLambda",
            "CatalanNumber", "ChineseRemainder", "ContinuedFraction",
            "Convergents", "CoprimeQ", "DiracDelta", "DiscreteDelta",
            "DivisorSigma", "Divisors", "EulerE", "EulerPhi",
            "ExtendedGCD", "FactorInteger", "Factorial", "Fibonacci",
            "FrobeniusNumber", "FromContinuedFraction", "JacobiSymbol", "KroneckerDelta",
            "LinearRecurrence", "LucasL", "MangoldtLambda", "MersennePrimeExponent",
            "MersennePrimeExponentQ", "MoebiusMu", "Multinomial", "MultiplicativeOrder",
            "NextPrime", "PartitionsP", "PartitionsQ", "PerfectNumber", "PerfectNumberQ",
            "Prime", "PrimeOmega", "PrimePi", "PrimePowerQ", "PrimitiveRootList",
            "SquareFreeQ", "StirlingS1", "StirlingS2", "Subfactorial" };

        addSection(menu, "Number Theory", list, getCalculator());
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        if (cachedMenus != null && !cachedMenus.isEmpty())
            return cachedMenus;

        cachedMenus = new ArrayList<MenuSection> ();

        // The order of these calls sets the section order: Integer first, then Number Theory.
        addIntegerItems(cachedMenus);
        addNumberTheoryItems(cachedMenus);

        return cachedMenus;
    }
}
