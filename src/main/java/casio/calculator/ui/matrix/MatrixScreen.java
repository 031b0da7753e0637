/*
 * Matrix-mode controller on top of ComputeController whose behaviour switches on whether the
 * MatrixEditor reports that it is editing. While editing, most hooks show the unsupported-function
 * message and return false, and the four direction hooks move the selected cell. When memory is
 * set, the undo, redo, selection and editable hooks instead store the edited matrix into slot A,
 * B, C or D. insertTokens evaluates the expression itself while editing and pushes the result to
 * the editor; otherwise it defers to the base class. Both menu keys open a MathMenuBuilder built
 * on the presenter.
 */
package casio.calculator.ui.matrix;

import android.view.View;

import casio.calculator.compute.ComputeController;
import casio.calculator.display.DisplayState;
import casio.calculator.matrix.MatrixContract;
import casio.calculator.matrix.MatrixHost;
import casio.calculator.mode.CalcMode;
import casio.calculator.mode.Mode;
import casio.expression.ExpressionList;
import casio.engine.rules.result.CalcAction;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.result.MatrixResult;
import casio.e.async.Job;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import com.tool.calculator.casio.fx991.es.plus.R;

public class MatrixScreen extends ComputeController<MatrixContract.MatrixEditor, MatrixContract.MatrixEditorView> implements MatrixHost
{
    @Override
    public void reset()
    {
        super.reset();
    }

    /**
     * While editing, shows the unsupported message and returns false without asking the base
     * class. isVisible, isLocked, isShifted and the three display toggles further down follow the
     * same pattern.
     */
    @Override
    public boolean isEnabled()
    {
        if (getScreen().isEditing())
        {
            showUnsupportedFunction();
            return false;
        }
        return super.isEnabled();
    }

    @Override
    public boolean isVisible()
    {
        if (getScreen().isEditing())
        {
            showUnsupportedFunction();
            return false;
        }
        return super.isVisible();
    }

    @Override
    public boolean isLocked()
    {
        if (getScreen().isEditing())
        {
            showUnsupportedFunction();
            return false;
        }
        return super.isLocked();
    }

    /**
     * Same guard with no return value: while editing, the base keypad is never shown.
     */
    @Override
    public void showKeypad()
    {
        if (getScreen().isEditing())
        {
            showUnsupportedFunction();
        }
        else
        {
            super.showKeypad();
        }
    }

    @Override
    public boolean isShifted()
    {
        if (getScreen().isEditing())
        {
            showUnsupportedFunction();
            return false;
        }
        return super.isShifted();
    }

    /**
     * Acts only when memory.get() is true and the editor is editing: it stores the edited matrix
     * into slot A and returns false. canRedo, hasSelection and isEditable do the same for B, C and
     * D. In every other case the base result is returned.
     */
    @Override
    public boolean canUndo()
    {
        if (memory.get())
        {
            if (getScreen().isEditing())
            {
                setMatrix(MatrixTokens.createMatrixAToken());
                return false;
            }
        }
        return super.canUndo();
    }

    @Override
    public boolean canRedo()
    {
        if (memory.get())
        {
            if (getScreen().isEditing())
            {
                setMatrix(MatrixTokens.createMatrixBToken());
                return false;
            }
        }
        return super.canRedo();
    }

    @Override
    public boolean hasSelection()
    {
        if (memory.get())
        {
            if (getScreen().isEditing())
            {
                setMatrix(MatrixTokens.createMatrixCToken());
                return false;
            }
        }
        return super.hasSelection();
    }

    @Override
    public boolean isEditable()
    {
        if (memory.get())
        {
            if (getScreen().isEditing())
            {
                setMatrix(MatrixTokens.createMatrixDToken());
                return false;
            }
        }
        return super.isEditable();
    }

    /**
     * Returns the editor held by ComputeController, the same object getScreen() yields in this
     * class.
     */
    @Override
    public MatrixContract.MatrixEditor convert()
    {
        return super.getScreen();
    }

