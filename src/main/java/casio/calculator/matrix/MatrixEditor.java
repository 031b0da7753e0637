/*
 * Describes the editing surface for a matrix: each cell is a MathView2 reached by row and column,
 * contents load from an ArrayExpression or a MatrixToken, rows are inserted or removed by index,
 * and selection is set per cell or switched as a whole.
 */
package casio.calculator.matrix;

import casio.calculator.token.matrix.MatrixToken;
import casio.engine.rules.result.FormatResult;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.view.math.MathView2;

/**
 * A grid of matrix cells that can be filled, resized by rows, and selected cell by cell.
 */
public interface MatrixEditor {
    MathView2 getCell(int row, int col);

    void removeRow(int index);

    void insertRow(int index, ExpressionList[] newContent);

    void setFontSize(int fontSize);

    void setMatrix(ArrayExpression src);

    void setMatrix(MatrixToken token);

    void setSelected(int row, int col);

    void setSelected(boolean enable);

    void setValueAt(int row, int col, FormatResult newValue, boolean shift);
}
