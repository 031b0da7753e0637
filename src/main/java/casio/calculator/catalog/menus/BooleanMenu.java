/*
 * Builds one catalog section titled Boolean that holds logic functions first and predicate
 * functions after them, each entry inserting a function token by name. getKeyboardId loads the
 * help index through DocumentItemLoader.load. It then calls addBooleans and addPredicates. Each
 * adds a header and then one entry per name, taking the description and help file from
 * DocumentItemLoader.find. Both helpers write into the same section, so the order of the headers
 * follows the order of the calls.
 */
package casio.calculator.catalog.menus;

import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.keyboard.KeyboardController;
import casio.document.view.help.DocumentItem;
import casio.document.view.help.DocumentItemLoader;
import casio.engine.rules.converter.ViewConverter;
import casio.functions.FunctionFactory;
import ti84.menu.builder.AbstractMenuBuilder;
import ti84.menu.model.MenuSection;

import java.util.ArrayList;

public class BooleanMenu extends AbstractMenuBuilder {
    public BooleanMenu(CalculatorHost.CalculatorContext context) {
        super(context);
    }

    /**
     * Tolerates names missing from the help index: a null lookup gives an empty description and
     * null help files, and the entry is still added.
     */
    public static void addPredicates(MenuSection section) {
        addHeader(section, "Predicate", (String[]) null);

        // Twelve predicate names; entries appear in the order of this array.
        final String[] functions = new String[]
        {
                "AntisymmetricMatrixQ",
                "AntihermitianMatrixQ",
                "EvenQ",
                "HermitianMatrixQ",
                "IntegerQ",
                "ListQ",
                "MatrixQ",
                "OddQ",
                "PrimeQ",
                "SquareMatrixQ",
                "SymmetricMatrixQ",
                "VectorQ"
        };

        // The loop variable is final so each anonymous converter captures its own name and inserts
        // only that function.
        for (final String function : functions) {
            final DocumentItem documentItem = DocumentItemLoader.find(function);
            final String description = documentItem != null ? documentItem.getDescription() : "";
            String[] helpFiles = documentItem != null ? new String[]{"help/functions/" + documentItem.getHelpName() + ".xml"} : null;
            addItemWithHelp(section, function, description, helpFiles, true, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View tag) {
                    controller.insertToken(FunctionFactory.createPlain(function));
                    return false;
                }
            });
        }

    }

    /**
     * Unlike addPredicates, this reads getDescription and getHelpName straight from the lookup
     * result, so every name listed here has to resolve through DocumentItemLoader.find.
     */
    public static void addBooleans(MenuSection section) {
        addHeader(section, "Boolean", (String[]) null);

        final String[] functions = new String[]
        {
                "BooleanConvert",
                "BooleanMinimize",
                "BooleanTable",
                "Implies",
                "Nand",
                "Negative",
                "NonNegative",
                "NonPositive",
                "Nor",
                "Positive",
                "SatisfiabilityCount",
                "SatisfiabilityInstances"
        };

        for (final String function : functions) {
            final DocumentItem documentItem = DocumentItemLoader.find(function);
            String description = documentItem.getDescription();
            String help = "help/functions/" + documentItem.getHelpName() + ".xml";

            addItemWithHelp(section, function, description, new String[]{help}, true, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View tag) {
                    controller.insertToken(FunctionFactory.createPlain(function));
                    return false;
                }
            });
        }

    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        ArrayList<MenuSection> items = new ArrayList();
        MenuSection section = new MenuSection("Boolean");
        items.add(section);
        // Must run before the two add calls, which look each name up through
        // DocumentItemLoader.find.
        DocumentItemLoader.load(getCalculator().getActivity());
        // The Boolean header and its entries come first, then the Predicate header and its
        // entries, all inside the one section.
        addBooleans(section);
        addPredicates(section);

        return items;
    }
}
