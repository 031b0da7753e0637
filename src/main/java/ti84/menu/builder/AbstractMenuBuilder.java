/*
 * Builds the sections of calculator popup menus and shows them. Each item pairs a title and a
 * description with help pages and a click action that works on a KeyboardController. The static
 * add helpers are overloads that each fill in a default and pass the call on, down to
 * addItemWithHelp, which turns help file paths into typed help pages and appends the finished
 * MenuItem2 to a section. Subclasses return their sections from getKeyboardId. show goes through
 * showDefault to showSmallPopup, which uses the constructor's calculator context to get the
 * activity for the popup.
 */
package ti84.menu.builder;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.keyboard.KeyboardController;
import casio.functions.FunctionFactory;
import casio.engine.rules.converter.ViewConverter;
import casio.util.HtmlHelper;
import com.soltavik.common.util.DebugLog;
import ti84.pages.HelpContent;
import ti84.pages.HelpItem;
import ti84.pages.ImageHelpContent;
import ti84.pages.MarkdownContent;
import ti84.pages.ScreenPage;
import ti84.menu.model.MenuItem2;
import ti84.menu.model.MenuSection;
import ti84.menu.view.PopupWindowMenu;

public abstract class AbstractMenuBuilder {
    private static final String TAG = "AbstractMenuBuilder";
    /**
     * Set once by the constructor and read only in showSmallPopup, where getActivity supplies the
     * host activity for the popup; it is not checked for null.
     */
    private CalculatorContext calculator;
    public AbstractMenuBuilder(CalculatorContext calculator) {
        this.calculator = calculator;
    }

    /**
     * Shortest overload: the item has no description and, further down the chain, no help pages.
     */
    protected static void addItemWithDescription(MenuSection section, CharSequence title,
                                                 ViewConverter<Boolean, KeyboardController> action) {
        // The cast picks the CharSequence overload, so the call does not resolve back to this
        // method.
        addItemWithDescription(section, title, (CharSequence) null, action);
    }

    /**
     * Passes a null help image; addItemWithHelpImage wraps it as a one-element array holding null,
     * which addItemWithHelp skips, so the item ends up with an empty help list.
     */
    protected static void addItemWithDescription(MenuSection section, CharSequence title, CharSequence description, ViewConverter<Boolean, KeyboardController> action) {
        addItemWithHelpImage(section, title, description, (String) null,
                action);
    }

    protected static void addItemWithHelpImage(MenuSection section, CharSequence title,
                                               CharSequence description, String helpImage, ViewConverter<Boolean,
            KeyboardController> click) {
        // A single path, null or not, becomes a one-element array so every overload reaches the
        // same array-based code.
        addItemWithHelpFiles(section, title, description,
                new String[]{helpImage}, click);
    }

    protected static void addItemWithHelpFiles(MenuSection section, CharSequence title,
                                               CharSequence description, String[] helpImages, ViewConverter<Boolean,
            KeyboardController> click) {
        // Items added through this path and the ones above it are never marked pro-only; only a
        // direct call to addItemWithHelp can pass true.
        addItemWithHelp(section, title, description,
                helpImages, false, click);
    }

