/*
 * Provides one ANGLE section for the popup menu. It holds four unit conversions between radians,
 * degrees and gradians, whose tokens are built by name through createPlain, and four
 * rectangular/polar conversions that come with help images. getKeyboardId makes a new list on each
 * call and fills it through addAngleItems, so each popup gets freshly built items. Every click
 * action inserts one token and returns false, and the items use the inherited add helpers, so none
 * of them are pro-only.
 */
package ti84.menu.builder;

import android.view.View;

import java.util.ArrayList;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.keyboard.KeyboardController;
import casio.functions.FunctionFactory;
import casio.engine.rules.converter.ViewConverter;
import ti84.conversion.Conversions;
import ti84.menu.model.MenuSection;

public class AngleMenuBuilder extends AbstractMenuBuilder {

    public AngleMenuBuilder(CalculatorContext calculator) {
        super(calculator);
    }

    /**
     * Adds the section to the list first and then fills it, so the items keep the order written
     * here.
     */
    private void addAngleItems(ArrayList<MenuSection> items) {
        MenuSection angle = new MenuSection("ANGLE");
        items.add(angle);
        /*
         * Converting
         */
        addItemWithDescription(angle, "radianToDegree(rad)", "Convert radians to degrees",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        // The menu title is written in lowercase call form, but the token is built
                        // from a capitalised function name, so the two strings differ.
                        from.insertToken(FunctionFactory.createPlain("RadianToDegree"));
                        return false;
                    }
                });
        addItemWithDescription(angle, "radianToGradian(rad)", "Convert radians to gradians",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.createPlain("RadianToGradian"));
                        return false;
                    }
                });
        addItemWithDescription(angle, "degreeToRadian(deg)", "Convert degrees to radians",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.createPlain("DegreeToRadian"));
                        return false;
                    }
                });
        addItemWithDescription(angle, "gradianToRadian(grad)", "Convert gradians to radians",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.createPlain("GradianToRadian"));
                        return false;
                    }
                });

        // Both rectangular-to-polar items share one help image, and both polar-to-rectangular
        // items share another, each as a single help page.
        addItemWithHelpImage(angle, "R\u25baPr(x,y)", "Returns r, given X and Y",
                "help_images/rect_to_polar.jpg", new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        // Unlike the other items, this token comes from FunctionFactory.create
                        // with two strings: a display label matching the menu title and a separate
                        // function name.
                        from.insertToken(FunctionFactory.create("R\u25baPr", "RectToPolarR"));
                        return false;
                    }
                });
        addItemWithHelpImage(angle, "R\u25baP\u03b8(x,y)", "Returns θ, given X and Y",
                "help_images/rect_to_polar.jpg", new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        // This token and the two polar-to-rectangular ones come from Conversions
                        // rather than FunctionFactory.
                        from.insertToken(Conversions.getRectToPolarTheta());
                        return false;
                    }
                });
        addItemWithHelpImage(angle, "P\u25baRx(r,\u03b8)", "Returns x, given R and θ",
                "help_images/polar_to_rect.jpg", new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(Conversions.getPolarToRectX());
                        return false;
                    }
                });
        addItemWithHelpImage(angle, "P\u25baRy(r,\u03b8)", "Returns y, given R and θ",
                "help_images/polar_to_rect.jpg", new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(Conversions.getPolarToRectY());
                        return false;
                    }
                });

    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        // A new list on each call means sections and items are not shared between popups.
        ArrayList<MenuSection> sections = new ArrayList<>();
        addAngleItems(sections);
        return sections;
    }
}
