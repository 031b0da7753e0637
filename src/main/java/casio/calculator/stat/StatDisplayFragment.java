/*
 * Shows the statistics data table as an editable matrix built on MatrixDisplayFragment. In editing
 * mode, refresh resets the table to a single empty row, onMoveNext inserts an empty row at the
 * selection and onMovePrevious deletes the selected row. moveDown fills the empty cells of a
 * partly filled row with defaults and appends a row after the last one. The column count comes
 * from columnCount, which reads the current StatView mode and the stat-frequency format setting,
 * and setMatrix2 titles the columns of two named statistics matrices before handing them to the
 * parent.
 */
package casio.calculator.stat;

import android.os.Bundle;
import android.view.View;

import casio.calculator.matrix.MatrixDisplayFragment;
import casio.calculator.stat2.StatFragment;
import casio.calculator.stat2.StatView;
import casio.calculator.regression.RegressionType;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.engine.rules.result.CalcAction;
import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.tokens.DigitFactory;
import casio.calculator.token.matrix.MatrixToken;
import casio.view.cell.CellIndex;

import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

import java.io.File;
import java.io.IOException;
import java.io.ObjectStreamField;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

public class StatDisplayFragment extends MatrixDisplayFragment implements StatListeners.StatActions,
        MatrixView.OnCellClickListener
{
    public static final String TAG = "StatDisplayFragment";
    protected File dataFile;
    private UnknownError unknownError;

    protected MappedByteBuffer getMappedBuffer() {
        return null;
    }
    protected ObjectStreamField getStreamField() {
        return null;
    }
    protected IOException getIOError() {
        return null;
    }

    public static StatDisplayFragment newInstance() {
        return new StatDisplayFragment();
    }



    /**
     * Returns one empty ExpressionList per column, sized by the current data's column count, or by
     * columnCount() when there is no data or it has zero columns; a paired table with frequency
     * gets three empty lists.
     */
    private ExpressionList[] buildMatrixRows() {
        ArrayExpression matrixData = this.matrixView.getMatrixData();
        int rows;
        if (matrixData != null) {

            rows = matrixData.getCols();
        } else {
            rows = 0;
        }
        if (rows == 0) {
            rows = this.columnCount();
        }

        final ExpressionList[] expressionListArray = new ExpressionList[rows];
        for (int i = 0; i < expressionListArray.length; i++) {
            expressionListArray[i] = new ExpressionList();
        }
        return expressionListArray;
    }

    /**
     * Traced through the branches, single-variable without frequency gives 1, single-variable with
     * frequency 2, paired without frequency 2 and paired with frequency 3.
     */
    private int columnCount() {
        // Assumes the active keyboard controller is a StatView; any other value throws ClassCastException.
        StatView statFragment = (StatView) presenter.getCurrentModel().getCurrentModel();
        boolean isExpandedTable = formatSettings.isStatFrequency();
        boolean canAutoCompute = statFragment.canAutoCompute().isSingleVariable();

        int cols = 2;
        if (canAutoCompute) {
            if (!isExpandedTable) {
                cols = 1;
            }
        } else if (isExpandedTable) {
            cols = 3;
        }
        return cols;
    }

    private Class getCellClass() {
        return null;
    }

    /**
     * Inserts a row of empty cells, as wide as buildMatrixRows makes it, at index selectRow, and
     * does nothing before the matrix view exists.
     */
    private void selectColumnType(int selectRow) {
        if (matrixView == null) {
            return;
        }
        matrixView.insertRow(selectRow, buildMatrixRows());
    }

    @Override
    public void refresh() {
        if (matrixView == null) {
            return;
        }

        // In editing mode any entered data is dropped: the matrix is cut to one row, each of its
        // cells is replaced with an empty list and the selection returns to (0, 0); otherwise the
        // parent's refresh runs.
        if (isEditing()) {
            ArrayExpression matrixData = matrixView.getMatrixData();
            if (matrixData == null) {
                return;
            }
            //we change to number of columns
            matrixData.resize(1, columnCount());
            //rebuild expression list of content
            final ExpressionList[] expressionListsX = buildMatrixRows();

            // The resize runs first so that row 0 has columnCount() cells for this loop to fill.
            for (int i = 0; i < expressionListsX.length; i++) {
                matrixData.replaceCell(0, i, expressionListsX[i]);
            }
            this.matrixView.setMatrix(matrixData);

            this.matrixView.setSelected(0, 0);
        } else {
            super.refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited size button is hidden only after super.onViewCreated has set up the view.
        if (this.sizeButton != null) {
            this.sizeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMatrix2(MatrixToken matrix) {
        // getString needs the fragment to be attached, so nothing happens while getActivity() is
        // null.
        if (getActivity() == null) {
            return;
        }
        // Only these two exact names get custom column titles and a hidden name view; any other
        // matrix goes straight to the parent.
        if (matrix.getName().equals("Single-Variable(X, Freq)")
                || matrix.getName().equals("Paired-variable(X, Y)")) {
            int[] columns = matrix.getDimensions();
            // The second dimension is the column count, so a paired table with 3 columns is titled
            // x, y, frequency, and a single-variable table with 2 columns is titled x, frequency.
            int row = columns[1];
            if (matrix.getType() == TokenType.VAR_STAT_PAIRED) {
                ArrayList<CharSequence> list = new ArrayList<>();
                list.add("x");
                list.add("y");
                if (row > 2) {
                    list.add(getString(R.string.frequency));
                }
                if (matrixView != null) {
                    this.matrixView.setColumnTitles(list);
                }
            } else {
                ArrayList<CharSequence> list = new ArrayList<>();
                list.add("x");
                if (row > 1) {
                    list.add(getString(R.string.frequency));
                }

                if (matrixView != null) {
                    this.matrixView.setColumnTitles(list);
                }
            }
            // Titles are set before the parent's setMatrix2 runs, and the name view is hidden
            // after it.
            super.setMatrix2(matrix);
            if (this.nameView != null) {
                this.nameView.setVisibility(View.GONE);
            }
        } else {
            super.setMatrix2(matrix);
        }

    }

    @Override
    public void onMoveNext() {
        if (this.matrixView == null) {
            return;
        }
        if (isEditing()) {
            // The selection is cleared to (-1, -1) before the insert and the same coordinates are
            // then reselected, which leaves the cursor on the new empty row because it takes the
            // old row's index; with no selection, the row goes in at index 0.
            CellIndex selectedIndex = this.matrixView.getSelectedIndex();
            ArrayExpression matrixData = this.matrixView.getMatrixData();
            if (matrixData != null) {

                if (selectedIndex != null) {
                    this.matrixView.setSelected(-1, -1);
                    selectColumnType(selectedIndex.row);
                    this.matrixView.setSelected(selectedIndex.row, selectedIndex.column);
                } else {
                    selectColumnType(0);
                    this.matrixView.setSelected(0, 0);
                }
            }
        }
    }

    @Override
    public void onMovePrevious() {
        if (this.matrixView == null) {
            return;
        }
        if (isEditing()) {
            CellIndex selectedIndex = this.matrixView.getSelectedIndex();
            ArrayExpression matrixData = this.matrixView.getMatrixData();
            if (matrixData != null) {
                if (selectedIndex == null) {
                    return;
                }
                // After the selected row is removed, an empty table gets a fresh empty row at
                // index 0 so one row always remains. Otherwise the row above is selected, clamped
                // at 0, so deleting row 0 keeps row 0 selected.
                this.matrixView.removeRow(selectedIndex.row);
                if (this.matrixView.getRowSize() == 0) {
                    selectColumnType(0);
                    this.matrixView.setSelected(0, 0);
                } else {
                    this.matrixView.setSelected(Math.max(0, selectedIndex.row - 1), selectedIndex.column);
                }
            }
        }
    }

    @Override
    public boolean isScrolling() {
        // Scrolling is always reported as false while editing.
        if (isEditing()) {
            return false;
        }
        return super.isScrolling();
    }


    @Override
    public void moveDown() {

        // With no matrix view, no selection or no data, only the parent's moveDown runs.
        CellIndex selectedIndex = null;
        if (this.matrixView != null) {
            selectedIndex = this.matrixView.getSelectedIndex();
        }
        if (selectedIndex != null && this.matrixView.getMatrixData() != null) {
            ArrayExpression matrixExpressionList = this.matrixView.getMatrixData();
            ExpressionList[] rowData = matrixExpressionList.getRow(selectedIndex.row);
            boolean allEmpty = true;
            for (ExpressionList row : rowData) {
                if (!row.isEmpty()) {
                    allEmpty = false; // not all empty
                    break;
                }
            }
            // A row whose cells are all empty returns here without calling super.moveDown.
            if (allEmpty) {
                if (DebugLog.enabled) DebugLog.log(TAG, (Object) "moveNextEntry: all is empty");
                return;
            }
            // Assumes the active keyboard controller is a StatFragment; any other value throws
            // ClassCastException.
            StatFragment statFragment = (StatFragment) presenter.getCurrentModel().getCurrentModel();
            RegressionType regressionType = statFragment.canAutoCompute();
            int cols = columnCount();
            // fill the empty cells of the selected row with default values
            for (int col = 0; col < cols; col++) {
                // rowData is indexed up to columnCount() - 1, so the row must have at least that
                // many cells. Empty cells get 0 in column 0; column 1 gets 1 in SINGLE_VAR mode
                // and 0 otherwise; column 2 gets 1. For example, a paired row with x 3 and y empty
                // gets y set to 0.
                if (rowData[col] == null || rowData[col].isEmpty()) {
                    switch (col) {
                        case 1: { //column Y editor
                            if (regressionType == RegressionType.SINGLE_VAR) {
                                this.matrixView.setValueAt(selectedIndex.row, col,
                                        new CalcAction(new ExpressionList(new Token[]{DigitFactory.one()})), false); // frequency
                            } else {
                                this.matrixView.setValueAt(selectedIndex.row, col,
                                        new CalcAction(new ExpressionList(new Token[]{DigitFactory.zero()})), false); // y data
                            }
                            break;
                        }
                        case 0: {  // column X editor
                            this.matrixView.setValueAt(selectedIndex.row, col,
                                    new CalcAction(new ExpressionList(new Token[]{DigitFactory.zero()})), false); //xData
                            break;
                        }
                        case 2: { //column freq
                            this.matrixView.setValueAt(selectedIndex.row, col,
                                    new CalcAction(new ExpressionList(new Token[]{DigitFactory.one()})), false); // freq
                            break;
                        }
                    }
                }
            }
            // On the last row, an empty row is appended at index getRows() before super.moveDown
            // runs.
            if (selectedIndex.row == matrixExpressionList.getRows() - 1) {
                selectColumnType(matrixExpressionList.getRows());
            }
        }
        super.moveDown();
    }
}