    /**
     * Works out the help pages from the file suffix of each path and keeps them in input order, so
     * the first path gives the first page. A null array or null entries give no pages, and paths
     * with other suffixes are dropped without error. For example, {"a.png", null, "b.md", "c.txt"}
     * yields an ImageHelpContent and a MarkdownContent, in that order. The item is always added,
     * even with an empty help list.
     */
    protected static void addItemWithHelp(MenuSection section, CharSequence title,
                                          CharSequence description, String[] helpDocuments, boolean isProOnly,
                                          ViewConverter<Boolean, KeyboardController> click) {
        List<HelpItem> documents = new ArrayList<>();
        if (helpDocuments != null) {
            for (String helpDocument : helpDocuments) {
                if (helpDocument == null) continue;
                HelpContent documentPage = null;
                // endsWith is case-sensitive, so a path ending in ".PNG" or ".Md" matches no
                // branch and is skipped.
                if (helpDocument.endsWith(".jpg") ||
                        helpDocument.endsWith(".jpeg") ||
                        helpDocument.endsWith(".png")) {
                    documentPage = new ImageHelpContent(helpDocument);
                } else if (helpDocument.endsWith(".md")) {
                    documentPage = new MarkdownContent(helpDocument);
                } else if (helpDocument.endsWith(".xml")) {
                    // Paths ending in ".xml" become a ScreenPage rather than an image or markdown
                    // page.
                    documentPage = new ScreenPage(helpDocument);
                } else {
                    // unsupported document types are skipped
                    continue;
                }
                documents.add(documentPage);
            }
        }
        // The item gets the documents list built here; the click action and the pro-only flag go
        // in unchanged.
        MenuItem2 item = new MenuItem2(title, description, documents, isProOnly, click);
        section.addItem(item);
    }

    @SuppressWarnings("unused")
    static void addPlaceholderItem(MenuSection section, CharSequence title, String helpImage,
                                   ViewConverter<Boolean, KeyboardController> click) {
    }

    /**
     * Adds a title-only row with no description, no help pages and a null action, using the same
     * MenuItem2 type as ordinary items.
     */
    protected static void addHeader(MenuSection section, CharSequence title, String[] helpImages) {
        MenuItem2 header = new MenuItem2(title, null, new ArrayList<HelpItem>(),
                false, null);
        // The header is marked selected before it is added, which is the only difference in setup
        // from the rows built by addItemWithHelp.
        header.setSelected(true);
        section.addItem(header);
    }


