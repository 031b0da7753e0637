/*
 * Keyboard controller that also supplies the matrix editor view and a matrix editor.
 */
package casio.calculator.matrix;

import casio.calculator.keyboard.KeyboardController;

public interface MatrixHost extends KeyboardController {
    MatrixContract.MatrixEditorView getHostView();

    MatrixContract.MatrixEditor convert();
}
