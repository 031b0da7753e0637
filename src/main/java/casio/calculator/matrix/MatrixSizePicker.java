package casio.calculator.matrix;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import casio.help.base.BaseDialogFragment;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;

/**
 * A dialog that displays a grid of cells for selecting matrix dimensions.
 * Clicking a cell highlights the top-left rectangle up to that cell,
 * and updates a label showing "rows × columns".
 */
public class MatrixSizePicker extends BaseDialogFragment implements View.OnClickListener
{
    /**
     * Outer list is indexed by row, inner by column; only LinearLayout children of the table
     * become rows, so indices may differ from child positions.
     */
    private final ArrayList<ArrayList<View>> cellRows = new ArrayList<>();

    private SizeSelectedListener listener;
    private TextView sizeLabel;
    /**
     * Zero-based [row, column] of the last clicked cell; null until a cell is clicked, or after a
     * click on a view outside the grid.
     */
    private Integer[] selection = null;
    private int[] initialSize = null;
    private ClassLoader classLoader;

    /**
     * Creates a new instance of the dialog with an optional initial selection.
     *
     * @param listener   callback for when a size is chosen; may be null
     * @param initialSize 2-element array [rows, columns] to pre-select; may be null
     * @return a ready-to-show {@link MatrixSizePicker}
     */
    public static MatrixSizePicker newInstance(SizeSelectedListener listener, int[] initialSize)
    {
        Bundle args = new Bundle();
        MatrixSizePicker fragment = new MatrixSizePicker();
        fragment.setArguments(args);
        fragment.setListener(listener);
        fragment.setInitialSelection(initialSize);
        return fragment;
    }

    /**
     * Callback when the user confirms a matrix size.
     */
    public interface SizeSelectedListener
    {
        /**
         * @param rows    number of rows selected
         * @param columns number of columns selected
         */
        void onSizeSelected(int rows, int columns);
    }

    /**
     * Layout must contain txt_size, btn_select and table_layout, which onViewCreated looks up.
     */
    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_matrix_size;
    }

    /**
     * Always returns null.
     */
    public Integer emptySecurityException()
    {
        return null;
    }

    /**
     * Always returns null.
     */
    protected IllegalThreadStateException emptyConversionError()
    {
        return null;
    }

    /**
     * Always returns null.
     */
    protected Throwable createCause()
    {
        return null;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start, so window settings are reapplied after the dialog returns to the
        // foreground.
        configureWindow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        sizeLabel = view.findViewById(R.id.txt_size);
        buildCellGrid(view);
        bindCellClicks();
        view.findViewById(R.id.btn_select).setOnClickListener(this);
        // A simulated click on the chosen cell sets selection and the label before the user
        // touches anything.
        View target;
        // Values outside the grid's row or column count make the get calls throw
        // IndexOutOfBoundsException; a one-element array falls back to the default.
        if (initialSize != null && initialSize.length >= 2)
        {
            // convert 1-based to 0-based for array indexing
            int r = initialSize[0] - 1;
            int c = initialSize[1] - 1;
            target = cellRows.get(r).get(c);
        }
        else
        {
            // default preselect [3×3]
            target = cellRows.get(2).get(2);
        }
        onClick(target);
    }

    /**
     * Sets the callback for size selection.
     *
     * @param listener the listener to notify on confirm
     */
    public void setListener(SizeSelectedListener listener)
    {
        this.listener = listener;
    }

    /**
     * Sets the initial size to pre-select when the dialog appears.
     *
     * @param initialSize a 2-element array [rows, columns], 1-based
     */
    public void setInitialSelection(int[] initialSize)
    {
        this.initialSize = initialSize;
    }

    private void bindCellClicks()
    {
        // attach click listener to all cells in the grid
        for (ArrayList<View> row : cellRows)
        {
            for (View v : row)
            {
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // The confirm button and all cells share this listener, so any view that is not btn_select
        // is treated as a cell.
        if (view.getId() == R.id.btn_select)
        {
            onSelectConfirmed();
        }
        else
        {
            highlightSelection(view);
        }
    }

    /**
     * Assumes selection is non-null; onViewCreated always preselects a cell first.
     */
    private void onSelectConfirmed() {
        if (listener != null)
        {
            // report 1-based row & column size
            listener.onSizeSelected(selection[0] + 1, selection[1] + 1);
        }
        dismiss();
    }

    private void updateSizeLabel()
    {
        // show human-readable size
        String text = (selection[0] + 1) + " \u00d7 " + (selection[1] + 1);
        sizeLabel.setText(text);
    }

    private void buildCellGrid(View view)
    {
        // Cleared so a recreated view does not append a second copy of the grid.
        cellRows.clear();
        LinearLayout table = view.findViewById(R.id.table_layout);
        // pick up actual rows from XML
        for (int i = 0; i < table.getChildCount(); i++)
        {
            if (table.getChildAt(i) instanceof LinearLayout)
            {
                ArrayList<View> list = new ArrayList<>();
                LinearLayout row = (LinearLayout) table.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++)
                {
                    View cell = row.getChildAt(j);
                    // record coordinates in 1-based form
                    cell.setTag((i + 1) + "x" + (j + 1));
                    list.add(cell);
                }
                cellRows.add(list);
            }
        }
    }


    /**
     * Clears every cell, then presses the rectangle from [0,0] to the target inclusive; clicking
     * [1,2] presses 2 rows by 3 cells.
     */
    private void highlightSelection(final View target)
    {
        Integer[] pos = findCellPosition(target);
        for (ArrayList<View> row : cellRows)
        {
            for (View v : row)
            {
                v.setPressed(false);
            }
        }
        if (pos != null)
        {
            // highlight all cells up to the target
            for (int i = 0; i <= pos[0]; i++)
            {
                for (int j = 0; j <= pos[1]; j++)
                {
                    // Assumes each earlier row has at least pos[1]+1 cells; a shorter row throws.
                    cellRows.get(i).get(j).setPressed(true);
                }
            }
        }
        // ensure target highlight after state reset
        target.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                target.setPressed(true);
            }
        }, 50L);
        selection = pos;
        updateSizeLabel();
    }


    /**
     * Matches by identity; returns null when the view is not a grid cell.
     */
    private Integer[] findCellPosition(View target)
    {
        // locate target in grid
        for (int i = 0; i < cellRows.size(); i++)
        {
            for (int j = 0; j < cellRows.get(i).size(); j++)
            {
                if (target == cellRows.get(i).get(j))
                {
                    return new Integer[]{i, j};
                }
            }
        }
        return null;
    }
}
