/*
 * Builds the complex-number catalog, starting with a COMPLEX section of seven entries: argument,
 * conjugate, real part, imaginary part, two result-form commands and absolute value. After it come
 * whatever optional sections FunctionMenu adds when its show-symbols flag is set. Each converter
 * acts on the KeyboardController when its entry is chosen. Arg, Conjg, Re and Im insert a token
 * from a dedicated FunctionFactory method rather than building it by name.
 */
package casio.calculator.catalog.menus;

import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;
import casio.functions.FunctionFactory;
import ti84.menu.model.MenuSection;

import java.util.ArrayList;

public class ComplexMenu extends FunctionMenu
{
    public ComplexMenu(CalculatorHost.CalculatorContext context, boolean isShowSymbols)
    {
        super(context, isShowSymbols);
    }

    /**
     * FunctionMenu has a private method with the same name; because both are private, neither
     * overrides the other, and this one builds only the COMPLEX section.
     */
    private void addEngineerSymbols(ArrayList<MenuSection> arrayList)
    {
        MenuSection section = new MenuSection("COMPLEX");

        // addItemWithHelpFiles takes image paths; Arg and Abs share the same two images, and Conjg
        // shares the first of them.
        addItemWithHelpFiles(section, "Arg", "Argument of the complex number", new String[]{ "help/casio/conjg_abs_arg.png", "help/casio/abs_arg_example.png" }, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.argFunction());
                return false;
            }
        });
        addItemWithHelpFiles(section, "Conjg", "Conjugate of the complex number", new String[]{ "help/casio/conjg_abs_arg.png", "help/casio/conjg_ex.png" }, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.conjugateFunction());
                return false;
            }
        });

        // Re and Im carry only a text description, with no help images.
        addItemWithDescription(section, "Re", "Real component", new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.reFunction());
                return false;
            }
        });

        addItemWithDescription(section, "Im", "Imaginary component", new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                controller.insertToken(FunctionFactory.imFunction());
                return false;
            }
        });

        // The label begins with a space; both result-form entries reference
        // polar_rect_command.png.
        addItemWithHelpFiles(section, " \u25bar\u2220\u03c6", "Displays the result in polar form.", new String[]{"help/casio/polar_rect_command.png", "help/casio/polar_command.png"}, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                // shows the result in polar form
                controller.isInsertMode();
                return false;
            }
        });

        addItemWithHelpFiles(section, " \u25baa+bi", "Displays the result in rectangular form.", new String[]{"help/casio/polar_rect_command.png"}, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                // shows the result in rectangular form
                controller.isOverwriteMode();
                return false;
            }
        });

        addItemWithHelpFiles(section, "Abs", "Returns the magnitude (modulus).", new String[]{"help/casio/conjg_abs_arg.png", "help/casio/abs_arg_example.png"}, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View tag)
            {
                // Returns the result of insertAbsolute rather than a fixed false, so whatever that
                // call reports is passed back to the menu.
                return controller.insertAbsolute();
            }
        });

        // The section is added to the list only after all its entries are in place.
        arrayList.add(section);
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId()
    {
        ArrayList<MenuSection> arrayList = new ArrayList<MenuSection>();
        addEngineerSymbols(arrayList);
        // Optional sections are appended after COMPLEX, so COMPLEX is always the first section of
        // the list.
        super.addOptionalSections(arrayList);
        return arrayList;
    }
}
