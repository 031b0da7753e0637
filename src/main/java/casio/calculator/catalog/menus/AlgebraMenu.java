/*
 * Builds a one-section algebra catalog whose entries each insert a named function token into the
 * keyboard's expression. The static addEngineerSymbols appends a section titled Algebra with
 * fifteen entries. Each entry has a display label, a short description, one XML help path, the
 * flag true and a converter. getKeyboardId creates a fresh list, fills it through that method and
 * returns it. When an entry is picked, its converter calls KeyboardController.insertToken with
 * FunctionFactory.createPlain of the bare function name.
 */
package casio.calculator.catalog.menus;

import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;
import casio.functions.FunctionFactory;
import ti84.menu.model.MenuSection;

import java.util.ArrayList;

/**
 * Inherits addOptionalSections from FunctionMenu, but getKeyboardId here never calls it, so the
 * isShowSymbols flag passed to the constructor adds no hyperbolic or engineer-symbol sections to
 * this menu.
 */
public class AlgebraMenu extends FunctionMenu {
    public AlgebraMenu(CalculatorHost.CalculatorContext context, boolean isShowSymbols) {
        super(context, isShowSymbols);
    }

    /**
     * Static, so the Algebra section can be appended to any list without an instance; it adds
     * exactly one section and nothing else, and a null list fails at the add call.
     */
    public static void addEngineerSymbols(ArrayList<MenuSection> arrayList)
    {
        MenuSection section = new MenuSection("Algebra");
        // The section goes into the list before it is filled; the list holds a reference to it, so
        // the entries added below still appear in it.
        arrayList.add(section);

        // Arguments in order: the label shown in the menu, a one-line description, the help
        // resource paths, the flag true used by every Algebra entry, and the converter run when
        // the entry is chosen.
        addItemWithHelp(section, "Factor(expr)", "factors the polynomial expression `expr`", new String[]{ "help/functions/Factor.xml" }, true, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                // The token is built from the string Factor alone; the parameter list in the label
                // Factor(expr) is display text only and does not reach the token.
                controller.insertToken(FunctionFactory.createPlain("Factor"));
                // Every converter in this menu returns false; among the menus here, only the Abs
                // entry in ComplexMenu returns a computed value instead.
                return false;
            }
        });
        // The name given to createPlain is written separately from the label in each entry, so
        // renaming a function means changing both strings together.
        addItemWithHelp(section, "Simplify(expr)", "simplifies `expr`", new String[] { "help/functions/Simplify.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("Simplify"));
                return false;
            }
        });

        // The description text is shown as written and is not checked against what the token does
        // when evaluated.
        addItemWithHelp(section, "ExpandAll(expr)", "expands out all positive integer powers and products of sums in `expr`.", new String[] { "help/functions/ExpandAll.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("ExpandAll"));
                return false;
            }
        });

        addItemWithHelp(section, "FactorSquareFree(polynomial)","factor the polynomial expression `polynomial` square free.", new String[] { "help/functions/FactorSquareFree.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("FactorSquareFree"));
                return false;
            }
        });

        addItemWithHelp(section, "Apart(expr)", "rewrites `expr` as a sum of individual fractions", new String[] { "help/functions/Apart.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("Apart"));
                return false;
            }
        });
        addItemWithHelp(section, "Cancel(expr)", "cancels out common factors in numerators and denominators.", new String[] { "help/functions/Cancel.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("Cancel"));
                return false;
            }
        });
        addItemWithHelp(section, "FactorTerms(poly)", "pulls out any overall numerical factor in `poly`", new String[] { "help/functions/FactorTerms.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("FactorTerms"));
                return false;
            }
        });
        // The label shows the parameter name poly while the description speaks of expr; both are
        // plain strings with no effect on the inserted token.
        addItemWithHelp(section, "FullSimplify(poly)", "works like `Simplify` but additionally tries some `FunctionExpand` rule transformations to simplify `expr`", new String[] { "help/functions/FullSimplify.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("FullSimplify"));
                return false;
            }
        });

        // This label lists three parameters (p, q, x) while PolynomialGCD and PolynomialLCM list
        // two; parameter counts live only in the label and description strings.
        addItemWithHelp(section, "PolynomialExtendedGCD(p, q, x)", "returns the extended GCD ('greatest common divisor') of the univariate polynomials `p` and `q`", new String[] { "help/functions/PolynomialExtendedGCD.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("PolynomialExtendedGCD"));
                return false;
            }
        });
        addItemWithHelp(section, "PolynomialGCD(p, q)", "returns the GCD ('greatest common divisor') of the polynomials `p` and `q`.", new String[] { "help/functions/PolynomialGCD.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("PolynomialGCD"));
                return false;
            }
        });
        addItemWithHelp(section, "PolynomialLCM(p, q)", "returns the LCM ('least common multiple') of the polynomials `p` and `q`", new String[] { "help/functions/PolynomialLCM.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("PolynomialLCM"));
                return false;
            }
        });

        addItemWithHelp(section, "PolynomialQuotient(p, q, x)", "returns the polynomial quotient of the polynomials `p` and `q` for the variable `x`", new String[] { "help/functions/PolynomialQuotient.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("PolynomialQuotient"));
                return false;
            }
        });
        // Help paths follow the pattern help/functions/ plus the name plus .xml, the same pattern
        // the other menus build from DocumentItem.getHelpName.
        addItemWithHelp(section, "PolynomialQuotientRemainder(p, q, x)", "returns a list with the polynomial quotient and remainder of the polynomials `p` and `q` for the variable `x`", new String[] { "help/functions/PolynomialQuotientRemainder.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("PolynomialQuotientRemainder"));
                return false;
            }
        });

        addItemWithHelp(section, "PolynomialRemainder(p, q, x)", "returns the polynomial remainder of the polynomials `p` and `q` for the variable `x`", new String[] { "help/functions/PolynomialRemainder.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("PolynomialRemainder"));
                return false;
            }
        });
        addItemWithHelp(section, "Together(expr)", "writes sums of fractions in `expr` together", new String[] { "help/functions/Together.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.createPlain("Together"));
                return false;
            }
        });
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        ArrayList<MenuSection> arrayList = new ArrayList<MenuSection>();
        // A new list is built on every call, so each caller gets its own list, unlike the static
        // cache that CombinatoricsMenu keeps.
        addEngineerSymbols(arrayList);
        return arrayList;
    }
}
