/*
 * Builds the matrix-mode function menu as a list of sections: EDIT, NAMES and MATH, then whatever
 * optional sections the FunctionMenu base adds. Each entry carries a ViewConverter callback that
 * runs when the entry is chosen. NAMES entries insert a matrix slot's token into the expression,
 * EDIT entries open the editor on a slot, and MATH entries insert a built-in function token.
 * Callbacks reach the screen by casting the KeyboardController to MatrixScreen, so the controller
 * passed in must be one. Entry labels are computed from each token's size when the menu is built.
 */
package casio.calculator.ui.matrix;

import android.view.View;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.catalog.menus.FunctionMenu;
import casio.calculator.catalog.menus.LinearAlgebraMenu;
import casio.engine.rules.converter.ViewConverter;
import casio.calculator.token.matrix.BuiltinFunctions;
import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import casio.expr.token.Token;
import ti84.menu.model.MenuSection;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;

public class MathMenuBuilder extends FunctionMenu
{


    /**
     * Package-private, so it is created from this package; MatrixScreen passes false for a key
     * blur and true for a swipe. isShowing goes straight to FunctionMenu.
     */
    MathMenuBuilder(CalculatorContext c, boolean isShowing)
    {
        super(c, isShowing);
    }

    /**
     * Formats the label from the token's name and current size; for example, a matrix named A with
     * 2 rows and 3 columns gives "A [2×3]". Because the size is read at build time, resizing a
     * matrix later does not change an already-built menu.
     */
    private CharSequence formatEntryLabel(MatrixToken matrix)
    {
        return matrix.getName() + " [" + matrix.getRowCount() + "×" + matrix.getColumnCount() + "]";
    }

