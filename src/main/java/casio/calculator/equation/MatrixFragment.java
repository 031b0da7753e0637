/*
 * Shows and keeps the coefficient grid for a polynomial, inequality or linear-system mode. The
 * mode, stored in the fragment arguments, sets the grid size and the column titles. Two
 * ArrayExpression histories of that size hold the entered expressions and their formatted results.
 * onCreate builds them fresh; onViewCreated then restores them from the saved-instance Bundle or
 * loads them from SerialDatabase files named after the mode; onSaveInstanceState and onDestroy
 * write them back. Clicking a cell copies its stored expression into the workspace, and applyValue
 * writes an evaluated result into the selected cell.
 */
package casio.calculator.equation;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.ResultDisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

import java.util.ArrayList;
import java.util.Arrays;

import casio.calculator.display.DisplayFragment;
import casio.calculator.display.DisplayState;
import casio.calculator.mode.EquationMode;
import casio.calculator.mode.InequalityMode;
import casio.calculator.mode.PolynomialMode;
import casio.calculator.mode.SystemEquationMode;
import casio.engine.rules.result.FormatResult;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.database.SerialDatabase;
import casio.serial.BundleSerializer;
import casio.util.HtmlHelper;
import casio.view.math.MathView2;
import casio.view.cell.CellIndex;

