/*
 * Builds the linear algebra catalog menu as a single "Linear algebra" section; choosing an entry
 * inserts a plain function token into the calculator input. getKeyboardId builds that section once
 * into a static list that every instance shares. For each name it looks up a description and help
 * page through DocumentItemLoader, and it adds the names in a disabled list with enabled set to
 * false. addMatrixItems is a separate static helper that fills a caller's section with a fixed set
 * of matrix functions whose descriptions and help paths are written inline rather than looked up.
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
import ti84.menu.builder.AbstractMenuBuilder;
import ti84.menu.model.MenuSection;

public class LinearAlgebraMenu extends AbstractMenuBuilder {
    /**
     * Static, so the list built by the first getKeyboardId call is reused by every
     * LinearAlgebraMenu instance; it is null until then.
     */
    private static ArrayList<MenuSection> cachedMenus;

    public LinearAlgebraMenu(CalculatorHost.CalculatorContext calculator) {
        super(calculator);
    }

    /**
     * Adds eleven entries to the given section, each enabled and each with one help path under
     * help/functions/. The label shows an argument pattern only for display; the inserted token is
     * built from the bare function name alone, so choosing "LinearSolve(matrix, right)" inserts a
     * token made from "LinearSolve".
     */
    public static void addMatrixItems (MenuSection section) {
        addItemWithHelp(section, "CharacteristicPolynomial(matrix, var)", "computes the characteristic polynomial of a `matrix` for the variable `var`", new String[] { "help/functions/CharacteristicPolynomial.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View parameter) {
                // Each converter ignores the View parameter, inserts a token made by
                // FunctionFactory.createPlain from the function name and returns false.
                controller.insertToken(FunctionFactory.createPlain("CharacteristicPolynomial"));
                return false;
            }
        });
        addItemWithHelp(section, "Diagonal(list)", "computes the diagonal vector of the `matrix`", new String[] { "help/functions/Diagonal.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View parameter) {
                controller.insertToken(FunctionFactory.createPlain("Diagonal"));
                return false;
            }
        });
        addItemWithHelp(section, "DiagonalMatrix(list)", "gives a matrix with the values in `list` on its diagonal and zeroes elsewhere.", new String[] { "help/functions/DiagonalMatrix.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View parameter) {
                controller.insertToken(FunctionFactory.createPlain("DiagonalMatrix"));
                return false;
            }
        });
        addItemWithHelp(section, "Eigenvalues(matrix)", "get the numerical eigenvalues of the `matrix`", new String[] { "help/functions/Eigenvalues.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View parameter) {
                controller.insertToken(FunctionFactory.createPlain("Eigenvalues"));
                return false;
            }
        });
        addItemWithHelp(section, "Eigenvectors(matrix)", "get the numerical eigenvectors of the `matrix`", new String[] { "help/functions/Eigenvectors.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View parameter) {
                controller.insertToken(FunctionFactory.createPlain("Eigenvectors"));
                return false;
            }
        });
        addItemWithHelp(section, "LeastSquares(matrix, right)", "solves the linear least-squares problem 'matrix . x = right'.", new String[] { "help/functions/LeastSquares.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View parameter) {
                controller.insertToken(FunctionFactory.createPlain("LeastSquares"));
                return false;
            }
        });
        addItemWithHelp(section, "LinearSolve(matrix, right)", "solves the linear equation system 'matrix . x = right' and returns one corresponding solution `x`.", new String[] { "help/functions/LinearSolve.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View parameter) {
                controller.insertToken(FunctionFactory.createPlain("LinearSolve"));
                return false;
            }
        });
        addItemWithHelp(section, "LUDecomposition(matrix)", "calculate the LUP-decomposition of a square `matrix`", new String[] { "help/functions/LUDecomposition.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View parameter) {
                controller.insertToken(FunctionFactory.createPlain("LUDecomposition"));
                return false;
            }
        });
        addItemWithHelp(section, "NullSpace(matrix)", "returns a list of vectors that span the nullspace of the `matrix`", new String[] { "help/functions/NullSpace.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View parameter) {
                controller.insertToken(FunctionFactory.createPlain("NullSpace"));
                return false;
            }
        });
        addItemWithHelp(section, "PseudoInverse(matrix)", "computes the Moore-Penrose pseudoinverse of the `matrix`. If `matrix` is invertible, the pseudoinverse equals the inverse", new String[] { "help/functions/PseudoInverse.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View parameter) {
                controller.insertToken(FunctionFactory.createPlain("PseudoInverse"));
                return false;
            }
        });
        addItemWithHelp(section, "SingularValueDecomposition(matrix)", "calculates the singular value decomposition for the `matrix`", new String[] { "help/functions/SingularValueDecomposition.xml" }, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View parameter) {
                controller.insertToken(FunctionFactory.createPlain("SingularValueDecomposition"));
                return false;
            }
        });
    }

    @Override
    public ArrayList<MenuSection> getKeyboardId() {
        // A cached list is reused only when it is non-null and non-empty; an empty list leads to a
        // full rebuild.
        if (cachedMenus != null && !cachedMenus.isEmpty())
            return cachedMenus;

        // The field is assigned before it is filled, so it holds the partly built list while the
        // loop below runs.
        cachedMenus = new ArrayList<MenuSection> ();

        // Names in this array still appear in the menu, but they are added with enabled set to
        // false; each of the ten also occurs in the list below.
        String[] disabled = {
                "ConjugateTranspose", "Cross", "Det", "Dot", "FromPolarCoordinates", "MatrixPower",
                "Norm", "Tr", "Transpose", "VectorAngle" };

        // Arrays.binarySearch gives reliable answers only on a sorted array, so this sort must
        // stay ahead of the lookups in the loop.
        Arrays.sort(disabled);

        // Display order of the section's fifty entries; each string is both the visible label and
        // the name passed to FunctionFactory.createPlain.
        String[] list = {
                "BrayCurtisDistance", "CanberraDistance", "CharacteristicPolynomial", "ChessboardDistance",
                "CholeskyDecomposition", "ConjugateTranspose", "CosineDistance", "Cross",
                "DesignMatrix", "Det", "Diagonal", "DiagonalMatrix", "Dimensions", "Dot",
                "Eigenvalues", "Eigenvectors", "EuclideanDistance", "FourierMatrix",
                "FromPolarCoordinates", "HilbertMatrix", "IdentityMatrix", "Inner", "Inverse",
                "JacobiMatrix", "LeastSquares", "LinearSolve", "LowerTriangularize", "LUDecomposition",
                "ManhattanDistance", "MatrixMinimalPolynomial", "MatrixPower", "MatrixRank", "Norm",
                "Normalize", "NullSpace", "Orthogonalize", "PseudoInverse", "Projection", "QRDecomposition",
                "RowReduce", "SingularValueDecomposition", "SquaredEuclideanDistance", "ToeplitzMatrix",
                "ToPolarCoordinates", "Tr", "Transpose", "UpperTriangularize", "UnitVector",
                "VandermondeMatrix", "VectorAngle"};

        // The section is put in the list before it is filled; the list holds the same object, so
        // items added afterwards appear in the cached menu.
        MenuSection section = new MenuSection("Linear algebra");
        cachedMenus.add(section);

        // The loader is initialized with the host activity, cast to Context, before any find call
        // in the loop.
        DocumentItemLoader.initialize((Context) getCalculator().getActivity());

        // The loop variable is final so each anonymous converter captures its own name rather than
        // sharing one.
        for (final String name : list) {
            // find may return null for a name without a document item; that entry is still added,
            // with a null description and null help paths.
            DocumentItem item = DocumentItemLoader.find(name);
            // binarySearch returns the index when the name is found and -(insertion point) - 1
            // otherwise. Traced against the sorted disabled array: "Det" is found at index 2, so
            // it is disabled. "Inverse" is absent and would be inserted at 5, so the call returns
            // -6 and the entry stays enabled.
            boolean enabled = Arrays.binarySearch(disabled, name) < 0;

            // The help path uses the document item's own name rather than the list string, so it
            // follows whatever name the loader's item carries.
            addItemWithHelp(section, name, item == null ? null : item.getDescription(), item == null ? null : new String[] { "help/functions/" + item.getName() + ".xml" }, enabled, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View parameter) {
                    controller.insertToken(FunctionFactory.createPlain(name));
                    return false;
                }
            });
        }

        return cachedMenus;
    }
}
