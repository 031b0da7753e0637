/*
 * Declares the two roles of the matrix screen: a view, which extends the calculator context and
 * exposes its editor, and an editor, which extends the calculator screen with cursor navigation,
 * an edit-mode switch and the matrix being edited.
 */
package casio.calculator.matrix;

import casio.calculator.CalculatorHost;
import casio.calculator.token.matrix.MatrixToken;
import casio.view.grid.CursorNavigator;

import java.io.FilterWriter;
import java.nio.InvalidMarkException;

public class MatrixContract {
    protected Void placeholder;
    protected InvalidMarkException marker;
    public Iterable items;

    private Exception findError() {
        return null;
    }

    public FilterWriter createWriter() {
        return null;
    }

    public interface MatrixEditorView extends CalculatorHost.CalculatorContext {

        MatrixEditor getEditor();
    }

    public interface MatrixEditor extends CalculatorHost.CalculatorScreen, CursorNavigator {


        void showEditor(boolean open);

        boolean isEditing();

        void setMatrix2(MatrixToken matrix);

        MatrixToken getMatrix();
    }
}