    static void addAbsoluteValueItem(MenuSection section) {
        // One help image. The action's return value is whatever insertAbsolute reports, not a
        // fixed false like the token-inserting items.
        addItemWithHelpImage(section, "abs(value)", "Absolute value", "help_images/abs.jpg",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        return from.insertAbsolute();
                    }
                });
    }


    /**
     * Appends one section to the caller's list and fills it in order. The inverse and reciprocal
     * hyperbolic functions come first, then a header, then the further trigonometric functions,
     * all in the same section. Functions with a dedicated FunctionFactory method use it; the
     * others are built with createPlain from a name.
     */
    protected static void addHyperbolicItems(ArrayList<MenuSection> items) {

        MenuSection trigSection = new MenuSection("Hyperbolic");
        // The section is added before it is filled. The list holds the same object, so every item
        // added below still shows up through the list.
        items.add(trigSection);


        // Sinh, Cosh and Tanh all use the same single image as their help page.
        addItemWithHelpFiles(trigSection, "Sinh(", "Hyperbolic sine",
                new String[]{"help_images/sinh_cosh_tanh.jpg"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        // Each of these actions inserts one function token and returns false.
                        from.insertToken(FunctionFactory.sinhFunction());
                        return false;
                    }
                });


        addItemWithHelpFiles(trigSection, "Cosh(", "Hyperbolic cosine",
                new String[]{"help_images/sinh_cosh_tanh.jpg"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.coshFunction());
                        return false;
                    }
                });


        addItemWithHelpFiles(trigSection, "Tanh(", "Hyperbolic tangent",
                new String[]{"help_images/sinh_cosh_tanh.jpg"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.tanhFunction());
                        return false;
                    }
                });


        // Help for Coth is an .xml path, so addItemWithHelp turns it into a ScreenPage instead of
        // an image page.
        addItemWithHelpFiles(trigSection, "Coth(", "Hyperbolic cotangent",
                new String[]{"help/functions/Coth.xml"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.cothFunction());
                        return false;
                    }
                });


        addItemWithHelpFiles(trigSection, "Sech(", "Hyperbolic secant",
                new String[]{"help/functions/Sech.xml"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        // Sech has no dedicated factory method here, so the token is built by
                        // createPlain from the name "Sech".
                        from.insertToken(FunctionFactory.createPlain("Sech"));
                        return false;
                    }
                });

        addItemWithHelpFiles(trigSection, "Csch(", "Hyperbolic cosecant",
                new String[]{"help/functions/Csch.xml"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.createPlain("Csch"));
                        return false;
                    }
                });

        // Two images give two help pages, shown in the order listed; the three inverse functions
        // share the same pair.
        addItemWithHelpFiles(trigSection, "ArcSinh(", "Hyperbolic arcsine",
                new String[]{"help_images/inv_hyperbolic_funcs.jpg", "help_images/inv_hyperbolic_funcs2.jpg"},
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.arcSinhFunction());
                        return false;
                    }
                });
        addItemWithHelpFiles(trigSection, "ArcCosh(", "Hyperbolic arccosine",
                new String[]{"help_images/inv_hyperbolic_funcs.jpg", "help_images/inv_hyperbolic_funcs2.jpg"},
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.arcCoshFunction());
                        return false;
                    }
                });
        addItemWithHelpFiles(trigSection, "ArcTanh(", "Hyperbolic arctangent",
                new String[]{"help_images/inv_hyperbolic_funcs.jpg", "help_images/inv_hyperbolic_funcs2.jpg"},
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.arcTanhFunction());
                        return false;
                    }
                });


        addItemWithHelpFiles(trigSection, "ArcCoth(", "Inverse hyperbolic cotangent",
                new String[]{"help/functions/ArcCoth.xml"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.arcCothFunction());
                        return false;
                    }
                });


        // ArcSech and ArcCsch, like Sech and Csch, are built by name through createPlain.
        addItemWithHelpFiles(trigSection, "ArcSech(", "Inverse hyperbolic secant",
                new String[]{"help/functions/ArcSech.xml"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.createPlain("ArcSech"));
                        return false;
                    }
                });

        addItemWithHelpFiles(trigSection, "ArcCsch(", "Inverse hyperbolic cosecant",
                new String[]{"help/functions/ArcCsch.xml"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.createPlain("ArcCsch"));
                        return false;
                    }
                });


        /*
         * More trig functions
         */
        addHeader(trigSection, "Additional trigonometric functions", null);
        // This item and the ones after it follow the "Additional trigonometric functions" header
        // added just above, within the same Hyperbolic section.
        addItemWithHelpFiles(trigSection, "Cot(expr)", "the cotangent function",
                new String[]{"help/functions/Cot.xml"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.cotFunction());
                        return false;
                    }
                });
        addItemWithHelpFiles(trigSection, "ArcCot(z)", "returns the inverse cotangent of `z`",
                new String[]{"help/functions/ArcCot.xml"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.arcCotFunction());
                        return false;
                    }
                });
        // Sec uses a dedicated factory method, while ArcSec below is built by name through
        // createPlain; Csc and ArcCsc follow the same split.
        addItemWithHelpFiles(trigSection, "Sec(z)", "returns the secant of `z`", new String[]{"help/functions/Sec.xml"},
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.secFunction());
                        return false;
                    }
                });
        addItemWithHelpFiles(trigSection, "ArcSec(z)", "returns the inverse secant of `z`",
                new String[]{"help/functions/ArcSec.xml"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.createPlain("ArcSec"));
                        return false;
                    }
                });
        addItemWithHelpFiles(trigSection, "Csc(z)", "returns the cosecant  of `z`", new String[]{"help/functions/Csc.xml"},
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.cscFunction());
                        return false;
                    }
                });
        addItemWithHelpFiles(trigSection, "ArcCsc(z)", "returns the inverse cosecant of `z`",
                new String[]{"help/functions/ArcCsc.xml"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.insertToken(FunctionFactory.createPlain("ArcCsc"));
                        return false;
                    }
                });

    }


    static void addMixedNumberItem(MenuSection section) {
        addItemWithHelpImage(section, "Un/d",
                "Displays the mixed number template in MathPrint™ mode. In Classic mode, displays a small u between the whole number and fraction",
                "help_images/mixed_fraction.jpg", new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        return from.isKeyRepeat();
                    }
                });
    }

    static void addFractionItem(MenuSection section) {
        addItemWithHelpImage(section, "n/d",
                "Displays the fraction template in MathPrint™ mode. In Classic mode, displays a thick fraction bar between the numerator and the denominator.",
                "help_images/fraction.jpg", new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.showError();
                        return false;
                    }
                });
    }


    static void addIntegralItem(MenuSection section) {
        addItemWithHelpFiles(section, "fnInt(expression,variable,lower,upper)", "Computes the function integral.",
                new String[]{"help_images/integral.jpg"}, new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.rotateLayout();
                        return false;
                    }
                });
    }

    static void addSummationItem(MenuSection section) {
        addItemWithDescription(section, "summation Σ(",
                "Returns the sum of elements of list from start to end, where start <= end.",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.redrawKeys();
                        return false;
                    }
                });
    }

    static void addLogBaseItem(MenuSection section) {
        addItemWithDescription(section, "logBase(",
                "Returns the logarithm of a specifed value determined from a specified base: logBASE(value, base).",
                (ViewConverter<Boolean, KeyboardController>) new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        return from.isHapticOn();
                    }
                });
    }

    static void addNprItem(MenuSection section) {
        addItemWithHelpFiles(section, "nPr", "items nPr number. Number of permutations",
                new String[]{"help_images/combination_permutation.jpg", "help_images/combination_permutation2.jpg"},
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.scrollUp();
                        return false;
                    }
                });
    }

    static void addNcrItem(MenuSection section) {
        addItemWithHelpFiles(section, "nCr", "items nCr number. Number of combinations",
                new String[]{"help_images/combination_permutation.jpg", "help_images/combination_permutation2.jpg"},
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.scrollRight();
                        return false;
                    }
                });
    }

    static void addFactorialItem(MenuSection section) {
        addItemWithHelpImage(section, "!", "Factorial", "help_images/factorial.jpg",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        return from.isHistoryVisible();
                    }
                });
    }

    static void addNthRootItem(MenuSection section) {
        // The title is styled text built from HTML so the index appears as a small superscript;
        // the CharSequence title parameters let styled text through unchanged.
        addItemWithHelpImage(section, HtmlHelper.fromHtml("<sup><small>x</small></sup>√("),
                "Calculates the n-th root.", "help_images/nth_root.jpg",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        return from.isCursorAtStart();
                    }
                });
    }


    static void addNDerivItem(MenuSection section) {
        // Two help images, shown as two pages in the order listed.
        addItemWithHelpFiles(section, "nDeriv(", "Computes the numerical derivative",
                new String[]{"help_images/derivative_1.jpg", "help_images/derivative_2.jpg"},
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController from, View to) {
                        from.playError();
                        return false;
                    }
                });
    }

    /**
     * @return list of section
     */
    public abstract ArrayList<MenuSection> getKeyboardId();

    /**
     * Public entry point; it goes straight to showDefault, so overriding either method changes
     * what show does.
     */
    public void show(KeyboardController keyboard, View anchorView) {
        showDefault(keyboard, anchorView);
    }

    @SuppressWarnings("unused")
    public void showSmallPopup(KeyboardController keyboard, View anchorView, int defaultTabIndex) {
        // The debug message is only built when logging is on, so the string concatenation is
        // skipped otherwise.
        if (DebugLog.enabled)
            DebugLog.log(TAG, (Object) ("showSmallPopup() called with: "
                    + "keyboardListener = [" + keyboard + "], anchorView = [" + anchorView + "]"));
        AppCompatActivity activity = calculator.getActivity();
        PopupWindowMenu menu = new PopupWindowMenu(activity, keyboard,
                getKeyboardId(), true, defaultTabIndex);
        menu.showAsDropDown(anchorView);
    }

    public void showDefault(KeyboardController keyboard, View anchorView) {
        // -1 is passed as the tab index to mean the default tab.
        showSmallPopup(keyboard, anchorView, -1 /*default*/);
    }

    public CalculatorContext getCalculator() {
        return calculator;
    }
}
