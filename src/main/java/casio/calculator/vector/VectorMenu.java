/*
 * Builds the vector-mode function menu. getKeyboardId assembles sections in a fixed order: EDIT,
 * NAMES, MATH, then any sections the parent appends through addOptionalSections. Each item is a
 * ViewConverter whose convert acts on the KeyboardController it is handed and returns false. NAMES
 * and EDIT cast that controller to VectorFragment, so those items only work when the menu is shown
 * from a VectorFragment. NAMES inserts a vector token from A to E, EDIT opens the editor on A to
 * D, and MATH inserts the dot operator or a plain function token.
 */
package casio.calculator.vector;

import android.view.View;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.catalog.menus.FunctionMenu;
import casio.engine.rules.converter.ViewConverter;
import casio.functions.FunctionFactory;
import casio.operators.VectorSymbols;
import casio.expr.token.Token;
import casio.engine.expr.vector.ConstantFactory;
import casio.calculator.token.matrix.MatrixToken;
import ti84.menu.model.MenuSection;

import java.io.LineNumberReader;
import java.util.ArrayList;

public class VectorMenu extends FunctionMenu {
    public LinkageError linkageError;
    private LineNumberReader reader;

    /**
     * highlights is passed straight to FunctionMenu. VectorFragment passes false from key release
     * and true from swipe.
     */
    VectorMenu(CalculatorContext helper, boolean highlights) {
        super(helper, highlights);
    }

    /**
     * Example: a vector whose name is N and which has 3 columns gives "N [R3]". The column count
     * is read when the label is built, so a later resize does not change labels already created.
     */
    private CharSequence itemLabel(MatrixToken matrix) {
        return matrix.getName() + " [R" + matrix.getColumnCount() + "]";
    }

    /**
     * The MATH section. Dot inserts a one-element token array through insertTokens, and the other
     * three insert a single plain function token by name.
     */
    private void addEngineerSymbols(ArrayList<MenuSection> sections) {
        MenuSection section = new MenuSection("MATH");
        sections.add(section);
        addItemWithHelpImage(section, "Dot", "computes the vector dot product", "help/functions/Dot.xml", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View view) {
                adapter.insertTokens(new Token[]{VectorSymbols.dot()});
                return false;
            }
        });
        // The help path and the function name given to createPlain are separate strings, so
        // renaming one does not change the other.
        addItemWithHelpImage(section, "Angle(vectorA,vectorB)", "Return angle between two vectors", "help/functions/VectorAngle.xml", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View view) {
                adapter.insertToken(FunctionFactory.createPlain("VectorAngle"));
                return false;
            }
        });

        addItemWithHelpImage(section, "Normalize(v)", "Calculates the normalized vector", "help/functions/Normalize.xml", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View view) {
                adapter.insertToken(FunctionFactory.createPlain("Normalize"));
                return false;
            }
        });

        addItemWithHelpImage(section, "Projection(vector1, vector2)", "Find the orthogonal projection of `vector1` onto another `vector2`", "help/functions/Projection.xml", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View view) {
                adapter.insertToken(FunctionFactory.createPlain("Projection"));
                return false;
            }
        });
    }

    /**
     * Lists vectors A through E. E, the answer vector used by VectorFragment after a matrix
     * result, appears here but not in EDIT.
     */
    private void addNamesSection(ArrayList<MenuSection> sections) {

        MenuSection names = new MenuSection("NAMES");
        sections.add(names);
        addItemWithDescription(names, itemLabel(ConstantFactory.vectorA()), new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View v) {
                // Each item inserts only its own vector's token at the controller's cursor.
                toVectorFragment(adapter).insertTokens(new Token[]{ConstantFactory.vectorA()});
                return false;
            }
        });
        addItemWithDescription(names, itemLabel(ConstantFactory.vectorB()), new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View v) {
                toVectorFragment(adapter).insertTokens(new Token[]{ConstantFactory.vectorB()});
                return false;
            }
        });
        addItemWithDescription(names, itemLabel(ConstantFactory.vectorC()), new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View v) {
                toVectorFragment(adapter).insertTokens(new Token[]{ConstantFactory.vectorC()});
                return false;
            }
        });
        addItemWithDescription(names, itemLabel(ConstantFactory.vectorD()), new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View v) {
                toVectorFragment(adapter).insertTokens(new Token[]{ConstantFactory.vectorD()});
                return false;
            }
        });
        addItemWithDescription(names, itemLabel(ConstantFactory.vectorE()), new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View v) {
                toVectorFragment(adapter).insertTokens(new Token[]{ConstantFactory.vectorE()});
                return false;
            }
        });
    }

    /**
     * Covers only vectors A to D; there is no entry for editing E.
     */
    private void addEditSection(ArrayList<MenuSection> sections) {
        MenuSection editSection = new MenuSection("EDIT");
        sections.add(editSection);
        addItemWithDescription(editSection, itemLabel(ConstantFactory.vectorA()), new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View v) {
                // Opens the editor first and then loads the chosen vector into the screen through
                // setMatrix2.
                toVectorFragment(adapter).getScreen().showEditor(true);
                toVectorFragment(adapter).getScreen().setMatrix2(ConstantFactory.vectorA());
                return false;
            }
        });
        addItemWithDescription(editSection, itemLabel(ConstantFactory.vectorB()), new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View v) {
                toVectorFragment(adapter).getScreen().showEditor(true);
                toVectorFragment(adapter).getScreen().setMatrix2(ConstantFactory.vectorB());
                return false;
            }
        });
        addItemWithDescription(editSection, itemLabel(ConstantFactory.vectorC()), new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View v) {
                toVectorFragment(adapter).getScreen().showEditor(true);
                toVectorFragment(adapter).getScreen().setMatrix2(ConstantFactory.vectorC());
                return false;
            }
        });
        addItemWithDescription(editSection, itemLabel(ConstantFactory.vectorD()), new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController adapter, View v) {
                toVectorFragment(adapter).getScreen().showEditor(true);
                toVectorFragment(adapter).getScreen().setMatrix2(ConstantFactory.vectorD());
                return false;
            }
        });
    }

    /**
     * An unchecked downcast that throws ClassCastException if the controller is not a
     * VectorFragment.
     */
    protected VectorFragment toVectorFragment(KeyboardController keyboard) {
        return (VectorFragment) keyboard;
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        // Section order in the menu follows the order of these calls.
        ArrayList<MenuSection> sections = new ArrayList<MenuSection>();
        addEditSection(sections);
        addNamesSection(sections);
        addEngineerSymbols(sections);
        // Parent-supplied sections are appended after the three vector sections.
        super.addOptionalSections(sections);
        return sections;
    }


}
