/*
 * Immutable cell position that can be serialized.
 */
package casio.view.cell;

import java.io.Serializable;

/**
 * Row and column of a cell in a matrix or table view.
 */
public class CellIndex implements Serializable {
    public final int row;
    public final int column;

    public CellIndex(int row, int column) {
        this.row = row;
        this.column = column;
    }

    @Override
    public String toString() {
        // Prints the row, then the column, e.g. row 2, column 3 gives [2;3].
        return "[" + row + ";" + column + "]";
    }
}
