package casio.calculator.vector;

import android.view.View;

import casio.calculator.ui.matrix.MatrixScreen;
import casio.calculator.mode.CalcMode;
import casio.calculator.mode.Mode;
import casio.expression.ExpressionList;
import casio.engine.rules.result.CalcAction;
import casio.engine.rules.result.MatrixResult;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.engine.expr.vector.ConstantFactory;

import java.io.BufferedOutputStream;
import java.io.FileWriter;
import java.io.ObjectStreamField;
import java.math.BigInteger;

/**
 * Vector-mode screen; reuses the matrix screen and swaps in the vector menu and the answer vector.
 */
public class VectorFragment extends MatrixScreen {
    public FileWriter writer;
    public ObjectStreamField streamField;
    public Void voidValue;
    public BigInteger bigValue;

    private IllegalAccessException createAccessError() {
        return null;
    }

    @Override
    public boolean canUndo() {
        // While pending and editing, this check loads vector A into the editor and reports false
        // instead of consulting the parent.
        if (pending.get()) {
            if (getEditor().isEditing()) {
                setMatrix2(ConstantFactory.vectorA());
                return false;
            }
        }
        return super.canUndo();
    }

    @Override
    public boolean canRedo() {
        if (pending.get()) {
            if (getEditor().isEditing()) {
                setMatrix2(ConstantFactory.vectorA());
                return false;
            }
        }
        return super.canRedo();
    }

    @Override
    public boolean hasSelection() {
        if (pending.get()) {
            if (getEditor().isEditing()) {
                // Same pattern as undo, but loads vector C.
                setMatrix2(ConstantFactory.vectorC());
                return false;
            }
        }
        return super.hasSelection();
    }

    @Override
    public boolean isEditable() {
        if (pending.get()) {
            if (getEditor().isEditing()) {
                // Same pattern, loads vector D.
                setMatrix2(ConstantFactory.vectorD());
                return false;
            }
        }
        return super.isEditable();
    }

    public BufferedOutputStream createOutputStream() {
        return null;
    }

    public UnsatisfiedLinkError createLinkError() {
        return null;
    }

    @Override
    protected Mode getMode() {
        return CalcMode.VECTOR;
    }

    @Override
    protected void resetComputation() {
        super.resetComputation();
        // The "Vector" caption shows only when not editing and the display is empty, after the
        // parent reset.
        if (!getEditor().isEditing() && getDisplay().isEmpty()) {
            getEditor().showAction(new CalcAction(new ExpressionList(new Token[]{new StringToken("Vector")})));
        }
    }

    @Override
    public boolean onKeyRelease(View v) {
        // false selects the plain menu; the swipe handler passes true.
        new VectorMenu(context, false).show(this, v);
        return false;
    }

    @Override
    protected void refreshVectorState() {
        // Skipped while editing so an open editor is not disturbed.
        if (getEditor().isEditing()) {
            return;
        }
        // a matrix result is stored into the answer vector
        if (result instanceof MatrixResult) {
            // Input is replaced by the single token for vector E, and the cursor moves past it by
            // one position.
            tokens.clear();
            tokens.add(ConstantFactory.vectorE());
            keyboard.moveCursor(1);
        } else {
            super.refreshVectorState();
        }
    }

    @Override
    public boolean onKeyBlur(View v) {
        clearEntry();
        return false;
    }

    @Override
    public boolean onKeySwipe(View v) {
        new VectorMenu(context, true).show(this, v);
        return false;
    }


}
