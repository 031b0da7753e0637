/*
 * Builds the fraction, function and Y-variable sections, in that order, into a new list on each
 * call. Inherited item helpers fill the first two sections. The Y-variable section is generated
 * from the variables of the current plot mode, one item per variable.
 */
package ti84.menu.builder;

import android.view.View;

import java.util.ArrayList;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.rules.converter.ViewConverter;
import ti84.variable.VariableNames;
import ti84.menu.model.MenuSection;
import ti84.plot.PlotMode;

public class FunctionMenuProvider extends AbstractMenuBuilder {

    public FunctionMenuProvider(CalculatorContext activity) {
        super(activity);
    }

    private void addFunctions(ArrayList<MenuSection> setList) {
        MenuSection functions = new MenuSection("FUNC [F2]");
        addAbsoluteValueItem(functions);
        addSummationItem(functions);
        addNDerivItem(functions);
        addIntegralItem(functions);
        addLogBaseItem(functions);
        addNthRootItem(functions);
        addNprItem(functions);
        addNcrItem(functions);
        addFactorialItem(functions);
        setList.add(functions);
    }

    private void addFractions(ArrayList<MenuSection> setList) {
        MenuSection functions = new MenuSection("FRAC [F1]");
        addFractionItem(functions);
        addMixedNumberItem(functions);
        setList.add(functions);
    }

    @SuppressWarnings("unchecked")
    private void addYvars(ArrayList<MenuSection> setList) {
        // The plot mode is read at build time, so the Y-variable items match the mode active when
        // the menu is built and do not follow later changes.
        PlotMode plotMode = getCalculator().getSettings().getKeyType();
        MenuSection functions = new MenuSection("YVAR [F4]");
        for (final FunctionExpression function : plotMode.getVariables()) {
            final String name = function.getName();
            addItemWithDescription(functions, name, "", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View v) {
                    // The callback keeps only the function's name and looks up the reference by
                    // that name when tapped, not the FunctionExpression object from the loop.
                    controller.insertToken(VariableNames.getReference(name));
                    return Boolean.FALSE;
                }
            });
        }
        setList.add(functions);
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        ArrayList<MenuSection> setList = new ArrayList<>();
        addFractions(setList);
        addFunctions(setList);
        addYvars(setList);
        return setList;
    }
}
