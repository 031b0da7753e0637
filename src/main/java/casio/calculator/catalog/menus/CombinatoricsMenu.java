/*
 * Builds a single Combinatorics section of function entries once and keeps it in a static list
 * shared by all instances. On the first call, or when that list is empty, getKeyboardId loads the
 * help index and looks each name up for a description and help file. It also decides the
 * parentheses flag from a short sorted list. Later calls return the same list object without
 * rebuilding it.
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
import java.util.Arrays;

public class CombinatoricsMenu extends AbstractMenuBuilder {
    /**
     * Static, so it is shared by every CombinatoricsMenu and kept once built; callers receive this
     * list itself, so any change they make to it is seen by later calls.
     */
    private static ArrayList<MenuSection> cache;

    public CombinatoricsMenu(CalculatorHost.CalculatorContext context) {
        super(context);
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        // An empty cache is rebuilt just as a null one is.
        if (cache != null && !cache.isEmpty())
        {
            return cache;
        }

        cache = new ArrayList<MenuSection>();

        String[] items = new String[]
        {
                "CartesianProduct",
                "Permutations"
        };
        // binarySearch below needs an ascending array; sorting keeps the lookups correct if names
        // are later added out of order.
        Arrays.sort(items);

        String[] functions = new String[]
                {
                        "CartesianProduct",
                        "DiceDissimilarity",
                        "IntegerPartitions",
                        "JaccardDissimilarity",
                        "MatchingDissimilarity",
                        "Partition",
                        "Permutations",
                        "RogersTanimotoDissimilarity",
                        "RussellRaoDissimilarity",
                        "SokalSneathDissimilarity",
                        "Subsets",
                        "Tuples",
                        "YuleDissimilarity",
                };

        MenuSection section = new MenuSection("Combinatorics");
        cache.add(section);
        DocumentItemLoader.load(getCalculator().getActivity());
        for(final String function: functions)
        {
            final DocumentItem documentItem = DocumentItemLoader.find(function);
            // Names missing from the help index still get an entry, with a null description and
            // null help files.
            final String description = documentItem == null ? null : documentItem.getDescription();
            final String[] helpFiles = documentItem == null ? null : new String[] { "help/functions/" + documentItem.getHelpName() + ".xml" };
            // True for every name not in items. For example, Subsets is absent, so binarySearch
            // returns a negative value and the flag is true; Permutations sits at index 1 of the
            // sorted pair, so the flag is false.
            final boolean isRequiresParentheses = Arrays.binarySearch(items, function)  < 0;
            addItemWithHelp(section, function, description, helpFiles, isRequiresParentheses, new ViewConverter<Boolean, KeyboardController>()
            {
                @Override
                public Boolean convert(KeyboardController keyboard, View tag)
                {
                    keyboard.insertToken(FunctionFactory.createPlain(function));
                    return false;
                }
            });
        }

        return cache;
    }
}
