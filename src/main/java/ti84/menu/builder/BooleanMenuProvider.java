/*
 * Builds the four sections of the boolean keyboard page and returns them as a list in display
 * order: TEST, LOGIC, Boolean, Predicate. Each item has a label, a help text, a help file path and
 * a ViewConverter callback. When the callback runs, it inserts one operator or constant token
 * through the KeyboardController it receives. Each private add method creates one MenuSection and
 * appends it to the list that getKeyboardId passes in, so the call order in getKeyboardId sets the
 * section order. BooleanMenu helpers add further items to the Boolean and Predicate sections.
 */
package ti84.menu.builder;

import android.view.View;

import java.util.ArrayList;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.catalog.menus.BooleanMenu;
import casio.document.view.help.DocumentItemLoader;
import casio.operators.OperatorFactory;
import casio.engine.token.variable.BooleanSymbols;
import casio.engine.rules.converter.ViewConverter;
import ti84.menu.model.MenuSection;

public class BooleanMenuProvider extends AbstractMenuBuilder {

    public BooleanMenuProvider(CalculatorContext activity) {
        super(activity);
    }

    @SuppressWarnings("unchecked")
    private void addConstants(ArrayList<MenuSection> setList) {
        // This section is appended before it is filled, unlike TEST and LOGIC. That works because
        // the list holds the same object the items are added to afterwards, so only its position
        // is fixed here.
        MenuSection section = new MenuSection("Boolean");
        setList.add(section);

        // The cast gives the null the type String[], which selects the parameter form that takes a
        // String array.
        addHeader(section, "Constants", (String[]) null);

        addItemWithHelpImage(section, "True", "the constant `True` represents the boolean value **true**", "help/functions/True.xml",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController controller, View view) {
                        controller.insertToken(BooleanSymbols.trueConstant());
                        // Each token-inserting callback in this file returns Boolean.FALSE after
                        // its insert, and that value goes back to whatever calls the converter.
                        return Boolean.FALSE;
                    }
                });

        addItemWithHelpImage(section, "False", "the constant `False` represents the boolean value **false**", "help/functions/False.xml",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController controller, View view) {
                        controller.insertToken(BooleanSymbols.falseConstant());
                        return Boolean.FALSE;
                    }
                });

        // BooleanMenu adds its own items after True and False, so they appear below these two
        // constants in the same section.
        BooleanMenu.addBooleans(section);
    }

    @SuppressWarnings("unchecked")
    private void addTests(ArrayList<MenuSection> setList) {
        // The section is filled locally and appended only at the end, so if adding an item throws,
        // setList gets no partial TEST section.
        MenuSection section = new MenuSection("TEST");

        // All six relation items share one help image and differ only in label, text and the
        // OperatorFactory token they insert.
        addItemWithHelpImage(section, "=", "Equal", "help_images/relation_operators.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(OperatorFactory.equal());
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(section, "≠", "Not equal to", "help_images/relation_operators.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(OperatorFactory.notEqual());
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(section, ">", "Greater than", "help_images/relation_operators.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(OperatorFactory.greaterThan());
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(section, "≥", "Greater than or equal to", "help_images/relation_operators.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(OperatorFactory.greaterEqual());
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(section, "<", "Less than", "help_images/relation_operators.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(OperatorFactory.lessThan());
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(section, "≤", "Less than or equal to", "help_images/relation_operators.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(OperatorFactory.lessEqual());
                return Boolean.FALSE;
            }
        });

        setList.add(section);
    }

    @SuppressWarnings("unchecked")
    private void addLogic(ArrayList<MenuSection> setList) {
        MenuSection section = new MenuSection("LOGIC");

        // The help texts treat any nonzero operand as true and describe results as 1 for true.
        addItemWithHelpImage(section, "and", "Returns 1 (true) if Both values are nonzero (true)", "help_images/and_or_xor.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(OperatorFactory.and());
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(section, "or", "Returns 1 (true) if At least one value is nonzero (true)", "help_images/and_or_xor.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(OperatorFactory.or());
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(section, "xor", "Returns 1 (true) if Only one value is zero (false).", "help_images/and_or_xor.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(OperatorFactory.xor());
                return Boolean.FALSE;
            }
        });

        // This item inserts OperatorFactory.notFunction(), which matches the call-style label
        // not(value).
        addItemWithHelpImage(section, "not(value)", "Returns 1 (true) if The value is zero (false)", "help_images/not.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(OperatorFactory.notFunction());
                return Boolean.FALSE;
            }
        });
        setList.add(section);
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        // A new list is built on each call, so every caller gets its own section objects.
        ArrayList<MenuSection> setList = new ArrayList<>();
        addTests(setList);
        addLogic(setList);

        // Loads document items with the host activity. The call sits after the fixed TEST and
        // LOGIC sections and before the sections that use help/functions XML files and BooleanMenu
        // helpers.
        DocumentItemLoader.load(getCalculator().getActivity());

        addConstants(setList);

        // The Predicate section is appended empty and then filled by BooleanMenu, so it comes last
        // in the returned list.
        MenuSection predicates = new MenuSection("Predicate");
        setList.add(predicates);
        BooleanMenu.addPredicates(predicates);

        return setList;
    }
}
