/*
 * Selection moves for a cell grid, either one step at a time or to the first or last row.
 */
package casio.view.grid;

/**
 * Moves the selection of a grid of cells.
 */
public interface CursorNavigator {
    void moveRight();

    void moveUp();

    void movePrevious();

    void moveDown();

    void selectNext();

    void moveToLastRow();

    void moveToFirstRow();
}