    /**
     * Does nothing unless the editor is editing and holds a current matrix. In that case, t is
     * given the edited matrix's value and then loaded into the editor with setMatrix2, so the
     * editor ends up on slot t.
     */
    protected void setMatrix(MatrixToken t)
    {
        MatrixContract.MatrixEditor editor = getScreen();
        if (editor.isEditing())
        {
            MatrixToken token = editor.getMatrix();
            // copy the simplified value of the edited matrix into the target slot
            if (token != null)
            {
                t.setValue(token.getMatrix().copy());
                getScreen().setMatrix2(t);
            }
        }
    }

    /**
     * While editing, returns false without the unsupported message, unlike the guards above.
     */
    @Override
    public boolean isSpecialKey(int requestCode)
    {
        if (getScreen().isEditing())
        {
            return false;
        }
        return super.isSpecialKey(requestCode);
    }

    /**
     * Outside the editor this is the base behaviour. While editing, it cancels any running task,
     * then evaluates the current expression with a local callback. That callback shows the result
     * on the editor and turns its interactive mode off.
     */
    @Override
    public boolean insertTokens(Job.ResultCallback... callbacks)
    {
        if (!getScreen().isEditing())
        {
            return super.insertTokens(callbacks);
        }
        cancelTask();
        Job.ResultCallback callback = new Job.ResultCallback()
        {
            @Override
            public void onSuccess(FormatResult value)
            {
                // Marks the display as holding an evaluated result, stores the result's variables
                // and keeps it as the last result. clearForNewInput later checks that last result
                // for a MatrixResult.
                setDisplayState(DisplayState.EVAL_RESULT);
                storeResultVariables(value);
                setLastResult(value);
                getScreen().hideProgress();
                getScreen().showResult(value);
                getScreen().setInteractive(false);
                getScreen().notifyDataChanged();
            }

            @Override
            public void onError(Exception error)
            {
                // Errors go to the calculator context's handler, and the progress indicator is
                // hidden as on success.
                getCalculatorContext().handleException(error);
                getScreen().hideProgress();
            }
        };
        // isPlaceholderAllowed is false here, so an empty expression still goes to the engine
        // unless a subclass overrides it. When it is allowed, an empty CalcAction is reported as
        // success without evaluating anything.
        if (expression.isEmpty() && isPlaceholderAllowed())
        {
            callback.onSuccess(new CalcAction(new ExpressionList()));
        }
        else
        {
            presenter.evaluateWithEngine(expression, callback, getEvaluateConfig());
        }
        // Returns true on both the placeholder path and the engine path.
        return true;
    }

    protected boolean isPlaceholderAllowed()
    {
        return false;
    }

    @Override
    protected Mode getMode()
    {
        return CalcMode.MATRIX;
    }

    /**
     * While editing and ready, this and the next three overrides (the left, right, up and down
     * keys) move the selected cell left, right, up or down and return true.
     */
    @Override
    public boolean isDecimalMode()
    {
        if (getScreen().isEditing())
        {
            // When not ready, the key falls through to the base class even while editing.
            if (isReady())
            {
                getScreen().movePrevious();
                return true;
            }
        }
        return super.isDecimalMode();
    }

    @Override
    public boolean isDegreeMode()
    {
        if (getScreen().isEditing())
        {
            if (isReady())
            {
                getScreen().moveRight();
                return true;
            }
        }
        return super.isDegreeMode();
    }

    @Override
    public boolean isRadianMode()
    {
        if (getScreen().isEditing())
        {
            if (isReady())
            {
                getScreen().moveUp();
                return true;
            }
        }
        return super.isRadianMode();
    }

    @Override
    public boolean isGradMode()
    {
        if (getScreen().isEditing())
        {
            if (isReady())
            {
                getScreen().moveDown();
                return true;
            }
        }
        return super.isGradMode();
    }

