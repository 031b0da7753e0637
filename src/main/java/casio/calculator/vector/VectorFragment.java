/*
 * The vector-mode calculator screen, built on MatrixScreen. When the memory flag is set and the
 * editor is open, four parent hooks load a vector through setMatrix and return false: canUndo
 * loads A, canRedo B, hasSelection C and isEditable D. Otherwise each hook defers to the parent.
 * The screen also reports VECTOR mode and shows a "Vector" placeholder on an empty display. It
 * opens VectorMenu on key release and swipe, and after a matrix result it starts new input from
 * the answer vector.
 */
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
        // In store mode while editing, this copies the edited vector into vector A and reports
        // false instead of consulting the parent.
        if (memory.get()) {
            if (getScreen().isEditing()) {
                setMatrix(ConstantFactory.vectorA());
                return false;
            }
        }
        return super.canUndo();
    }

    @Override
    public boolean canRedo() {
        // Follows the same pattern as canUndo, but stores into vector B.
        if (memory.get()) {
            if (getScreen().isEditing()) {
                setMatrix(ConstantFactory.vectorB());
                return false;
            }
        }
        return super.canRedo();
    }

    @Override
    public boolean hasSelection() {
        if (memory.get()) {
            if (getScreen().isEditing()) {
                // Same pattern as undo, but stores into vector C.
                setMatrix(ConstantFactory.vectorC());
                return false;
            }
        }
        return super.hasSelection();
    }

    @Override
    public boolean isEditable() {
        if (memory.get()) {
            if (getScreen().isEditing()) {
                // Same pattern, stores into vector D.
                setMatrix(ConstantFactory.vectorD());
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
        // Reporting VECTOR here is what separates this screen from other MatrixScreen modes.
        return CalcMode.VECTOR;
    }

    @Override
    protected void resetComputation() {
        super.resetComputation();
        // The placeholder is added only when the editor is closed and the display is empty, so an
        // open editor or a shown result is left alone.
        if (!getScreen().isEditing() && getDisplay().isEmpty()) {
            getScreen().showResult(new CalcAction(new ExpressionList(new Token[]{new StringToken("Vector")})));
        }
    }

    @Override
    public boolean onKeyRelease(View v) {
        // Passes false for highlights; onKeySwipe opens the same menu with true.
        new VectorMenu(presenter, false).show(this, v);
        return false;
    }

    @Override
    protected void clearForNewInput() {
        // While the editor is open, the pending expression is kept unchanged.
        if (getScreen().isEditing()) {
            return;
        }
        // a matrix result is stored into the answer vector
        if (lastResult instanceof MatrixResult) {
            // The expression becomes the single answer-vector token, and the cursor is set to 1,
            // just after it, so the next key continues from that result.
            expression.clear();
            expression.add(ConstantFactory.vectorE());
            getScreen().setCursorPosition(1);
        } else {
            super.clearForNewInput();
        }
    }

    @Override
    public boolean onKeyBlur(View v) {
        // The blur key has no vector-mode function, so it only shows the unsupported notice.
        showUnsupportedFunction();
        return false;
    }

    @Override
    public boolean onKeySwipe(View v) {
        new VectorMenu(presenter, true).show(this, v);
        return false;
    }


}
