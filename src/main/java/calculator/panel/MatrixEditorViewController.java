/*
 * Drives the matrix editor, where two header displays show the row and column counts, a grid shows
 * the cells, and one input display shows whatever is selected. applyData binds a matrix and starts
 * with the row count selected. Taps, dpad keys and moveToNext move the selection between row
 * header, column header and cells, and each selection loads its value into the input. onKeyInput
 * writes the entered expression back to the selected target, and for a header this resizes the
 * matrix and resets every cell to zero. onDeactivate unbinds the matrix and clears the selection.
 */
package calculator.panel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import casio.calculator.display.DisplayState;
import casio.engine.rules.result.FormatResult;
import casio.expr.token.Token;
import casio.expression.ExpressionList;
import casio.tokens.NumberToken;
import casio.calculator.token.matrix.MatrixToken;
import casio.settings.PreferenceStore;
import casio.view.cell.CellIndex;
import casio.view.math.MathView2;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseKeyView;
import com.tool.calculator.casio.fx991.es.plus.view.display.HeaderDisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;
import com.soltavik.common.util.DebugLog;
import ti84.editor.Ti84KeyboardListener;
import ti84.error.CalculatorException;

import java.math.BigDecimal;

class MatrixEditorViewController extends BaseCalculatorPresenter implements MatrixView.OnCellClickListener {

    private BaseKeyView inputDisplay;
    private MatrixView matrixView;
    private HeaderDisplayView rowHeader;
    private HeaderDisplayView columnHeader;
    private TextView nameView;
    /**
     * The matrix being edited is set by applyData and cleared by onDeactivate; both apply methods
     * return false while it is null.
     */
    private MatrixToken matrix;
    /**
     * Which target receives key input; null means none, and onKeyInput then returns false without
     * touching anything.
     */
    private MatrixSelection selection = null;

    MatrixEditorViewController(MainPageFragment host) {
        super(host);
    }

    /**
     * Loads data into the input with the cursor after its last token (index data.size()) and
     * passes it to the controller as the expression being edited. EDITING shows the cursor and
     * dismisses the controller's popups, while VIEWING hides the cursor and marks the state as an
     * evaluated result.
     */
    private void showDataInInput(ExpressionList data, EditMode mode) {
        inputDisplay.setExpression(data);
        inputDisplay.setCursorIndex(data.size());
        Ti84KeyboardListener controller = getGraphController();
        if (controller != null) {
            controller.setEditingExpression(data);
        }
        if (mode == EditMode.EDITING) {
            inputDisplay.setCursorEnable(true);
            if (controller != null) {
                controller.dismissPopups();
            }
        } else if (mode == EditMode.VIEWING) {
            inputDisplay.setCursorEnable(false);
            if (controller != null) {
                controller.setDisplayState(DisplayState.EVAL_RESULT);
            }
        }
    }

    private void setSelection(MatrixSelection selection, boolean editing) {
        this.selection = selection;
        // A null selection would throw here, and every caller passes a constant. CELL only moves
        // the highlight and leaves the input untouched, because cell content arrives through
        // onCellClick.
        switch (selection) {
            case ROW:
                columnHeader.setSelected(false);
                rowHeader.setSelected(true);
                matrixView.setSelected(false);
                // The header's stored value is shown in editing mode when a header was tapped, and
                // as a view-only value when it was reached by keys or applyData.
                ExpressionList data = rowHeader.getVariable().simplified();
                showDataInInput(data, editing ? EditMode.EDITING : EditMode.VIEWING);
                break;
            case COL:
                columnHeader.setSelected(true);
                rowHeader.setSelected(false);
                matrixView.setSelected(false);
                data = columnHeader.getVariable().simplified();
                showDataInInput(data, editing ? EditMode.EDITING : EditMode.VIEWING);
                break;
            case CELL:
                columnHeader.setSelected(false);
                rowHeader.setSelected(false);
                matrixView.setSelected(true);
                break;
        }
    }