    /**
     * With isClearAllowed true (the default), the editor is closed if the controller is ready or
     * the expression is empty. After that, the base method always runs, the display returns to
     * NORMAL and resetComputation runs.
     */
    @Override
    public boolean isMemoryEmpty()
    {
        if (isClearAllowed())
        {
            if (isReady() || expression.isEmpty())
            {
                getScreen().showEditor(false);
            }
        }
        // The base result is discarded; this override always returns false.
        super.isMemoryEmpty();
        setDisplayState(DisplayState.NORMAL);
        resetComputation();
        return false;
    }

    @Override
    public void scrollDown()
    {
        if (getScreen().isEditing())
        {
            showUnsupportedFunction();
        }
        else
        {
            super.scrollDown();
        }
    }

    /**
     * After the base reset, shows the text "Matrix" as a result only when the editor is closed,
     * the display is empty and isDefaultAllowed is true.
     */
    @Override
    protected void resetComputation()
    {
        super.resetComputation();
        if (!getScreen().isEditing())
        {
            if (getDisplay().isEmpty())
            {
                if (isDefaultAllowed())
                {
                    getScreen().showResult(new CalcAction(new ExpressionList(new Token[]{new StringToken("Matrix")})));
                }
            }
        }
    }

    @Override
    public boolean isDarkTheme()
    {
        if (getScreen().isEditing())
        {
            showUnsupportedFunction();
            return false;
        }
        return super.isDarkTheme();
    }

    @Override
    public boolean isLargeFont()
    {
        if (getScreen().isEditing())
        {
            showUnsupportedFunction();
            return false;
        }
        return super.isLargeFont();
    }

    @Override
    public boolean isHighContrast()
    {
        if (getScreen().isEditing())
        {
            showUnsupportedFunction();
            return false;
        }
        return super.isHighContrast();
    }

    /**
     * Does nothing while editing, so the expression being edited is left untouched.
     */
    @Override
    protected void clearForNewInput()
    {
        if (getScreen().isEditing())
        {
            return;
        }
        // a matrix result is replaced by the answer token
        if (lastResult instanceof MatrixResult)
        {
            expression.clear();
            expression.add(MatrixTokens.createAnswerToken());
            // The expression now holds just the answer token, so position 1 puts the cursor right
            // after it and new input follows the answer.
            getScreen().setCursorPosition(1);
        }
        else
        {
            super.clearForNewInput();
        }
    }

    /**
     * Opens the matrix menu with isShowing false; onKeySwipe below does the same with true, and
     * both return false.
     */
    @Override
    public boolean onKeyBlur(View view)
    {
        new MathMenuBuilder(presenter, false).showDefault(this, view);
        return false;
    }

    @Override
    public boolean onKeySwipe(View keyView)
    {
        new MathMenuBuilder(presenter, true).showDefault(this, keyView);
        return false;
    }

    /**
     * Hands back the calculator context from the base class as the editor view.
     */
    @Override
    public MatrixContract.MatrixEditorView getHostView()
    {
        return super.getCalculatorContext();
    }

    /**
     * The clear button returns false without reaching the base handler only while editing and
     * ready. Every other key, and clear in any other state, goes to the base handler.
     */
    @Override
    protected boolean handleKeyPress(View view)
    {
        if (view.getId() == R.id.btn_clear)
        {
            if (getScreen().isEditing())
            {
                if (isReady())
                {
                    return false;
                }
            }
        }
        return super.handleKeyPress(view);
    }

    /**
     * Subclass hooks: isDefaultAllowed gates the "Matrix" text in resetComputation, and
     * isClearAllowed gates closing the editor in isMemoryEmpty. Both return true here.
     */
    protected boolean isDefaultAllowed()
    {
        return true;
    }

    protected boolean isClearAllowed()
    {
        return true;
    }


}
