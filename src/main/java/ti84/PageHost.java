/*
 * A non-instantiable holder for the Listener contract between the keyboard and the screen that
 * hosts the editor pages. Implementations own page switching and route edited expressions and
 * formatted results to the page on show.
 */
package ti84;

import casio.calculator.token.matrix.MatrixToken;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;

/**
 * The screen of the TI-84 calculator shows one editor page at a time: the home screen, the
 * graph data editor or the matrix editor.
 */
public final class PageHost {

    private PageHost() {
    }

    /**
     * What the pages' host does for the keyboard: switching pages and routing the edited
     * expression and the results to the page on show.
     */
    public interface Listener {
        void setPage(Ti84Contract.EditorPage page);

        Ti84Contract.EditorPage getCurrentPage();

        /** Writes the edited expression to the display that receives input. */
        void setExpression(ExpressionList exp);

        /** Opens the matrix editor on this matrix. */
        void setMatrix(MatrixToken matrix);

        /** Clears the history of the home screen while it is on show. */
        void refreshHomePage();

        void refreshCurrentPage();

        void handleExpressionInput(ExpressionList exp);

        /** Hands a result to the page on show, or writes it to its secondary display. */
        void handleInput(FormatResult result);

        boolean canUndo();

        boolean canRedo();

        boolean canCopy();

        boolean canPaste();
    }
}
