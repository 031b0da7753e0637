/*
 * Matrix-mode display with two pages in a ViewFlipper: child 0 is the result page and child 1 the
 * editor page. isEditing reads which page is shown, and many screen methods branch on it, sending
 * cursor moves, history, interactivity, output and results to the input line and cell grid while
 * editing, and to the inherited display otherwise. Tapping a cell copies its expression into the
 * input line and the presenter's model; a result shown while editing is written into the selected
 * cell. The size button opens a picker that resizes the matrix. Page, cells, selection, name and
 * input line survive recreation through the saved-instance bundle.
 */
package casio.calculator.matrix;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import casio.calculator.display.DisplayState;
import casio.calculator.fragment.ComputeDisplayFragment;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.serial.BundleSerializer;
import casio.engine.rules.result.FormatResult;
import casio.calculator.token.matrix.MatrixToken;
import casio.view.ScrollableView;
import casio.view.cell.CellIndex;
import casio.view.math.MathView2;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseKeyView;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

public class MatrixDisplayFragment extends ComputeDisplayFragment
        implements MatrixContract.MatrixEditor, MatrixView.OnCellClickListener {
    public static final String TAG5 = "MatrixDisplayFragment";

    /**
     * Shows the matrix name; its text size is three quarters of the font size, and its text is
     * saved and restored.
     */
    protected TextView nameView;
    /**
     * Show expression input
     */
    protected BaseKeyView inputView;
    /**
     * Cell grid; its selected index decides which cell showResult writes into.
     */
    protected MatrixView matrixView;
    protected TextView sizeButton;
    /**
     * Set only through setMatrix2; while null, the size button does nothing.
     */
    protected MatrixToken matrix;

    /**
     * Switches between the result page and the editor page ({@link #inputView} and {@link #matrixView})
     */
    protected ViewFlipper flipper;


    public MatrixDisplayFragment() {
    }

    public static MatrixDisplayFragment newInstance() {
        Bundle args = new Bundle();
        MatrixDisplayFragment fragment = new MatrixDisplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container receives the returned view.
        View inflate = inflater.inflate(R.layout.fragment_matrix_display, container, false);
        return inflate;
    }

    @Override
    public void refresh() {
        // While the editor page is shown, the inherited refresh is skipped entirely.
        if (isEditing()) {
            return;
        }
        super.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flipper = view.findViewById(R.id.view_flipper);

        nameView = flipper.findViewById(R.id.txt_matrix_name);
        inputView = flipper.findViewById(R.id.matrix_display_input);
        inputView.setScrollView((ScrollableView) flipper.findViewById(R.id.matrix_display_input_scroll_view));

        matrixView = flipper.findViewById(R.id.matrix_display_view);
        matrixView.setScrollView((ScrollableView) flipper.findViewById(R.id.matrix_display_output_scroll_view));

        sizeButton = view.findViewById(R.id.btn_change_size);
        sizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the size picker for the whole matrix via editSelectedCell.
                editSelectedCell();
            }
        });

        // Restores page, grid data, selection, click listener, name and input line in that order;
        // an exception at any step skips every later step, including attaching the click listener.
        if (savedInstanceState != null) {
            try {
                showEditor(savedInstanceState.getBoolean(StateKeys.KEY_IN_EDITOR));

                BundleSerializer serializer = new BundleSerializer(getContext());

                ArrayExpression matrixData = serializer.readFromBundle(savedInstanceState, StateKeys.KEY_DATA, ArrayExpression.class, true);
                // Grid data and selection are applied only when the bundle held them.
                if (matrixData != null)
                    matrixView.setMatrix(matrixData);

                CellIndex selectedIndex = serializer.readFromBundle(savedInstanceState, StateKeys.KEY_SELECTED_INDEX, CellIndex.class, true);
                if (selectedIndex != null) {
                    matrixView.setSelected(selectedIndex.row, selectedIndex.column);
                }
                matrixView.setOnCellClickListener(this);

                nameView.setText(savedInstanceState.getString(StateKeys.KEY_NAME));

                ExpressionList inputData = serializer.readFromBundle(savedInstanceState, StateKeys.KEY_INPUT_DATA,
                        ExpressionList.class, true);
                inputView.setExpression(inputData);
                inputView.setCursorIndex(savedInstanceState.getInt(StateKeys.KEY_INPUT_CURSOR_POSITION));
                inputView.setCursorEnable(savedInstanceState.getBoolean(StateKeys.KEY_INPUT_CURSOR_ENABLE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            matrixView.setOnCellClickListener(this);
        }
        // Runs whether or not state was restored, so a new or recreated view gets the current font
        // size.
        updateTextSize();
    }

    @Override
    public void setHistory(ExpressionList expression) {
        // Editing implies the flipper exists, but inputView is still null-checked before the
        // history is shown in the input line.
        if (isEditing()) {
            if (inputView != null) {
                inputView.setExpression(expression);
            }
        } else {
            super.setHistory(expression);
        }
    }

    @Override
    public void setMatrix2(MatrixToken matrix) {
        // The field is stored even before the views exist, but onViewCreated does not read it, so
        // such a matrix appears only once setMatrix2 runs again.
        this.matrix = matrix;
        if (nameView != null) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(matrix.getName());
        }
        if (matrixView != null) {
            matrixView.setMatrix(matrix);
            matrixView.setOnCellClickListener(this);
            // Same call showResult uses to obtain a selection when none exists.
            matrixView.setSelected(true);
        }
    }

    @Override
    public void onCellClick(MathView2 view, ExpressionList expression, int row, int column, boolean editable) {
        inputView.setExpression(expression);
        inputView.setCursorIndex(expression.size());
        presenter.getCurrentModel().setExpressions(expression);
        if (editable) {
            inputView.setCursorEnable(true);
            presenter.getCurrentModel().getCurrentModel().resetDisplayState();
        } else {
            inputView.setCursorEnable(false);
            presenter.getCurrentModel().getCurrentModel().setDisplayState(DisplayState.EVAL_RESULT);
        }
    }

    @Override
    public void setInteractive(boolean b) {
        if (isEditing()) {
            if (inputView != null) {
                inputView.setCursorEnable(b);
            }
        } else {
            super.setInteractive(b);
        }
    }

    /**
     * Needs both a matrix and a presenter. The picker starts from the current dimensions; on
     * selection the matrix is resized in place and passed back through setMatrix2 to redraw the
     * grid and name.
     */
    protected void editSelectedCell() {
        if (matrix != null && presenter != null) {
            MatrixSizePicker picker = MatrixSizePicker.newInstance(new MatrixSizePicker.SizeSelectedListener() {
                @Override
                public void onSizeSelected(int newRow, int newColumn) {
                    // The callback runs after the picker is shown, so the field is checked again.
                    if (matrix != null) {
                        matrix.resize(newRow, newColumn);
                        setMatrix2(matrix);
                    }
                }
            }, matrix.getDimensions());
            presenter.showFragment(picker);
        }
    }

    @Override
    public void cursorLeft() {
        if (isEditing()) {
            if (inputView != null)
                inputView.moveCursorLeft();
        } else {
            super.cursorLeft();
        }
    }

    @Override
    public void cursorRight() {
        if (isEditing()) {
            if (inputView != null) {
                inputView.moveCursorRight();
            }
        } else {
            super.cursorRight();
        }
    }

    @Override
    public void cursorUp() {
        if (isEditing()) {
            if (inputView != null)
                inputView.moveCursorUp();
        } else {
            super.cursorUp();
        }
    }

    @Override
    public void cursorDown() {
        if (isEditing()) {
            if (inputView != null) {
                inputView.moveCursorDown();
            }
        } else {
            super.cursorDown();
        }
    }

    @Override
    public void finishScreen() {
        // Finishing and invalidating are left out while editing, so the editor page stays as it
        // is.
        if (!isEditing()) {
            super.finishScreen();
        }
    }

    @Override
    public void invalidate() {
        if (!isEditing()) {
            super.invalidate();
        }
    }

    @Override
    public int getCursorPosition() {
        // Reports 0 while editing if the input line does not exist yet.
        if (isEditing()) {
            if (inputView != null) {
                return inputView.getCursorIndex();
            } else {
                return 0;
            }
        } else {
            return super.getCursorPosition();
        }
    }

    @Override
    public void showResult(FormatResult result) {
        // Writes the result into the selected cell; with no selection it asks the grid to select
        // one and reads again, and if there is still none the result is dropped.
        if (isEditing()) {
            //save to cell selected
            CellIndex cellIndex = matrixView.getSelectedIndex();
            if (cellIndex == null) {
                matrixView.setSelected(true);
                cellIndex = matrixView.getSelectedIndex();
            }
            if (cellIndex != null) {
                matrixView.setValueAt(cellIndex.row, cellIndex.column, result, false);
            }
        } else {
            super.showResult(result);
        }
    }

    /**
     * @param editor if true, shows the editor page
     */
    @Override
    public void showEditor(boolean editor) {
        // Does nothing before onViewCreated sets the flipper, so isEditing stays false; index 1
        // here is the one isEditing tests for.
        if (editor) {
            if (flipper == null){
                return;
            }
            flipper.setDisplayedChild(1);
        } else {
            if (flipper == null){
                return;
            }
            flipper.setDisplayedChild(0);
        }
    }

    @Override
    public void setCursorPosition(int index) {
        if (isEditing()) {
            if (inputView != null) {
                inputView.setCursorIndex(index);
            }
        } else {
            super.setCursorPosition(index);
        }
    }

    @Override
    public void resetCursor() {
        if (isEditing()) {
            if (inputView != null) {
                inputView.setCursorIndex(0);
            }
        } else {
            super.resetCursor();
        }
    }

    @Override
    public void updateTextSize() {
        // Inherited sizing first, then the input line and grid at the font size and the name at
        // 0.75 of it in pixels, e.g. 40px font gives a 30px name.
        super.updateTextSize();
        if (inputView != null) {
            inputView.setTextSize(formatSettings.getFontSize());
        }
        if (matrixView != null) {
            matrixView.setFontSize(formatSettings.getFontSize());
        }
        if (nameView != null)
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, formatSettings.getFontSize() * 0.75f);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes every value onViewCreated reads back, under the same keys. It uses matrixView,
        // nameView and inputView without null checks, so the view must already exist.
        super.onSaveInstanceState(outState);
        outState.putBoolean(StateKeys.KEY_IN_EDITOR, isEditing());

        BundleSerializer serializer = new BundleSerializer(getContext());
        serializer.writeToBundle(outState, StateKeys.KEY_SELECTED_INDEX, matrixView.getSelectedIndex());
        serializer.writeToBundle(outState, StateKeys.KEY_DATA, matrixView.getMatrixData());
        outState.putString(StateKeys.KEY_NAME, nameView.getText().toString());

        serializer.writeToBundle(outState, StateKeys.KEY_INPUT_DATA, inputView.getExpression());
        outState.putInt(StateKeys.KEY_INPUT_CURSOR_POSITION, inputView.getCursorIndex());
        outState.putBoolean(StateKeys.KEY_INPUT_CURSOR_ENABLE, inputView.isCursorEnable());
    }

    @Override
    public void clearOutput() {
        if (isEditing()) {
            if (inputView != null) {
                inputView.clear();
            }
        } else {
            super.clearOutput();
        }
    }

    @Override
    public MathView2 getWorkspace() {
        // The input line is the workspace while editing.
        if (isEditing()) {
            return inputView;
        }
        return super.getWorkspace();
    }

    @Override
    public boolean isScrolling() {
        // Never reports scrolling while the editor page is shown.
        if (isEditing()) {
            return false;
        }
        return super.isScrolling();
    }

    @Override
    public void moveUp() {
        if (isEditing()) {
            if (matrixView != null) {
                matrixView.moveUp();
            }
        }

    }

    @Override
    public void movePrevious() {
        if (isEditing()) {
            if (matrixView != null) {
                matrixView.movePrevious();
            }
        }
    }

    @Override
    public void moveRight() {

        if (isEditing()) {
            if (matrixView != null) {
                matrixView.moveRight();
            }
        }
    }

    @Override
    public void moveDown() {
        if (isEditing()) {
            if (matrixView != null) {
                matrixView.moveDown();
            }
        }
    }

    @Override
    public void selectNext() {
        // Moving to the next cell is the same as moving right in the grid.
        moveRight();
    }

    @Override
    public void moveToFirstRow() {
        if (isEditing()) {
            if (matrixView != null) {
                matrixView.moveToFirstRow();
            }
        }
    }

    @Override
    public void moveToLastRow() {
        if (isEditing()) {
            if (matrixView != null) {
                matrixView.moveToLastRow();
            }
        }
    }

    @Override
    public boolean isEditing() {
        if (flipper != null) {
            return flipper.getDisplayedChild() == 1;
        } else {
            return false;
        }
    }

    @Override
    public MatrixToken getMatrix() {
        return matrix;
    }


    /**
     * Bundle keys shared by onSaveInstanceState and onViewCreated; changing one loses state saved
     * under the old key.
     */
    static class StateKeys {
        static final String KEY_IN_EDITOR = "is_in_editor";
        static final String KEY_SELECTED_INDEX = "matrix_selected_index";
        static final String KEY_DATA = "matrix_data";
        static final String KEY_NAME = "matrix_name";
        static final String KEY_INPUT_DATA = "matrix_input_data";
        static final String KEY_INPUT_CURSOR_POSITION = "matrix_input_cursor_position";
        static final String KEY_INPUT_CURSOR_ENABLE = "matrix_input_cursor_enable";
    }
}
