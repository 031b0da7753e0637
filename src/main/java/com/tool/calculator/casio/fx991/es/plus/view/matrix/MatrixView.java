/*
 * Shows an ArrayExpression as a table of ResultDisplayView cells, with thin divider rows and cells
 * between them, an optional header row of column titles and an optional leading title per row.
 * setMatrix, setColumnTitles and setRowTitles rebuild every child through display(), while
 * insertRow and removeRow change matrixData, the cells array and the child rows in place.
 * Selection lives in selectedIndex: the move methods wrap around the grid edges and all go through
 * setSelected to selectCell, which toggles the cell's selected state, notifies the
 * OnCellClickListener and scrolls the attached ScrollableView. cellPositions maps each cell view
 * back to its index for click handling and is rebuilt after every row change.
 */
package com.tool.calculator.casio.fx991.es.plus.view.matrix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import casio.calculator.matrix.MatrixEditor;
import casio.engine.rules.result.FormatResult;
import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.settings.PreferenceStore;
import casio.view.Marker;
import casio.view.ScrollableView;
import casio.view.cell.CellIndex;
import casio.view.grid.CursorNavigator;
import casio.view.divider.DividerFactory;
import casio.view.math.MathView2;

import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.calcbutton.CalcAutofitTextButton;
import com.tool.calculator.casio.fx991.es.plus.view.display.ResultDisplayView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * This is a table view of calculator buttons {@link R.layout#matrix_entry}
 * {@link MatrixTokens}
 */
public class MatrixView extends TableLayout implements View.OnClickListener,
        MatrixEditor, CursorNavigator {
    private final TableLayout.LayoutParams headerParams = new TableLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    private final TableLayout.LayoutParams cellParams = new TableLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    /**
     * Reverse lookup from a cell view to its row and column, used by onClick and scrollToView; it
     * must be refreshed whenever rows shift.
     */
    private final HashMap<View, CellIndex> cellPositions = new HashMap<>();
    /**
     * Held weakly so setFontSize can resize title views that are still alive without keeping
     * removed ones in memory.
     */
    private final ArrayList<WeakReference<CalcAutofitTextButton>> titleViews = new ArrayList<>();
    // Data
    private ArrayExpression matrixData;
    /**
     * Cell views indexed [row][column], parallel to matrixData; null until the first non-empty
     * display.
     */
    private ResultDisplayView[][] cells;
    private OnCellClickListener cellClickListener;
    private ScrollableView scrollView;
    private PreferenceStore layoutMetrics;
    /*
     * Row and col highlight titles
     */
    private ArrayList<CharSequence> columnTitles = new ArrayList<>();
    private List<String> rowTitles = new ArrayList<>();
    private boolean hasColumnTitles = false;
    private boolean hasRowTitles = false;
    /**
     * Number of children above the first data row: 2 without column titles (top spacer and
     * spacer), 3 with them (spacer, header, spacer).
     */
    private int headerRowCount = 0;
    // Input engine state
    private CellIndex selectedIndex = null;

    public MatrixView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @SuppressLint("InflateParams")
    private void addTitleRow() {
        // Reset because display() rebuilds every child, so the count starts again from zero.
        headerRowCount = 0;
        // Titles and cells use 0.7 of the stored font size, applied as pixels to the titles.
        float fontSize = layoutMetrics.getFontSize() * 0.7f;
        // The top spacer always takes child index 0, so a header row or the closing spacer follows
        // it.
        addSpacerRow(0, 1);
        headerRowCount++;
        if (hasColumnTitles && !columnTitles.isEmpty()) {
            TableRow headerRow = newRow();
            addSpacerCell(headerRow, 1);
            //add title row
            for (CharSequence string : columnTitles) {
                CalcAutofitTextButton cellView = (CalcAutofitTextButton) LayoutInflater.from(getContext())
                        .inflate(R.layout.matrix_title, null);
                cellView.setText(string);
                cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                headerRow.addView(cellView, newWeightedParams());
                addSpacerCell(headerRow, 1);
                titleViews.add(new WeakReference<>(cellView));
            }
            addView(headerRow, headerParams);
            headerRowCount++;
        }
        // The closing spacer goes at index 1 without titles or 2 with them, which makes data rows
        // start at headerRowCount.
        addSpacerRow(headerRowCount, 1);
        headerRowCount++;
    }

    private void addSpacerRow(int index, float dpHeight) {
        // Converts dp to pixels for the current screen density, so a height of 1 dp becomes at
        // least one pixel on dense screens.
        int pHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpHeight,
                getResources().getDisplayMetrics());
        LayoutParams layout = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pHeight);
        addView(DividerFactory.create(getContext(), 1), index, layout);
    }

    private void selectCell(int row, int column, boolean byUserActions) {
        if (cells == null) {
            return;
        }

        //de-select current
        if (selectedIndex != null && selectedIndex.row < getRowSize() && selectedIndex.column <= getColSize()) {
            ResultDisplayView selectedCellView = cells[selectedIndex.row][selectedIndex.column];
            selectedCellView.setSelected(false);
        }

        // An out-of-range target such as (-1, -1) from setSelected(false) clears the selection and
        // does not notify the listener or scroll.
        if (row < 0 || row >= getRowSize()
                || column < 0 || column >= getColSize()) {
            this.selectedIndex = null;
            return;
        }
        this.selectedIndex = new CellIndex(row, column);
        //select the new one
        ResultDisplayView newSelectedCell = cells[row][column];
        newSelectedCell.setSelected(true);
        // Passes the listener the expression from matrixData, not from the view, so the model and
        // the view must stay in step.
        ExpressionList token = matrixData.getCell(row, column);
        if (cellClickListener != null) {
            cellClickListener.onCellClick(newSelectedCell, token, row, column, byUserActions);
        }
        scrollToView(newSelectedCell);
    }

    /**
     * Builds one data row and inserts it at child index insertAt, with its divider row at insertAt
     * + 1, and records every cell in the cells array and in cellPositions.
     */
    @SuppressLint("InflateParams")
    private void addDataRow(int rowIndex, int insertAt, ResultDisplayView[][] cells,
                            ExpressionList[][] newContent, float fontSize) {
        TableRow dataRow = newRow();
        //start row
        addSpacerCell(dataRow, 1);

        if (hasRowTitles) {
            String title = "";
            // A missing title gets an empty string, so with two titles the row at index 2 shows a
            // blank title cell.
            if (rowTitles.size() - 1 >= rowIndex) {
                title = rowTitles.get(rowIndex);
            }
            CalcAutofitTextButton cellView = (CalcAutofitTextButton) LayoutInflater.from(getContext())
                    .inflate(R.layout.matrix_title, null);
            cellView.setText(title);
            cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            // A fixed width of 200 pixels for the row title.
            cellView.setWidth(200);
            TableRow.LayoutParams cellParams = newWeightedParams();
            cellParams.gravity = Gravity.CENTER_VERTICAL;
            dataRow.addView(cellView, cellParams);
            addSpacerCell(dataRow, 1);
            titleViews.add(new WeakReference<>(cellView));
            // Column 0 is the leading spacer cell, because each row begins with a spacer before
            // the title.
            setColumnShrinkable(0, true); //set title to shrinkable
        }
        //add cells
        for (int i = 0; i < newContent[rowIndex].length; i++) {
            ResultDisplayView cellView = (ResultDisplayView) LayoutInflater.from(getContext())
                    .inflate(R.layout.matrix_entry, null);
            cellView.setFocusable(true);
            cellView.setClickable(true);
            ExpressionList content = newContent[rowIndex][i];
            cellView.setExpression(content);
            cellView.setOnClickListener(this);
            cellView.setTextSize(fontSize);
            dataRow.addView(cellView, newWeightedParams());
            addSpacerCell(dataRow, 1);
            cells[rowIndex][i] = cellView;
            cellPositions.put(cellView, new CellIndex(rowIndex, i));
            // The tag holds the position as text, for example "[1;2]".
            cellView.setTag("[" + rowIndex + ";" + i + "]");
        }
        //end row
        addView(dataRow, insertAt, cellParams);
        addSpacerRow(insertAt + 1, 1);
    }

    /**
     * Parse xml attributes
     *
     * @param context - parent context
     * @param attrs   - attributes
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        layoutMetrics = new PreferenceStore(context);
        //get attributes
        int rows = -1;
        int cols = -1;
        if (attrs != null) {
            // Reads index 0 as the column count and index 1 as the row count; both stay -1 when
            // absent.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MatrixView);
            cols = array.getInt(0, -1);
            rows = array.getInt(1, -1);
            array.recycle();
        }

        // The layout preview always shows a matrix, 1×3 by default, with random values and the
        // first cell selected, while at runtime a matrix is built only when both attributes are
        // positive.
        if (isInEditMode()) {
            ArrayExpression empty = MatrixTokens.createZeroMatrix(rows > 0 ? rows : 1, cols > 0 ? cols : 3);
            empty.randomizeAll();
            setMatrix(MatrixTokens.fromMatrix(empty));
            setSelected(0, 0);
        } else if (rows > 0 && cols > 0) {
            ArrayExpression empty = MatrixTokens.createZeroMatrix(rows, cols);
            empty.randomizeAll();
            setMatrix(MatrixTokens.fromMatrix(empty));
        }
    }

    /**
     * Scrolls the ScrollableView only when the view's top-left corner lies outside the visible
     * area, and does nothing when no scroll view is attached.
     */
    private void scrollToView(final View view) {
        if (scrollView == null) {
            return;
        }
        Rect r = new Rect();
        //compute position
        offsetDescendantRectToMyCoords(view, r);
        CellIndex cellIndex = cellPositions.get(view);
        boolean scroll = false;
        // When a cell in the last row reports the origin as its position, no target can be
        // computed from it, so the view scrolls 130 pixels right after 300 ms instead.
        if (cellIndex != null && cellIndex.row == (getRowSize() - 1) && r.left == 0 && r.top == 0) {
            // last row at the origin: scroll after a delay
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollBy(130, 0);
                }
            }, 300);
            return;
        }

        // For example, with scrollY 0, a height of 500 and r.top 620, the corner is below the
        // viewport, so the view smooth-scrolls to (r.left, 620).
        if (scrollView.getScrollY() > r.top || scrollView.getScrollY() + scrollView.getHeight() < r.top
                || scrollView.getScrollX() > r.left
                || (scrollView.getScrollX() + scrollView.getWidth() < r.left)) {
            scroll = true;
        }
        if (!scroll) {
            return;
        }
        scrollView.smoothScrollTo(r.left, r.top);
    }

    private void addSpacerCell(TableRow headerRow, float dpWidth) {
        int pWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpWidth,
                getResources().getDisplayMetrics());
        // The width is the dp value in pixels and the height fills the row, giving a thin vertical
        // divider.
        TableRow.LayoutParams layout = new TableRow.LayoutParams(pWidth, LayoutParams.MATCH_PARENT);
        headerRow.addView(DividerFactory.create(getContext(), 0), layout);
    }

    /**
     * set headers, re-create lot of new views
     *
     * @param matrixToken - input matrix
     */
    private void display(ExpressionList[][] matrixToken) {
        if (DebugLog.DEBUG) {
            DebugLog.log("class_BsFRaFqidYkLzppWVZwSCmgskRSgHh",
                    (Object) ("display() called with: matrixToken = [" + Arrays.deepToString(matrixToken) + "]"));
        }
        // Clearing the children, positions, title refs and selection together keeps them
        // consistent with the new matrix.
        removeAllViews();
        cellPositions.clear();
        titleViews.clear();
        selectedIndex = null;

        addTitleRow();

        // With no rows only the header is built and cells keeps its previous array.
        if (matrixToken.length == 0) {
            return;
        }

        createCells(matrixToken);

        requestLayout();
        invalidate();
    }

    /**
     * Rebuilds the view-to-index map from the cells array after rows shift, so clicks map to the
     * new positions.
     */
    private void refreshCellPositions() {
        cellPositions.clear();
        if (cells != null) {
            for (int i = 0; i < getRowSize(); i++) {
                for (int j = 0; j < getColSize(); j++) {
                    cellPositions.put(cells[i][j], new CellIndex(i, j));
                }
            }
        }
    }

    private void createCells(ExpressionList[][] matrixToken) {
        // The column count is taken from the first row; every row is assumed to have that length.
        int rows = matrixToken.length;
        int cols = matrixToken[0].length;

        float fontSize = layoutMetrics.getFontSize() * 0.7f;
        cells = new ResultDisplayView[rows][cols];
        for (int i = 0; i < rows; i++) {
            // Each matrix row takes two children, the row and its divider, so row i goes to i*2 +
            // headerRowCount; with titles, row 1 lands at index 5.
            addDataRow(i, i * 2 + getHeaderViewCount(), cells, matrixToken, fontSize);
        }
    }

    private TableRow newRow() {
        TableRow dataRow = new TableRow(getContext());
        dataRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return dataRow;
    }

    private TableRow.LayoutParams newWeightedParams() {
        TableRow.LayoutParams cellParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        cellParams.weight = 1;
        return cellParams;
    }

    /**
     * the matrix is empty?
     *
     * @return true if no have cells
     */
    private boolean isCellGridEmpty() {
        // True when no grid has been built yet, when it has no rows, or when its first row has no
        // columns.
        return cells == null || cells.length <= 0 || cells[0].length <= 0;
    }

    private int getHeaderViewCount() {
        return headerRowCount;
    }

    /**
     * Returns null before any grid exists; indices outside the grid throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public MathView2 getCell(int row, int col) {
        if (cells != null) {
            return cells[row][col];
        }
        return null;
    }

    @Override
    @Marker
    public void removeRow(final int index) {
        // The model is updated first and the views only when a grid exists.
        if (matrixData == null) return;
        matrixData.removeRow(index);
        if (cells == null) return;
        ResultDisplayView[][] newCells = new ResultDisplayView[cells.length - 1][getColSize()];
        // Copies the rows before index, then shifts the rows after it up by one; for example,
        // removing row 1 of 3 keeps rows 0 and 2.
        System.arraycopy(cells, 0, newCells, 0, index);
        System.arraycopy(cells, index + 1, newCells, index, cells.length - index - 1);
        cells = newCells;
        /* update views*/
        int viewIndex = (index * 2) + 1 + getHeaderViewCount();
        removeViewAt(viewIndex);
        viewIndex = index * 2 + getHeaderViewCount();
        removeViewAt(viewIndex);
        refreshCellPositions();
    }

    /**
     * Inserts a row into the model, then into the cells array, then as new child views.
     */
    @Override
    @Marker
    public void insertRow(int index, ExpressionList[] newContent) {
        if (matrixData == null) return;
        matrixData.insertRow(index, newContent);
        if (cells == null) return;
        // An empty grid has no first row to read the width from, so the new row's length is used.
        ResultDisplayView[][] newCells = new ResultDisplayView[cells.length + 1][cells.length == 0 ? newContent.length : getColSize()];
        System.arraycopy(cells, 0, newCells, 0, index);
        // Shifts rows from index onward down by one, leaving cells[index] null for addDataRow to
        // fill.
        System.arraycopy(cells, index, newCells, index + 1, cells.length - index);
        cells = newCells;
        /* update views*/
        float fontSize = layoutMetrics.getFontSize() * 0.7f;
        // Reads from matrixData, which already holds the inserted row, so addDataRow finds the new
        // content at rowIndex; with headerRowCount 2 and index 1 the row goes to child 4 and its
        // divider to child 5.
        addDataRow(index, index * 2 + getHeaderViewCount(), cells, matrixData.getArray(), fontSize);
        refreshCellPositions();
    }

    /**
     * Applies the same 0.7 scale as the build path; cells take the value through their own
     * setTextSize and titles take it in pixels.
     */
    @Override
    public void setFontSize(int fontSize) {
        float fontSizeNew = fontSize * 0.7f;
        if (cells != null) {
            for (ResultDisplayView[] row : cells) {
                for (ResultDisplayView cell : row) {
                    if (cell != null) {
                        cell.setTextSize(fontSizeNew);
                    }
                }
            }
        }
        for (WeakReference<CalcAutofitTextButton> value : titleViews) {
            CalcAutofitTextButton title = value.get();
            // Skips title views whose weak references have been cleared.
            if (title != null) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeNew);
            }
        }
    }


    /**
     * Get the number columns in view
     *
     * @return the number
     */
    public int getColSize() {
        // Returns 0 both before any grid exists and for a grid with no rows; otherwise the first
        // row's length.
        if (cells != null && cells.length == 0) {
            return 0;
        }
        return cells != null ? cells[0].length : 0;
    }

    public ArrayExpression getMatrixData() {
        return matrixData;
    }

    /**
     * @return return -1 if not have cells
     */
    public int getRowSize() {
        // Returns -1 before any grid exists, unlike getColSize; the callers check for a size
        // greater than 0, so both cases count as empty.
        if (cells == null) {
            return -1;
        }
        return cells.length;
    }

    public CellIndex getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Moves in row order: past the last column it goes to the next row, and past the last cell
     * back to (0, 0); in a 2×3 grid, (0,2) becomes (1,0) and (1,2) becomes (0,0).
     */
    @Override
    public void moveRight() {
        if (isCellGridEmpty()) {
            return;
        }
        //go right
        if (selectedIndex == null) {
            setSelected(0, 0);
            return;
        }
        int row = selectedIndex.row;
        int col = selectedIndex.column + 1;
        if (col >= getColSize()) {
            row++;
            if (row >= getRowSize()) {
                row = 0;
            }
            col = 0;
        }
        setSelected(row, col);
    }

    @Override
    public void moveUp() {
        if (isCellGridEmpty()) {
            return;
        }
        if (selectedIndex == null) {
            setSelected(0, 0);
            return;
        }
        int row = selectedIndex.row;
        int col = selectedIndex.column;
        // Moving up from row 0 wraps to the last row in the same column.
        row -= 1;
        if (row < 0) {
            row = getRowSize() - 1;
        }
        setSelected(row, col);
    }

    @Override
    public void movePrevious() {
        if (isCellGridEmpty()) {
            return;
        }
        //go left
        if (selectedIndex == null) {
            // With no selection, moving back starts from the last cell rather than the first.
            setSelected(getRowSize() - 1, getColSize() - 1);
            return;
        }
        int row = selectedIndex.row;
        int col = selectedIndex.column - 1;
        // Before the first column it goes to the end of the previous row, and from (0,0) to the
        // last cell.
        if (col < 0) {
            row--;
            if (row < 0) {
                row = getRowSize() - 1;
            }
            col = getColSize() - 1;
        }
        setSelected(row, col);
    }

    @Override
    public void moveDown() {
        if (isCellGridEmpty()) {
            return;
        }
        if (selectedIndex == null) {
            setSelected(0, 0);
            return;
        }
        int row = selectedIndex.row;
        int col = selectedIndex.column;
        row += 1;
        // Moving down from the last row wraps to row 0 in the same column.
        if (row >= getRowSize()) {
            row = 0;
        }
        setSelected(row, col);
    }

    @Override
    public void selectNext() {
        moveRight();
    }

    @Override
    public void moveToLastRow() {
        if (isCellGridEmpty()) {
            return;
        }
        if (selectedIndex == null) {
            setSelected(0, 0);
            return;
        }
        // Keeps the current column and jumps to the last row.
        setSelected(getRowSize() - 1, selectedIndex.column);
    }

    @Override
    public void moveToFirstRow() {
        if (isCellGridEmpty()) {
            return;
        }
        if (selectedIndex == null) {
            setSelected(0, 0);
            return;
        }
        setSelected(0, selectedIndex.column);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ResultDisplayView) {
            // Clicks on views that are not registered cells are ignored.
            CellIndex pos = cellPositions.get(v);
            if (pos != null) {
                // Marked as a user action, unlike setSelected, which passes false to the listener.
                selectCell(pos.row, pos.column, true);
            }
        }
    }

    /**
     * Set or hide the column title list
     *
     * @param titles to display
     */
    public void setColumnTitles(ArrayList<CharSequence> titles) {
        // An empty list hides the header row; the list object is stored as given, not copied.
        hasColumnTitles = !(titles.isEmpty());
        this.columnTitles = titles;
        //redraw
        if (matrixData != null) {
            display(matrixData.getArray());
        }
    }

    @Override
    public void setMatrix(ArrayExpression src) {
        this.matrixData = src;
        // A full rebuild, which also clears the selection.
        display(matrixData.getArray());
    }

    @Override
    public void setMatrix(MatrixToken token) {
        setMatrix(token.getMatrix());
    }

    public void setOnCellClickListener(OnCellClickListener cellClickListener) {
        this.cellClickListener = cellClickListener;
    }

    /**
     * Enable or hide the row titles
     *
     * @param titles string list
     */
    public void setRowTitles(List<String> titles) {
        this.hasRowTitles = !(titles.isEmpty());
        this.rowTitles = titles;
        //redraw
        if (matrixData != null) {
            display(matrixData.getArray());
        }
    }

    public void setScrollView(ScrollableView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void setSelected(int row, int col) {
        selectCell(row, col, false);
    }

    /**
     * Enabling keeps an existing selection or selects the first cell of a non-empty grid;
     * disabling, or enabling on an empty grid, clears the selection through the out-of-range index
     * (-1, -1).
     */
    @Override
    public void setSelected(boolean enable) {
        if (enable) {
            if (selectedIndex != null) {
                return;
            }
            if (getRowSize() > 0 && getColSize() > 0) {
                setSelected(0, 0);
                return;
            }
        }
        setSelected(-1, -1);
    }

    @Override
    @Marker
    public void setValueAt(int row, int col, FormatResult newValue, boolean shift) {
        // Does nothing unless both the grid and the model exist.
        if (cells != null && matrixData != null) {
            // The model stores the result's input form and the cell shows its output form.
            matrixData.replaceCell(row, col, newValue.getInput());
            cells[row][col].setExpression(newValue.getOutput());
            // Re-selecting the cell notifies the listener with fromUser false and scrolls the cell
            // into view.
            if (shift) {
                setSelected(row, col);
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Cell was clicked
     */
    public interface OnCellClickListener {
        /**
         * On view clicked on {@link ResultDisplayView}
         *
         * @param view           - cell
         * @param expressionList - the tokens in cell
         * @param row            - cell row index
         * @param col            - cell column index
         * @param fromUser       - from user or caller
         */
        void onCellClick(MathView2 view, ExpressionList expressionList, int row, int col,
                          boolean fromUser);
    }
}
