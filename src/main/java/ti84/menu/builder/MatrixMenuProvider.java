/*
 * Builds the matrix keyboard page as three sections in order: NAMES, MATH and EDIT. NAMES and EDIT
 * both list every matrix variable name, with the dimensions added to the label when the variable
 * holds one symbolic token. NAMES items insert the variable, and EDIT items remove its expression
 * through a KeypadListener. MATH holds matrix functions that each insert a FunctionFactory token,
 * followed by the items LinearAlgebraMenu adds. A new list is built on every call, so labels show
 * the sizes at that moment.
 */
package ti84.menu.builder;

import android.view.View;

import java.util.ArrayList;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.catalog.menus.LinearAlgebraMenu;
import casio.functions.FunctionFactory;
import casio.calculator.token.matrix.MatrixToken;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.rules.converter.ViewConverter;
import ti84.variable.VariableNames;
import ti84.editor.KeypadListener;
import ti84.menu.model.MenuSection;

public class MatrixMenuProvider extends AbstractMenuBuilder {

    public MatrixMenuProvider(CalculatorContext activity) {
        super(activity);
    }

    /**
     * Appends the dimensions to the name when the variable holds a single matrix.
     */
    private CharSequence decorateName( String name) {
        // The same lookup by name is made again when an item is tapped, so the label and the
        // inserted variable come from one name.
        FunctionExpression var = VariableNames.ensureVariable(name);
        // Only a variable with exactly one token is decorated. Empty or multi-token contents leave
        // the name unchanged.
        if (var.getTokens().size() == 1) {
            if (var.getTokens().first().isSymbolic()) {
                // A symbolic first token is read as a MatrixToken for its size. For example, a
                // name M holding a 2-row, 3-column matrix becomes "M [2×3]".
                MatrixToken matrix = (MatrixToken) var.getTokens().first();
                name += " [" + matrix.getRowCount() + "×" + matrix.getColumnCount() + "]";
            }
        }
        // The label is fixed when the menu is built, so a later size change shows only after the
        // menu is rebuilt.
        return name;
    }

