/*
 * Builds the special-functions catalog menu as seven sections, in the order set by getKeyboardId:
 * ExpTrigsFunctions, Hypergeometric, Special, Bessel, MinMax, VectorAnalysis and
 * EllipticIntegrals. Each section builder appends a new MenuSection to the list and initializes
 * DocumentItemLoader with the host activity. It then looks up the document item for each name and
 * adds an entry that inserts a plain function token. Only the ExpTrigs builder can disable an
 * entry; the others pass available as true. The result is cached in a static list that every
 * instance shares.
 */
package casio.calculator.catalog.menus;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import casio.calculator.CalculatorHost;
import casio.calculator.keyboard.KeyboardController;
import casio.document.view.help.DocumentItem;
import casio.document.view.help.DocumentItemLoader;
import casio.engine.rules.converter.ViewConverter;
import casio.functions.FunctionFactory;
import ti84.menu.model.MenuSection;

public class SpecialFunctionsMenu extends FunctionMenu {
    /**
     * Static and shared by every instance; it stays null until the first getKeyboardId call.
     */
    private static ArrayList<MenuSection> cachedMenus;

    public SpecialFunctionsMenu(CalculatorHost.CalculatorContext calculator, boolean noFunctions) {
        super(calculator, noFunctions);
    }

    /**
     * Fills the section titled "Special" with nine names, all enabled.
     */
    private void addEngineerSymbols(ArrayList<MenuSection> menu) {
        String[] list = {"Beta", "Erf", "Erfc", "InverseErf", "InverseErfc",
            "ProductLog", "StruveH", "StruveL", "Zeta"};

        MenuSection section = new MenuSection("Special");
        menu.add(section);

        // This call must run before DocumentItemLoader.find in the loop below. Each builder makes
        // the call itself, so none of them depends on another having run first.
        DocumentItemLoader.initialize((Context) getCalculator().getActivity());

        for (final String name : list) {
            // A null item is allowed: the description and help become null and the entry is still
            // added.
            DocumentItem item = DocumentItemLoader.find(name);
            boolean available = true;

            String description = item == null ? null : item.getDescription();
            // The help path is built from the item's own name; for example, an item named Zeta
            // gives help/functions/Zeta.xml.
            String[] help = item == null ? null : new String[] { "help/functions/" + item.getName() + ".xml" };

            addItemWithHelp(section, name, description, help, available, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View parameter) {
                    // Each converter keeps the final loop variable it was created with, so
                    // choosing an entry inserts that entry's name, not the last one in the list.
                    controller.insertToken(FunctionFactory.createPlain(name));
                    return false;
                }
            });
        }
    }

    private void addBesselItems (ArrayList<MenuSection> menu) {
        // A one-name list, so this section holds exactly one entry.
        String[] list = {"BesselJ"};

        MenuSection section = new MenuSection("Bessel");
        menu.add(section);

        DocumentItemLoader.initialize((Context) getCalculator().getActivity());

        for (final String name : list) {
            DocumentItem item = DocumentItemLoader.find(name);
            boolean available = true;

            String description = item == null ? null : item.getDescription();
            String[] help = item == null ? null : new String[]{"help/functions/" + item.getName() + ".xml"};

            addItemWithHelp(section, name, description, help, available, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View parameter) {
                    controller.insertToken(FunctionFactory.createPlain(name));
                    return false;
                }
            });
        }
    }

    private void addMinMaxItems (ArrayList<MenuSection> menu) {
        // Four names, all added enabled.
        String[] list = {"Maximize", "Minimize", "NMaximize", "NMinimize"};

        MenuSection section = new MenuSection("MinMax");
        menu.add(section);

        DocumentItemLoader.initialize((Context) getCalculator().getActivity());

        for (final String name: list)
        {
            DocumentItem item = DocumentItemLoader.find(name);
            boolean available = true;

            String description = item == null ? null : item.getDescription();
            String[] help = item == null ? null : new String[]{"help/functions/" + item.getName() + ".xml"};

            addItemWithHelp(section, name, description, help, available, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View parameter) {
                    controller.insertToken(FunctionFactory.createPlain(name));
                    return false;
                }
            });
        }
    }

    private void addVectorAnalysisItems (ArrayList<MenuSection> menu) {
        // Four names, all added enabled.
        String[] list = {"Curl", "Div", "Grad", "RotationMatrix"};

        MenuSection section = new MenuSection("VectorAnalysis");
        menu.add(section);

        DocumentItemLoader.initialize((Context) getCalculator().getActivity());

        for (final String name : list) {
            DocumentItem item = DocumentItemLoader.find(name);
            boolean available = true;

            String description = item == null ? null : item.getDescription();
            String[] help = item == null ? null : new String[]{"help/functions/" + item.getName() + ".xml"};

            addItemWithHelp(section, name, description, help, available, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View parameter) {
                    controller.insertToken(FunctionFactory.createPlain(name));
                    return false;
                }
            });
        }
    }

    private void addEllipticItems (ArrayList<MenuSection> menu) {
        // Four names, all added enabled.
        String[] list = {"EllipticE", "EllipticF", "EllipticK", "EllipticPi"};

        MenuSection section = new MenuSection("EllipticIntegrals");
        menu.add(section);

        DocumentItemLoader.initialize((Context) getCalculator().getActivity());

        for (final String name : list) {
            DocumentItem item = DocumentItemLoader.find(name);
            boolean available = true;

            String description = item == null ? null : item.getDescription();
            String[] help = item == null ? null : new String[]{"help/functions/" + item.getName() + ".xml"};

            addItemWithHelp(section, name, description, help, available, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View parameter) {
                    controller.insertToken(FunctionFactory.createPlain(name));
                    return false;
                }
            });
        }
    }

    private void addExpTrigItems (ArrayList<MenuSection> menu) {
        // Only AngleVector is disabled; the sort keeps the array in the order that binarySearch
        // below requires.
        String[] disabled = { "AngleVector" };

        Arrays.sort(disabled);

        String[] list = {"AngleVector", "CirclePoints", "Haversine", "InverseHaversine", "LogisticSigmoid"};

        MenuSection section = new MenuSection("ExpTrigsFunctions");
        menu.add(section);

        DocumentItemLoader.initialize((Context) getCalculator().getActivity());

        for (final String name : list) {
            DocumentItem item = DocumentItemLoader.find(name);
            // binarySearch returns 0 for AngleVector, so that entry is added disabled. The other
            // four sort after it and get insertion point 1, so the call returns -2 for them and
            // they stay enabled.
            boolean enabled = Arrays.binarySearch(disabled, name) < 0;

            String description = item == null ? null : item.getDescription();
            String[] help = item == null ? null : new String[]{"help/functions/" + item.getName() + ".xml"};

            addItemWithHelp(section, name, description, help, enabled, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View parameter) {
                    controller.insertToken(FunctionFactory.createPlain(name));
                    return false;
                }
            });
        }
    }

    private void addHypergeometricItems (ArrayList<MenuSection> menu) {
        // Three names, all added enabled.
        String[] list = {"Hypergeometric0F1", "Hypergeometric1F1", "Hypergeometric2F1"};

        MenuSection section = new MenuSection("Hypergeometric");
        menu.add(section);

        DocumentItemLoader.initialize((Context) getCalculator().getActivity());

        for (final String name : list) {
            DocumentItem item = DocumentItemLoader.find(name);
            boolean available = true;

            String description = item == null ? null : item.getDescription();
            String[] help = item == null ? null : new String[]{"help/functions/" + item.getName() + ".xml"};

            addItemWithHelp(section, name, description, help, available, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View parameter) {
                    controller.insertToken(FunctionFactory.createPlain(name));
                    return false;
                }
            });
        }
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        // Rebuilds only when no list is cached or the cached list is empty; otherwise each call
        // returns the same list object.
        if (cachedMenus != null && !cachedMenus.isEmpty())
            return cachedMenus;

        // Assigned before filling, so the field holds a partly built list while the builders run.
        cachedMenus = new ArrayList<MenuSection> ();

        // The call order fixes the section order in the menu; moving a call moves its section.
        addExpTrigItems(cachedMenus);
        addHypergeometricItems(cachedMenus);
        addEngineerSymbols(cachedMenus);
        addBesselItems(cachedMenus);
        addMinMaxItems(cachedMenus);
        addVectorAnalysisItems(cachedMenus);
        addEllipticItems(cachedMenus);

        return cachedMenus;
    }
}
