/*
 * Serializable holder of one display's state: its expression, cursor index and enabled flag, last
 * formatted result, DisplayState, scroll state, and evaluated, solved and modified flags. Every
 * field is read and written through plain getters and setters that do no checks or copying. The
 * cursor index and enabled flag mirror those that DisplayFragment keeps in its saved Bundle.
 */
package casio.calculator.display;

import casio.expression.ExpressionList;
import casio.engine.rules.result.FormatResult;
import casio.view.button.CommandMode;

import java.io.FilterOutputStream;
import java.io.Serializable;
import java.nio.IntBuffer;

public class DisplayInfo implements Serializable {
    /**
     * Public mutable buffer with no accessor; nothing in this class reads or writes it.
     */
    public StringBuilder buffer;

    /**
     * Which of NORMAL, EVAL_RESULT or SOLVE_RESULT the display is in; it is null until set.
     */
    private DisplayState resultState;
    private ExpressionList expression;
    private FormatResult lastResult;
    private CommandMode scrollState;
    private int cursorIndex;
    private boolean cursorEnable;

    private boolean evaluated;
    private boolean solved;
    private boolean modified;
    protected FilterOutputStream output;
    private NoSuchMethodException error;

    public void setCursorIndex(int cursorIndex) {
        this.cursorIndex = cursorIndex;
    }

    public void setExpression(ExpressionList expression) {
        this.expression = expression;
    }

    public void setResultState(DisplayState resultState) {
        this.resultState = resultState;
    }

    public void setLastResult(FormatResult lastResult) {
        this.lastResult = lastResult;
    }

    public void setScrollState(CommandMode scrollState) {
        this.scrollState = scrollState;
    }

    public void setCursorEnable(boolean cursorEnable) {
        this.cursorEnable = cursorEnable;
    }

    public boolean isCursorEnable() {
        return cursorEnable;
    }

    public FormatResult getLastResult() {
        return lastResult;
    }

    public void setEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    public ExpressionList getExpression() {
        return expression;
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public CommandMode getScrollState() {
        return scrollState;
    }

    public DisplayState getResultState() {
        return resultState;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public boolean isSolved() {
        return solved;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Includes only the expression, cursor index, cursor flag and last result; the state flags and
     * scroll state are left out.
     */
    public String toString() {
        return "DisplayInfo{expression=" + this.expression + ", cursorIndex=" + this.cursorIndex + ", cursorEnable=" + this.cursorEnable + ", lastResult=" + this.lastResult + "}";
    }

    /**
     * Returns null, as does getIntBuffer below.
     */
    protected IllegalAccessException getAccessError() {
        return null;
    }

    protected IntBuffer getIntBuffer() {
        return null;
    }
}