    @SuppressWarnings("unchecked")
    private void addNames(ArrayList<MenuSection> setList) {
        final MenuSection names = new MenuSection("NAMES");

        // There is one item per matrix name, in the order getMatrixNames returns them. The
        // decorated label is only shown; the callback captures the plain name.
        for (String name : VariableNames.getMatrixNames()) {

            addItemWithDescription(names, decorateName(name), new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    // Inserts the named variable token, looked up again at tap time.
                    controller.insertToken(VariableNames.ensureVariable(name));
                    return Boolean.FALSE;
                }
            });
        }
        setList.add(names);
    }

    @SuppressWarnings("unchecked")
    private void addMatrixOps(ArrayList<MenuSection> setList) {
        final MenuSection math = new MenuSection("MATH");

        // Most items below insert a token from FunctionFactory.createPlain with a function name
        // that can differ from the menu label. For example, dim( inserts Dimensions and identity(
        // inserts IdentityMatrix.
        addItemWithHelpImage(math, "det(matrix)", "Calculates the determinant.", "help_images/det.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("Det"));
                return Boolean.FALSE;
            }
        });

        addItemWithHelpFiles(math, "Transpose(matrix)", "Transposes the matrix.", new String[]{"help/functions/Transpose.xml"}, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("Transpose"));
                return Boolean.FALSE;
            }
        });

        addItemWithHelp(math, "MatrixRank(matrix)", "returns the rank of `matrix`", new String[]{"help/functions/MatrixRank.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("MatrixRank"));
                return Boolean.FALSE;
            }
        });
        addItemWithHelpImage(math, "dim(matrix)", "Returns the matrix dimensions.", "help_images/dim.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("Dimensions"));
                return Boolean.FALSE;
            }
        });

        addItemWithDescription(math, "Fill(", "Fills all elements with a constant.", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("Fill"));
                return Boolean.FALSE;
            }
        });

        addItemWithHelpFiles(math, "identity(dimension)", "Returns the identity matrix.", new String[]{"help/functions/IdentityMatrix.xml"}, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("IdentityMatrix"));
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(math, "randM(rows,columns)", "Returns a random matrix.", "help_images/rand_matrix.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("RandM"));
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(math, "augment(matrixA,matrixB)", "Appends two matrices.", "help_images/matrix_augment.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("Augment"));
                return Boolean.FALSE;
            }
        });

        addItemWithDescription(math, "MatrTolist(", "Stores a matrix to a list.", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("MatrTolist"));
                return Boolean.FALSE;
            }
        });
        addItemWithDescription(math, "ListTomatr(", "Stores a list to a matrix.", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("ListTomatr"));
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(math, "cumSum(matrix)", "Returns the cumulative sums of a matrix.", "help_images/cumsum.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("cumSum"));
                return Boolean.FALSE;
            }
        });

        addItemWithHelp(math, "rref(matrix)", "Returns the reduced row-echelon form.", new String[]{"help_images/ref_rref.jpg"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("RREF"));
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(math, "rowSwap(matrix,rowA,rowB)", "returns a matrix. It swaps rowA and rowB of matrix.", "help_images/row_swap.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.createPlain("RowSwap"));
                return Boolean.FALSE;
            }
        });
        addItemWithHelpImage(math, "row+(matrix,rowA,rowB)", "Returns a matrix. It adds rowA and rowB of matrix and stores the results in rowB.", "help_images/row_plus.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                // The two-argument create is used where the label's symbol, such as row+, differs
                // from the function name, such as RowPlus; it takes both strings.
                controller.insertToken(FunctionFactory.create("row+", "RowPlus"));
                return Boolean.FALSE;
            }
        });
        addItemWithHelpImage(math, "*row(value,matrix,row)", "Returns a matrix. It multiplies row of matrix by value and stores the results in row.", "help_images/row_multiply.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.create("*row", "RowMultiply"));
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(math, "*row+(value,matrix,rowA,rowB)", "Returns a matrix. It multiplies rowA of matrix by value, adds it to rowB, and stores the results in rowB", "help_images/row_multiply.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                controller.insertToken(FunctionFactory.create("*row+", "RowMultiplyPlus"));
                return Boolean.FALSE;
            }
        });

        addItemWithHelpImage(math, "abs(matrix)", "Returns a matrix containing the absolute value of each element of matrix", "help_images/matrix_abs.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                // Unlike the other items, this one returns the result of insertAbsolute rather
                // than a fixed Boolean.FALSE, so that value goes straight to the caller of the
                // converter.
                return controller.insertAbsolute();
            }
        });

        // LinearAlgebraMenu appends its matrix items after the ones above, before the section
        // joins the list.
        LinearAlgebraMenu.addMatrixItems(math);
        setList.add(math);
    }

    @SuppressWarnings("unchecked")
    private void addEdits(ArrayList<MenuSection> setList) {
        final MenuSection edits = new MenuSection("EDIT");

        // This lists the same matrix names as NAMES with the same decorated labels, but tapping
        // one removes that variable's expression instead of inserting it.
        for (String name : VariableNames.getMatrixNames()) {

            addItemWithDescription(edits, decorateName(name), new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    // Only a KeypadListener controller gets removeExpression. With any other
                    // controller the tap changes nothing and still returns Boolean.FALSE.
                    if (controller instanceof KeypadListener) {
                        ((KeypadListener) controller).removeExpression(VariableNames.ensureVariable(name));
                    }
                    return Boolean.FALSE;
                }
            });
        }
        setList.add(edits);
    }
    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        // The order of these three calls sets the section order NAMES, MATH, EDIT, and a fresh
        // list means the dimension labels are recomputed each time.
        ArrayList<MenuSection> setList = new ArrayList<>();
        addNames(setList);
        addMatrixOps(setList);
        addEdits(setList);
        return setList;
    }
}
