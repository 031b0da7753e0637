/*
 * Builds two catalog sections of function entries, Common followed by Polynomial, each entry
 * inserting a function token by name. Both static helpers load the help index with the given
 * Context and look every name up for a description and XML help path. Each adds its section to the
 * list before filling it. Names missing from the help index still get entries, with a null
 * description and null help files.
 */
package casio.calculator.catalog.menus;

import android.content.Context;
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

public class PolynomialMenu extends AbstractMenuBuilder {
    public PolynomialMenu(CalculatorHost.CalculatorContext context) {
        super(context);
    }

    /**
     * Static so it works without an instance; appends exactly one section to the list.
     */
    public static void addPolynomialItems(Context context,  ArrayList<MenuSection> list) {

        String[] functions = new String[]
        {
                "Cyclotomic",
                "Discriminant",
                "Exponent",
                "HermiteH",
                "LaguerreL",
                "LegendreP",
                "LegendreQ",
                "NRoots",
                "Resultant",
                "Roots"
        };
        MenuSection section = new MenuSection("Polynomial");
        list.add(section);
        // Loaded before the loop because find reads from it; getKeyboardId calls both helpers, so
        // load runs twice per call.
        DocumentItemLoader.load(context);

        for(String function: functions)
        {
            final DocumentItem documentItem = DocumentItemLoader.find(function);
            String description = documentItem == null ? null : documentItem.getDescription();
            String[] helpFiles = documentItem == null ? null : new String[] { "help/functions/" + documentItem.getHelpName() + ".xml" };
            // A separate final copy that the anonymous converter captures.
            final String finalFunction = function;
            addItemWithHelp(section, function, description, helpFiles, true, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View tag) {
                    controller.insertToken(FunctionFactory.createPlain(finalFunction));
                    return false;
                }
            });

        }

    }

    public static void addCommonItems(Context context, ArrayList<MenuSection> list) {
        // Sorted because binarySearch below requires ascending order.
        String[] commonPaywalls = new String[] { "FindRoot", "Solve" };
        Arrays.sort(commonPaywalls);
        String[] commonItems = new String[]
        {
                "ComplexExpand",
                "Eliminate",
                "FindInstance",
                "FindRoot",
                "Fourier",
                "FrobeniusSolve",
                "FunctionExpand",
                "GroebnerBasis",
                "InterpolatingFunction",
                "InterpolatingPolynomial",
                "InverseFourier",
                "InverseLaplaceTransform",
                "LaplaceTransform",
                "LinearProgramming",
                "MonomialList",
                "Solve",
                "TrigExpand",
                "TrigReduce",
                "TrigToExp"
        };
        MenuSection section = new MenuSection("Common");
        list.add(section);

        DocumentItemLoader.load(context);

        for(String itemName : commonItems)
        {
            final DocumentItem documentItem = DocumentItemLoader.find(itemName);
            // False only for names in commonPaywalls. For example, FindRoot is at index 0 of the
            // sorted pair, so the flag is false; Fourier is absent, binarySearch returns a
            // negative value, and the flag is true.
            boolean isRequiredParen = Arrays.binarySearch(commonPaywalls, itemName) < 0;
            String description = documentItem == null ? null : documentItem.getDescription();
            String[] helpFiles = documentItem == null ? null : new String[] { "help/functions/" + documentItem.getHelpName() + ".xml" };

            addItemWithHelp(section, itemName, description, helpFiles, isRequiredParen, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View tag) {
                    // itemName has no final modifier; the capture compiles only while the loop
                    // never reassigns it.
                    controller.insertToken(FunctionFactory.createPlain(itemName));
                    return false;
                }
            });
        }
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        // A raw ArrayList, passed as the list argument to both helpers.
        ArrayList result = new ArrayList();
        Context context = getCalculator().getActivity();

        // Common is added first, so it comes before Polynomial in the menu; addCommonItems is
        // static even though it is called through this.
        this.addCommonItems(context, result);
        addPolynomialItems(context, result);

        return result;
    }
}