public class MatrixFragment extends DisplayFragment implements
        SolverHost.DisplayHost, MatrixView.OnCellClickListener {
    protected static final String MODE_KEY = "mode";
    /**
     * Bundle key for the selected cell; the two histories are stored under their file names as
     * keys.
     */
    private static final String FOCUS_INDEX_KEY = "focusIndex";


    private ResultDisplayView displayView;
    private MatrixView matrixView;
    private TextView titleView;
    /**
     * Entered expressions per cell, shaped getRowCount() by getColumnCount(); it is also the
     * solvers' input through getInputHistory.
     */
    private ArrayExpression answerHistory;
    /**
     * Formatted results per cell, kept the same shape as answerHistory.
     */
    private ArrayExpression resultHistory;


    public static MatrixFragment newInstance(EquationMode mode) {
        Bundle bundle = new Bundle();
        // The mode is stored serialized in the arguments, so it survives fragment recreation and
        // getMode can read it later.
        bundle.putSerializable("mode", mode);
        MatrixFragment fragment = new MatrixFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Persists both histories under the mode's file names, which loadHistories reads on the
        // next fresh start.
        SerialDatabase db = new SerialDatabase(requireContext());
        db.writeVariable(inputFileName(), answerHistory);
        db.writeVariable(resultFileName(), resultHistory);
        super.onDestroy();
    }

    /**
     * Reads back the histories and the focus cell written by onSaveInstanceState. A stored history
     * is copied in only when its size matches the current grid; otherwise the fresh one from
     * onCreate is kept. Any exception is printed, and the remaining restore steps are skipped.
     */
    private void restoreState(Bundle savedInstanceState) {
        try {
            ArrayExpression.Dimensions dimensions = new ArrayExpression.Dimensions(
                    getRowCount(),
                    getColumnCount()
            );
            BundleSerializer serializer = new BundleSerializer(requireContext());
            ArrayExpression input = serializer.readFromBundle(
                    savedInstanceState,
                    inputFileName(),
                    ArrayExpression.class,
                    true
            );
            // A size mismatch, e.g. a saved 1x3 grid against a 1x4 cubic grid, leaves
            // answerHistory as created in onCreate.
            if (input.getSize().equals(dimensions)) {
                answerHistory.assignFrom(input);
            }
            ArrayExpression result = serializer.readFromBundle(
                    savedInstanceState,
                    resultFileName(),
                    ArrayExpression.class,
                    true
            );
            if (result.getSize().equals(dimensions)) {
                resultHistory.assignFrom(result);
            }
            // Brings both histories to the grid's dimensions before the view is given
            // answerHistory.
            ensureHistories();
            if (matrixView != null) {
                matrixView.setMatrix(answerHistory);
            }
            CellIndex cellIndex = serializer.readFromBundle(
                    savedInstanceState,
                    FOCUS_INDEX_KEY,
                    CellIndex.class,
                    true
            );
            if (cellIndex != null) {
                matrixView.setSelected(cellIndex.row, cellIndex.column);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads persisted histories when there is no saved state. Each file is tried in its own try
     * block, so a failed input file still lets the result file load. Returns early when
     * formatSettings.isDebugOnly() is true, keeping the histories from onCreate.
     */
    private void loadHistories() {
        if (formatSettings.isDebugOnly()) {
            return;
        }
        ArrayExpression.Dimensions dimensions = new ArrayExpression.Dimensions(
                getRowCount(),
                getColumnCount()
        );
        SerialDatabase db = new SerialDatabase(requireContext());
        try {
            ArrayExpression input = db.loadListVariable(inputFileName());
            if (input.getSize().equals(dimensions)) {
                answerHistory.assignFrom(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ArrayExpression result = db.loadListVariable(resultFileName());
            if (result.getSize().equals(dimensions)) {
                resultHistory.assignFrom(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ensureHistories();
        if (matrixView != null) {
            matrixView.setMatrix(answerHistory);
            matrixView.setSelected(true);
        }
    }

    /**
     * Creates a missing history, or resizes one whose size differs from rows x columns, so both
     * match the grid the view shows.
     */
    private void ensureHistories() {
        ArrayExpression.Dimensions dimensions = new ArrayExpression.Dimensions(
                getRowCount(),
                getColumnCount()
        );
        if (answerHistory == null || !answerHistory.getSize().equals(dimensions)) {
            if (answerHistory == null) {
                answerHistory = new ArrayExpression(dimensions.getRows(), dimensions.getCols());
            } else {
                answerHistory.resize(dimensions.getRows(), dimensions.getCols());
            }
        }
        if (resultHistory == null || !resultHistory.getSize().equals(dimensions)) {
            if (resultHistory == null) {
                resultHistory = new ArrayExpression(dimensions.getRows(), dimensions.getCols());
            } else {
                resultHistory.resize(dimensions.getRows(), dimensions.getCols());
            }
        }
    }

    private String inputFileName() {
        EquationMode mode = getMode();
        if (mode instanceof InequalityMode) {
            // Inequality files are keyed by degree, e.g. degree 2 gives
            // SolveInequalityMode2-input.json; other modes use their key.
            return "SolveInequalityMode" + mode.getDegree() + "-input.json";
        }
        return mode.getKey() + "-input.json";
    }

    private String resultFileName() {
        EquationMode mode = getMode();
        if (mode instanceof InequalityMode) {
            // Inequality result files use the runtime class's simple name plus the degree, so each
            // InequalityMode subclass gets its own file.
            return mode.getClass().getSimpleName() +
                    mode.getDegree() +
                    "-result.json";
        }
        return getMode().getKey() + "-result.json";
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_matrix, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        displayView = view.findViewById(R.id.display_output);
        // The result display starts hidden and the grid visible; setInputVisible swaps them later.
        displayView.setVisibility(View.GONE);
        displayView.setCursorEnable(false);
        displayView.setOnClickListener(zoomOutClick);
        matrixView = view.findViewById(R.id.matrix_display_view);
        matrixView.setVisibility(View.VISIBLE);
        matrixView.setColumnTitles(createColumnTitles());
        matrixView.setOnCellClickListener(this);
        matrixView.setScrollView(view.findViewById(R.id.matrix_horizontal_scroll_view));
        titleView = view.findViewById(R.id.display_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getMode().getTitle(requireContext()));
        updateTextSize();
        // A non-null Bundle means the fragment is being recreated, so the in-memory snapshot is
        // used instead of the persisted files.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            loadHistories();
        }
    }

    @Override
    public void applyValue(ExpressionList input, FormatResult result) {
        // Does nothing when the view is gone or no cell is selected. Otherwise the cell shows the
        // FormatResult, answerHistory keeps the entered expression, and resultHistory keeps the
        // result converted to an expression.
        CellIndex index = matrixView != null ? matrixView.getSelectedIndex() : null;
        if (index == null) {
            return;
        }
        final int row = index.row;
        final int column = index.column;
        matrixView.setValueAt(row, column, result, false);
        answerHistory.setCell(row, column, input);
        resultHistory.setCell(row, column, result.toExpression(formatSettings));
    }

    @Override
    public void onCellClick(MathView2 view,
                             ExpressionList expression, int cursorIndex, int position, boolean hasResult) {
        // cursorIndex and position are used as row and column to fetch the stored expression, and
        // the cursor is placed at its end.
        ExpressionList expr = answerHistory.getCell(cursorIndex, position);
        getWorkspace().setExpression(expr);
        getWorkspace().setCursorIndex(expr.size());
        presenter.getCurrentModel().getCurrentModel().setDisplay(expr);
        // hasResult chooses between editing the expression (cursor on, display state reset) and
        // showing it as an evaluated result (cursor off, EVAL_RESULT).
        if (hasResult) {
            getWorkspace().setCursorEnable(true);
            presenter.getCurrentModel().getCurrentModel().resetDisplayState();
        } else {
            getWorkspace().setCursorEnable(false);
            presenter.getCurrentModel().getCurrentModel().setDisplayState(DisplayState.EVAL_RESULT);
        }
    }

    @Override
    public ArrayExpression getInputHistory() {
        return answerHistory;
    }

    @Override
    public void resetMatrix() {
        // Both histories are refilled through randomizeAll; then the grid is redrawn and the
        // top-left cell selected.
        answerHistory.randomizeAll();
        resultHistory.randomizeAll();
        if (matrixView != null) {
            matrixView.setMatrix(resultHistory);
            matrixView.setSelected(0, 0);
        }
    }

    @Override
    public boolean isMatrixVisible() {
        return matrixView != null && matrixView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isLastCellSelected() {
        CellIndex index = matrixView != null ? matrixView.getSelectedIndex() : null;
        // True only at the bottom-right cell, e.g. row 0, column 3 for a one-row cubic grid of
        // four columns.
        return index != null &&
                index.row == getRowCount() - 1 &&
                index.column == getColumnCount() - 1;
    }

    @Override
    public void showLegacyItems(ExpressionList expression) {
        if (displayView != null) {
            displayView.setExpression(expression);
        }
    }

    @Override
    public void setInputVisible(boolean visible) {
        // When both views exist, exactly one of the grid and the result display is visible after
        // this call.
        if (matrixView != null) {
            matrixView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (displayView != null) {
            displayView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void updateTextSize() {
        super.updateTextSize();
        if (displayView != null) {
            displayView.setTextSize(formatSettings.getFontSize());
        }
        if (matrixView != null) {
            matrixView.setFontSize(formatSettings.getFontSize());
        }
        if (titleView != null) {
            // The title is drawn at three quarters of the font size in pixels, e.g. 40 px gives a
            // 30 px title.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, formatSettings.getFontSize() * 0.75f);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BundleSerializer serializer = new BundleSerializer(requireContext());
        serializer.writeToBundle(outState, FOCUS_INDEX_KEY, matrixView.getSelectedIndex());
        // Uses the same file names as keys, so restoreState can read them back.
        serializer.writeToBundle(outState, inputFileName(), answerHistory);
        serializer.writeToBundle(outState, resultFileName(), resultHistory);
    }

    @Override
    public void moveRight() {
        // Cursor moves act only while the grid is shown.
        if (isMatrixVisible() && matrixView != null) {
            matrixView.moveRight();
        }
    }

    @Override
    public void moveUp() {
        if (isMatrixVisible() && matrixView != null) {
            matrixView.moveUp();
        }
    }

    @Override
    public void movePrevious() {
        if (isMatrixVisible() && matrixView != null) {
            matrixView.movePrevious();
        }
    }

    @Override
    public void moveDown() {
        if (isMatrixVisible() && matrixView != null) {
            matrixView.moveDown();
        }
    }

    @Override
    public void selectNext() {
        // Selecting the next cell is a move to the right.
        moveRight();
    }

    @Override
    public void moveToLastRow() {
        if (isMatrixVisible() && matrixView != null) {
            matrixView.moveToLastRow();
        }
    }

    @Override
    public void moveToFirstRow() {
        if (isMatrixVisible() && matrixView != null) {
            matrixView.moveToFirstRow();
        }
    }

    /**
     * Redraws the grid from the input history.
     */
    @Override
    public void refresh() {
        if (matrixView != null) {
            matrixView.setMatrix(answerHistory);
        }
    }

    protected final EquationMode getMode() {
        // Reads the mode stored by newInstance; requireArguments throws if the fragment has no
        // arguments.
        return (EquationMode) requireArguments().getSerializable("mode");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The histories exist before onViewCreated, so restore and load have targets to copy into
        // and the size checks can compare against them.
        initHistories();
    }

    private void initHistories() {
        answerHistory = new ArrayExpression(getRowCount(), getColumnCount());
        answerHistory.randomizeAll();
        resultHistory = new ArrayExpression(getRowCount(), getColumnCount());
        resultHistory.randomizeAll();
    }

    protected ArrayList<CharSequence> createColumnTitles() {
        EquationMode mode = getMode();
        // Column titles support at most eight columns, the size of this letter table.
        String[] alphabetSheet = {"a", "b", "c", "d", "e", "f", "g", "h"};
        if (mode instanceof SystemEquationMode) {
            // System columns are titled a, b, c and so on up to the column count, e.g. a, b, c for
            // two variables.
            return new ArrayList<>(Arrays.asList(alphabetSheet)
                    .subList(0, getColumnCount()));
        }
        // One coefficient per column, from the highest power of x down to the constant term
        ArrayList<CharSequence> arrayList = new ArrayList<>();
        // For a cubic grid (4 columns) this gives ax³, bx², cx, d; the exponent is added as
        // superscript HTML only for powers of 2 and up.
        for (int power = getColumnCount() - 1, i = 0; power >= 0; power--, i++) {
            StringBuilder titleBuilder = new StringBuilder();
            titleBuilder.append(alphabetSheet[i]);
            if (power >= 1) {
                titleBuilder.append("x");
            }
            if (power >= 2) {
                titleBuilder.append(String.format("<sup><small>%s</small></sup>", power + ""));
            }
            arrayList.add(HtmlHelper.fromHtml(titleBuilder.toString()));
        }
        return arrayList;
    }

    protected int getRowCount() {
        EquationMode mode = getMode();
        // Only system modes use more than one row, one per variable; every other mode uses a
        // single row.
        if (mode instanceof PolynomialMode) {
            return 1;
        }
        if (mode instanceof InequalityMode) {
            return 1;
        }
        if (mode instanceof SystemEquationMode) {
            return ((SystemEquationMode) mode).getVariableCount();
        }
        return 1;
    }

    protected int getColumnCount() {
        EquationMode mode = getMode();
        if (mode instanceof PolynomialMode) {
            // Polynomial and inequality grids have degree + 1 columns (3 for degree 2). System
            // grids have one column per variable plus the constant (4 for three variables). Any
            // other mode gets 1.
            return mode.getDegree() + 1;
        }
        if (mode instanceof InequalityMode) {
            return mode.getDegree() + 1;
        }
        if (mode instanceof SystemEquationMode) {
            return ((SystemEquationMode) mode).getVariableCount() + 1;
        }
        return 1;
    }
}
