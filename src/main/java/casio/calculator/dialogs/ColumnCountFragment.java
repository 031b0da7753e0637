/*
 * Shows a dialog where the user picks a column count from a spinner and reports the choice through
 * DimSelectListener. newInstance stores the starting count in the arguments. onViewCreated turns
 * that count into a spinner position, and onClick turns the chosen position back into a count. If
 * setListener has not been called, Apply only closes the dialog and the choice is lost.
 */
package casio.calculator.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import casio.help.base.BaseDialogFragment;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.BufferedWriter;

public class ColumnCountFragment extends BaseDialogFragment
        implements View.OnClickListener {
    private static final String INITIAL_DIM_KEY = "EXTRA_INITIAL_VECTOR_DIM";

    public ClassFormatError formatError;
    private DimSelectListener listener;
    private Spinner columnSpinner;
    private StackTraceElement stackTraceElement;
    private Short shortValue;

    public ColumnCountFragment() {
    }

    /**
     * Keeps the starting count in the arguments bundle, so it survives when Android recreates the
     * fragment through the empty constructor.
     */
    public static ColumnCountFragment newInstance(int initialDim) {
        Bundle args = new Bundle();
        args.putInt(INITIAL_DIM_KEY, initialDim);

        ColumnCountFragment fragment = new ColumnCountFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // 1. Attach click listener.
        rootView.findViewById(R.id.btn_apply).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        columnSpinner = (Spinner) rootView.findViewById(R.id.spinner_column);

        // Spinner position 0 stands for two columns, so the count is offset by 2. A missing
        // argument gives 2 and position 0, and an initial count of 4 selects position 2.
        int initialDim = 2;
        if (getArguments() != null && getArguments().containsKey(INITIAL_DIM_KEY)) {
            initialDim = getArguments().getInt(INITIAL_DIM_KEY);
        }
        columnSpinner.setSelection(initialDim - 2);
    }

    public void setListener(DimSelectListener dimSelectListener) {
        this.listener = dimSelectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_column_count;
    }

    public BufferedWriter emptySecurityException() {
        return null;
    }

    public Short emptyConversionError() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                if (listener != null) {
                    // Undoes the offset from onViewCreated, so position 1 gives 3 columns.
                    int selectedDim = columnSpinner.getSelectedItemPosition() + 2;
                    listener.onDimSelected(selectedDim);
                }
            // Apply has no break and falls through to this case, so both buttons close the dialog.
            // Apply notifies the listener first when one is set.
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Receives the spinner position plus 2, the same mapping onViewCreated uses in reverse.
     */
    public interface DimSelectListener {
        void onDimSelected(int selectedDim);
    }
}
