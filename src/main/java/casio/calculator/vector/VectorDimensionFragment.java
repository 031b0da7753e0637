/*
 * Lets the user switch the current vector between one row of two columns and one row of three.
 * editSelectedCell opens a single-choice dialog that preselects the size matching the matrix's
 * column count. A pick resizes the inherited matrix to one row and redisplays it through
 * setMatrix2. The dialog is shown through AutoClosableDialogHandler when an activity is attached
 * and directly otherwise.
 */
package casio.calculator.vector;

import android.content.DialogInterface;
import android.os.Bundle;

import com.soltavik.common.dialog.AutoClosableDialogHandler;
import com.tool.calculator.casio.fx991.es.plus.R;

import casio.calculator.matrix.MatrixDisplayFragment;

public class VectorDimensionFragment extends MatrixDisplayFragment {
    public static final String TAG7 = "VectorDisplayFragment";

    /**
     * Sets an empty Bundle, so getArguments() returns non-null for fragments created this way.
     */
    public static VectorDimensionFragment newInstance() {
        Bundle args = new Bundle();
        VectorDimensionFragment fragment = new VectorDimensionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private LinkageError placeholderError() {
        return null;
    }

    @Override
    protected void editSelectedCell() {
        // Does nothing without a matrix or a host from getContext(), since the dialog needs both.
        if (matrix == null || getContext() == null) return;
        int columnCount = matrix.getColumnCount();
        String[] values = {"1 x 2", "1 x 3"};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.vector_dimension));
        // Example: a column count of 2 preselects index 0 ("1 x 2"). Any other count, such as 3 or
        // 4, preselects index 1 ("1 x 3").
        int defaultSelection = columnCount != 2 ? 1 : 0;
        builder.setSingleChoiceItems(values, defaultSelection, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field is checked again because the click runs later, after the dialog is
                // shown, and the fragment may no longer hold a matrix by then.
                if (matrix != null) {
                    // first choice is a 1 x 2 vector, the second a 1 x 3 vector
                    int newColumnCount = which == 0 ? 2 : 3;
                    matrix.resize(1, newColumnCount);
                    setMatrix2(matrix);
                }
                // The dialog is cancelled after every choice, so one tap both applies the size and
                // closes it.
                dialog.cancel();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // An attached activity is required to build the handler. Without one, the plain builder
        // dialog is still shown so the user can pick a size.
        androidx.fragment.app.FragmentActivity ownerActivity = getActivity();
        if (ownerActivity != null) {
            AutoClosableDialogHandler helper = new AutoClosableDialogHandler(ownerActivity);
            helper.show(builder);
        } else {
            builder.create().show();
        }
    }

    public IllegalMonitorStateException createMonitorError() {
        return null;
    }

    protected TypeNotPresentException createTypeError() {
        return null;
    }

    public NoSuchFieldException createFieldError() {
        return null;
    }
}
