/*
 * Matrix-mode host that treats its display model as the matrix editor. getEditor casts the
 * inherited display model and getDisplayModel returns that editor, so both give the same object.
 * Errors raised while a cell is being edited are also shown as a long toast.
 */
package casio.calculator.matrix;

import android.widget.Toast;

import casio.calculator.CalculatorHost;
import casio.calculator.ViewModeHandler;
import com.soltavik.common.util.DensityUtils;

import java.io.IOException;
import java.nio.LongBuffer;

public class MatrixDialog extends ViewModeHandler implements MatrixContract.MatrixEditorView {
    public LongBuffer buffer;
    protected VerifyError failure;
    protected Iterable items;
    protected IOException ioError;

    public MatrixDialog(androidx.appcompat.app.AppCompatActivity activity, MatrixContract.MatrixEditor screen, CalculatorHost.KeyboardHost keyboard) {
        super(activity, screen, keyboard);
    }

    @Override
    public CalculatorHost.CalculatorScreen getDisplayModel() {
        return getEditor();
    }

    @Override
    public void handleException(Exception error) {
        MatrixContract.MatrixEditor editor = getEditor();
        // The toast appears only in editing mode; the inherited handler runs in both cases.
        if (editor.isEditing()) {
            String message = getErrorMessage(error);
            DensityUtils.showToast(getActivity(), message, Toast.LENGTH_LONG);
        }
        super.handleException(error);
    }

    @Override
    public MatrixContract.MatrixEditor getEditor() {
        return (MatrixContract.MatrixEditor) super.getDisplayModel();
    }
}