    /**
     * Accepts only a single number token between 1 and 99 whose product with the current column
     * count is at most 999. With 99 columns, 10 rows gives 990 cells and is applied, while 11
     * gives 1089 and is rejected. Each failure is reported through the host controller's
     * handleException and returns false, leaving the matrix unchanged.
     */
    private boolean applyRowCount(ExpressionList expression) {
        if (matrix == null) return false;

        if (expression.size() == 1 && expression.first() instanceof NumberToken) {
            NumberToken number = (NumberToken) expression.first();
            if (number.getDecimal().compareTo(BigDecimal.ONE) >= 0
                    && number.getDecimal().compareTo(new BigDecimal(99)) <= 0) {

                int rowCount = number.getDecimal().intValue();
                int numberOfCells = matrix.getColumnCount() * rowCount;
                if (numberOfCells <= 999) {
                    // Resizing is followed by filling every cell with 0, so any change of row
                    // count discards all cell values; the grid is refreshed only after both steps.
                    matrix.getMatrix().resize(rowCount, matrix.getColumnCount());
                    matrix.getMatrix().fillAll(new ExpressionList(new Token[]{new NumberToken(0)}));
                    matrixView.setMatrix(matrix);
                    // On success the header keeps the simplified input as its new value.
                    rowHeader.setValue(expression.simplified());
                } else {
                    host.getController().handleException(
                            new CalculatorException(CalculatorException.ErrorType.INVALID_DIMENSION,
                                    "Number of cells of a matrix must be <= 999"));
                    return false;
                }
            } else {
                host.getController().handleException(
                        new CalculatorException(CalculatorException.ErrorType.INVALID_DIMENSION,
                                "Matrix dimension must be in range [1..99]"));
                return false;
            }
        } else {
            host.getController().handleException(
                    new CalculatorException(CalculatorException.ErrorType.DATA_TYPE,
                            "Number of rows of a matrix must be an integer."));
            return false;
        }
        return true;
    }