    /**
     * Adds the MATH section: five entries that each insert one function token through the
     * controller, followed by the shared matrix items from LinearAlgebraMenu.
     */
    private void addEngineerSymbols(ArrayList<MenuSection> sections)
    {
        MenuSection section = new MenuSection("MATH");
        sections.add(section);

        // Det passes a single help file path, while the entries below pass an array of help files.
        addItemWithHelpImage(section, "Det(matrix)", "Calculates the determinant.", "help/functions/Det.xml", new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                controller.insertToken(BuiltinFunctions.emptyFunction());
                return false;
            }
        });
        addItemWithHelpFiles(section, "Transpose(matrix)", "Transposes the matrix.", new String[]{"help/functions/Transpose.xml"}, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                controller.insertToken(BuiltinFunctions.transpose());
                return false;
            }
        });
        addItemWithHelpFiles(section, "IdentityMatrix(dimension)", "Returns the identity matrix.", new String[]{"help/functions/IdentityMatrix.xml"}, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                controller.insertToken(BuiltinFunctions.identityMatrix());
                return false;
            }
        });
        // MatrixRank and RowReduce go through addItemWithHelp with an extra true flag, unlike the
        // three entries above.
        addItemWithHelp(section, "MatrixRank(matrix)", "returns the rank of `matrix`", new String[]{"help/functions/MatrixRank.xml"}, true, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                controller.insertToken(BuiltinFunctions.matrixRank());
                return false;
            }
        });
        addItemWithHelp(section, "RowReduce(matrix)", "Returns the reduced row-echelon form.", new String[]{"help/functions/RowReduce.xml"}, true, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                controller.insertToken(BuiltinFunctions.rowReduce());
                return false;
            }
        });
        // Added last, so the shared matrix items follow the five functions within the same MATH
        // section.
        LinearAlgebraMenu.addMatrixItems(section);
    }

    /**
     * Adds the NAMES section: one entry for each of the slots A to D plus the answer token.
     * Choosing an entry inserts that token at the cursor.
     */
    private void addNamesItems(ArrayList<MenuSection> sections)
    {
        MenuSection section = new MenuSection("NAMES");
        sections.add(section);

        addItemWithDescription(section, formatEntryLabel(MatrixTokens.createMatrixAToken()), new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                // The token is wrapped in a one-element array because insertTokens takes a Token
                // array. The label and the inserted token each come from their own create call.
                getScreen(controller).insertTokens(new Token[]{MatrixTokens.createMatrixAToken()});
                return false;
            }
        });
        addItemWithDescription(section, formatEntryLabel(MatrixTokens.createMatrixBToken()), new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                getScreen(controller).insertTokens(new Token[]{MatrixTokens.createMatrixBToken()});
                return false;
            }
        });
        addItemWithDescription(section, formatEntryLabel(MatrixTokens.createMatrixCToken()), new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                getScreen(controller).insertTokens(new Token[]{MatrixTokens.createMatrixCToken()});
                return false;
            }
        });
        addItemWithDescription(section, formatEntryLabel(MatrixTokens.createMatrixDToken()), new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                getScreen(controller).insertTokens(new Token[]{MatrixTokens.createMatrixDToken()});
                return false;
            }
        });
        // The answer token is listed like the four slots, with its own name and size in the label.
        addItemWithDescription(section, formatEntryLabel(MatrixTokens.createAnswerToken()), new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                getScreen(controller).insertTokens(new Token[]{MatrixTokens.createAnswerToken()});
                return false;
            }
        });
    }

    /**
     * Adds the EDIT section for slots A to D only; unlike NAMES, it has no entry for the answer
     * token.
     */
    private void addEditItems(ArrayList<MenuSection> sections)
    {
        MenuSection section = new MenuSection("EDIT");
        sections.add(section);

        addItemWithDescription(section, formatEntryLabel(MatrixTokens.createMatrixAToken()), new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                // Shows the editor first, then hands it the chosen slot's token through
                // setMatrix2. Both calls go to the MatrixEditor that MatrixScreen.getScreen()
                // returns.
                getScreen(controller).getScreen().showEditor(true);
                getScreen(controller).getScreen().setMatrix2(MatrixTokens.createMatrixAToken());
                return false;
            }
        });
        addItemWithDescription(section, formatEntryLabel(MatrixTokens.createMatrixBToken()), new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                getScreen(controller).getScreen().showEditor(true);
                getScreen(controller).getScreen().setMatrix2(MatrixTokens.createMatrixBToken());
                return false;
            }
        });
        addItemWithDescription(section, formatEntryLabel(MatrixTokens.createMatrixCToken()), new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                getScreen(controller).getScreen().showEditor(true);
                getScreen(controller).getScreen().setMatrix2(MatrixTokens.createMatrixCToken());
                return false;
            }
        });
        addItemWithDescription(section, formatEntryLabel(MatrixTokens.createMatrixDToken()), new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert(KeyboardController controller, View view)
            {
                getScreen(controller).getScreen().showEditor(true);
                getScreen(controller).getScreen().setMatrix2(MatrixTokens.createMatrixDToken());
                return false;
            }
        });
    }

    /**
     * A plain cast with no type check: if the controller is not a MatrixScreen, choosing an entry
     * throws ClassCastException. Protected, so a subclass can override how the screen is reached.
     */
    protected MatrixScreen getScreen(KeyboardController controller)
    {
        return ((MatrixScreen) controller);
    }

    /**
     * Builds a new list on every call, adding sections in the order EDIT, NAMES, MATH, then the
     * base class's optional sections.
     */
    @Override
    public ArrayList<MenuSection> getKeyboardId()
    {
        ArrayList<MenuSection> list = new ArrayList();
        addEditItems(list);
        addNamesItems(list);
        addEngineerSymbols(list);
        super.addOptionalSections(list);
        return list;
    }

    /**
     * This method and the three after it do nothing but return null.
     */
    private ClassCastException createCastError()
    {
        return null;
    }

    public AssertionError createAssertionError()
    {
        return null;
    }

    private DataInputStream createStreamReader()
    {
        return null;
    }

    public BufferedInputStream createBufferedStream()
    {
        return null;
    }
}