    /**
     * Mirrors applyRowCount with the roles swapped, checking the new column count against the
     * current row count. With 9 rows the cell limit alone would allow 111 columns (999 cells), but
     * the range check still caps it at 99.
     */
    private boolean applyColumnCount(ExpressionList expression) {
        if (matrix == null) return false;

        if (expression.size() == 1 && expression.first() instanceof NumberToken) {
            NumberToken number = (NumberToken) expression.first();
            if (number.getDecimal().compareTo(BigDecimal.ONE) >= 0
                    && number.getDecimal().compareTo(new BigDecimal(99)) <= 0) {

                int columnCount = number.getDecimal().intValue();
                int numberOfCells = matrix.getRowCount() * columnCount;
                if (numberOfCells <= 999) {
                    matrix.getMatrix().resize(matrix.getRowCount(), columnCount);
                    matrix.getMatrix().fillAll(new ExpressionList(new Token[]{new NumberToken(0)}));
                    matrixView.setMatrix(matrix);
                    columnHeader.setValue(expression.simplified());
                } else {
                    if (DebugLog.enabled)
                        DebugLog.log("MatrixEditorViewControl", "numberOfCells = " + numberOfCells);
                    host.getController().handleException(
                            new CalculatorException(CalculatorException.ErrorType.INVALID_DIMENSION,
                                    "Number of cells of a matrix must be <= 999"));
                    return false;
                }
            } else {
                if (DebugLog.enabled)
                    DebugLog.log("MatrixEditorViewControl", "number = " + number);
                host.getController().handleException(
                        new CalculatorException(CalculatorException.ErrorType.INVALID_DIMENSION,
                                "Matrix dimension must be in range [1..99]"));
                return false;
            }
        } else {
            host.getController().handleException(
                    new CalculatorException(CalculatorException.ErrorType.DATA_TYPE,
                            "Number of columns of a matrix must be an integer."));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rowHeader = view.findViewById(R.id.display_matrix_row);
        columnHeader = view.findViewById(R.id.display_matrix_column);
        rowHeader.setCursorEnable(false);
        columnHeader.setCursorEnable(false);

        matrixView = view.findViewById(R.id.matrix_display_view);
        inputDisplay = view.findViewById(R.id.matrix_display_input);
        nameView = view.findViewById(R.id.txt_matrix_name);
    }

    @SuppressLint("SetTextI18n")
    public void applyData(MatrixToken data) {
        matrix = data;
        nameView.setText("Matrix " + data.getName());
        matrixView.setMatrix(data);
        host.setActiveDisplay(inputDisplay, null);
        host.setSecondaryDisplay(null);

        matrixView.setOnCellClickListener(this);
        // The closing setSelection with ROW clears this highlight again, so the editor opens with
        // the row count shown for viewing.
        matrixView.setSelected(true);

        rowHeader.setValue(new ExpressionList(new Token[]{new NumberToken(data.getRowCount())}));
        columnHeader.setValue(new ExpressionList(new Token[]{new NumberToken(data.getColumnCount())}));
        rowHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(MatrixSelection.ROW, true);
            }
        });
        columnHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(MatrixSelection.COL, true);
            }
        });
        setSelection(MatrixSelection.ROW, false);
    }

    @Override
    public void onSettingsChanged(PreferenceStore settings) {
        super.onSettingsChanged(settings);
        // The font size goes to the grid and the input; the headers are not changed here.
        int textSize = settings.getFontSize();
        matrixView.setFontSize(textSize);
        inputDisplay.setTextSize(textSize);
    }

    @Override
    public void onCellClick(MathView2 view, ExpressionList t, int row, int col, boolean editable) {
        if (DebugLog.enabled)
            DebugLog.log("MatrixEditorViewControl", "onCellClick() called with: "
                    + "mathView = [" + view + "], cellData = [" + t + "], "
                    + "row = [" + row + "], column = [" + col + "], fromUser = ["
                    + editable + "]");

        // The cell is highlighted first, then its simplified content goes to the input, with the
        // editable flag choosing between editing and viewing.
        setSelection(MatrixSelection.CELL, editable);
        showDataInInput(t.simplified(), editable ? EditMode.EDITING : EditMode.VIEWING);
    }

    @Override
    public boolean handleExpressionInput(ExpressionList ignored) {
        // This screen takes input only through onKeyInput, so any call here throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onKeyInput(FormatResult expressionFormatResult) {
        if (selection == null) return false;
        // Header targets go through the validating apply methods, while a cell stores the
        // formatted result at the grid's selected index.
        switch (selection) {
            case ROW:
                return applyRowCount(expressionFormatResult.getInput());
            case COL:
                return applyColumnCount(expressionFormatResult.getInput());
            case CELL:
                CellIndex selectedIndex = matrixView.getSelectedIndex();
                // With no selected index the CELL case falls through to return false.
                if (selectedIndex != null) {
                    matrixView.setValueAt(selectedIndex.row, selectedIndex.column,
                            expressionFormatResult, false);
                    return true;
                }
        }
        return false;
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        // Clearing both fields makes later key input return false until applyData runs again, and
        // detaching the listener stops cell taps from reaching this controller.
        selection = null;
        matrix = null;
        matrixView.setOnCellClickListener(null);
    }

    @Override
    public void moveToNext() {
        // Key order runs row header, column header, then cells, starting at the row header when
        // nothing is selected. Once in the cells, each call moves to the next cell and the
        // selection stays CELL.
        MatrixSelection next;
        if (selection == null) {
            next = MatrixSelection.ROW;
        } else {
            switch (selection) {
                case ROW:
                    next = MatrixSelection.COL;
                    break;
                case COL:
                    next = MatrixSelection.CELL;
                    break;
                case CELL:
                    matrixView.selectNext();
                    return;
                default:
                    return;
            }
        }
        setSelection(next, false);
    }

    // dpad navigation
    @Override
    public boolean onDpadLeft() {
        // Left from the top-left cell (row 0, column 0) leaves the grid for the column header, and
        // from any other cell it moves to the previous cell. From the row header there is nothing
        // further left.
        if (selection == MatrixSelection.CELL) {
            CellIndex selectedIndex = matrixView.getSelectedIndex();
            if (selectedIndex != null && selectedIndex.row == 0) {
                if (selectedIndex.column == 0) {
                    setSelection(MatrixSelection.COL, false);
                    return true;
                }
            }
            matrixView.movePrevious();

        } else if (selection == MatrixSelection.COL) {
            setSelection(MatrixSelection.ROW, false);
        }
        // Every dpad branch returns true, so the key is consumed even when no selection is set.
        return true;
    }

    @Override
    public boolean onDpadRight() {
        // Right and down step through the headers in one order, row header to column header to
        // cells, and inside the grid they move the cell highlight instead.
        if (selection == MatrixSelection.CELL) {
            matrixView.moveRight();
        } else if (selection == MatrixSelection.ROW) {
            setSelection(MatrixSelection.COL, false);
        } else if (selection == MatrixSelection.COL) {
            setSelection(MatrixSelection.CELL, false);
        }
        return true;
    }

    @Override
    public boolean onDpadUp() {
        if (selection == MatrixSelection.CELL) {
            CellIndex selectedIndex = matrixView.getSelectedIndex();
            // Up from any cell in row 0 returns to the column header, and up from the column
            // header goes to the row header.
            if (selectedIndex != null && selectedIndex.row == 0) {
                setSelection(MatrixSelection.COL, false);
                return true;
            }
            matrixView.moveUp();
        } else if (selection == MatrixSelection.COL) {
            setSelection(MatrixSelection.ROW, false);
        }
        return true;
    }

    @Override
    public boolean onDpadDown() {
        if (selection == MatrixSelection.CELL) {
            matrixView.moveDown();
        } else if (selection == MatrixSelection.ROW) {
            setSelection(MatrixSelection.COL, false);
        } else if (selection == MatrixSelection.COL) {
            setSelection(MatrixSelection.CELL, false);
        }
        return true;
    }

    /**
     * Targets for key input, which is either a matrix cell or one of the two dimension headers.
     */
    private enum MatrixSelection {
        CELL,
        ROW,
        COL
    }

    /**
     * EDITING shows a cursor for changing the value, and VIEWING shows it read-only. Header taps
     * use EDITING, while keys and applyData use VIEWING.
     */
    enum EditMode {
        VIEWING,
        EDITING
    }

}
