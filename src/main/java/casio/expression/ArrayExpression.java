/*
 * Holds a rectangular grid of expression lists, one per cell. It converts the grid to and from
 * numeric arrays and to and from the row/col/value map form, which toMap writes and the
 * ExpressionMap constructor reads. Row and column counts are not stored: they come from the outer
 * array and the length of its first row, so insertRow, removeRow and resize change the shape by
 * swapping in new arrays. Several setters, copy and assignFrom share row arrays or the whole grid
 * with other objects. Because of that, in-place cell edits such as fillEmpty or randomizeAll can
 * show up in more than one instance.
 */
package casio.expression;

import casio.serial.TokenException;
import casio.serial.TokenReader;
import casio.serial.TokenSerializer;
import casio.tokens.DigitFactory;
import casio.tokens.NumberToken;
import casio.expr.token.Token;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayExpression implements Serializable, Cloneable {

    /**
     * Indexed [row][col]; the column count is read from row 0, so all rows are expected to have
     * that length.
     */
    private ExpressionList[][] cells;

    /**
     * Each cell gets its own empty list, so the in-place edits of fillEmpty or randomizeAll touch
     * just that cell.
     */
    public ArrayExpression(int rows, int cols) {
        cells = new ExpressionList[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                cells[i][j] = new ExpressionList();
            }
        }
    }
    /**
     * Rebuilds a grid from the layout toMap writes: integer "row" and "col", plus a "value" list
     * of row lists whose entries are ExpressionMaps.
     */
    public ArrayExpression(ExpressionMap map) {
        TokenReader reader = new TokenReader();
        // A missing key fails here with TokenException before any cell is parsed.
        map.requireKeys("row", "col", "value");

        int rows = map.getInteger("row");
        int cols = map.getInteger("col");

        List<?> data = map.getItems("value");

        ExpressionList[][] result = new ExpressionList[rows][cols];

        // Only the first row entries, and the first col cells of each, are read; extra entries are
        // ignored, while too few make get throw IndexOutOfBoundsException.
        for (int i = 0; i < rows; i++) {
            Object rowObj = data.get(i);
            // A row that is not a List, null included, is rejected with a TokenException carrying
            // the whole map.
            if (!(rowObj instanceof List)) {
                throw new TokenException(map);
            }

            List<?> rowData = (List<?>) rowObj;

            for (int j = 0; j < cols; j++) {
                Object cellObj = rowData.get(j);

                if (!(cellObj instanceof ExpressionMap)) {
                    throw new TokenException(map);
                }

                result[i][j] = reader.parse((ExpressionMap) cellObj);
            }
        }

        this.cells = result;
    }

    /**
     * Wraps each double as a single NumberToken cell; the width comes from the first row, so at
     * least one row is required, e.g. {{1.5, 2}} becomes a 1x2 grid.
     */
    public ArrayExpression(double[][] result) {
        ExpressionList[][] cells = new ExpressionList[result.length][result[0].length];
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < result[0].length; j++) {
                cells[i][j] = new ExpressionList(new NumberToken(result[i][j]));
            }
        }
        this.cells = cells;
    }

    /**
     * Same as the double[][] form, but an empty outer array gives a 0x0 grid instead of reading
     * res[0].
     */
    public ArrayExpression(int[][] res) {
        if (res.length==0){
            cells = new ExpressionList[0][0];
        } else {
            ExpressionList[][] cells = new ExpressionList[res.length][res[0].length];
            for (int i = 0; i < res.length; i++) {
                for (int j = 0; j < res[0].length; j++) {
                    cells[i][j] = new ExpressionList(new NumberToken(res[i][j]));
                }
            }
            this.cells = cells;
        }

    }
    /**
     * With copy true only the outer array is cloned, so row arrays and cell lists stay shared with
     * the caller; with false the caller's array becomes the grid itself.
     */
    public ArrayExpression(ExpressionList[][] expressionList, boolean copy) {
        cells = copy?expressionList.clone():expressionList;
    }

    public ExpressionList getCell(int j, int k) {
        return cells[j][k];
    }

    /**
     * Stores the simplified form, unlike replaceCell and setCellFromList, which store their value
     * unsimplified.
     */
    public void setCell(int j, int k, ExpressionList expressionList) {
        cells[j][k] = expressionList.simplified();
    }

    /**
     * Copies the token references into a fresh list, so later changes to the tokens list do not
     * reach the cell.
     */
    public void setCellFromList(int row, int col, List<Token> tokens) {
        ExpressionList expressionList = new ExpressionList(tokens);
        cells[row][col] = expressionList;
    }

    /**
     * Inserts first as row j and shifts rows j onward down by one; j may run from 0 to the row
     * count. On an empty grid the new row sets the width; otherwise only the first getCols()
     * entries of first are taken, and a shorter first makes arraycopy throw.
     */
    public void insertRow(int j, ExpressionList[] first) {
        int count = cells.length==0?first.length:getCols();
        ExpressionList[][] newArray = new ExpressionList[cells.length + 1][count];

        // E.g. with 3 rows and j = 1, row 0 stays, old rows 1..2 move to 2..3, and slot 1 takes
        // the new row.
        System.arraycopy(cells, 0, newArray, 0, j);
        System.arraycopy(cells, j, newArray, j + 1, cells.length - j);
        // Copying into a new array keeps later writes to the caller's array out of the grid.
        ExpressionList[] lists = new ExpressionList[count];
        System.arraycopy(first, 0, lists, 0, count);
        newArray[j] = lists;
        cells = newArray;
    }

    /**
     * A null source is ignored; otherwise only the outer array is cloned, so row arrays and cells
     * stay shared with copied.
     */
    public void copyFrom(ArrayExpression copied) {
        if (copied==null)return;
        this.cells = copied.cells.clone();
    }

    /**
     * Fills each empty cell in place with the simplified tokens of rand; the cell objects keep
     * their identity, so any instance sharing them sees the change.
     */
    public void fillEmpty(ExpressionList rand) {
        for (ExpressionList[] cell : cells) {
            for (ExpressionList list : cell) {
                if (list.isEmpty()){
                    list.replaceWith(rand.simplified());
                }
            }
        }
    }

    /**
     * Writes the layout the ExpressionMap constructor reads: the row and column counts, plus a
     * value list of rows holding one serialized map per cell.
     */
    public void toMap(ExpressionMap param) {
        TokenSerializer serializer = new TokenSerializer();
        param.put("row", getRows());
        param.put("col", getCols());

        List<List<Object>> value = new ArrayList<>();

        for (int i = 0; i < getRows(); i++) {
            List<Object> row = new ArrayList<>();

            for (int j = 0; j < getCols(); j++) {
                ExpressionMap map = new ExpressionMap();
                serializer.write(getCell(i, j), map);
                row.add(map);
            }

            value.add(row);
        }

        param.put("value", value);
    }

    /**
     * Clones only the outer array; the row arrays are still the caller's.
     */
    public void setArray(ExpressionList[][] cells) {
        this.cells = cells.clone();
    }

    /**
     * Returns the live row array, so writes to it change the grid; getArray and getCells likewise
     * return the grid itself.
     */
    public ExpressionList[] getRow(int j) {
        return cells[j];
    }

    public ExpressionList[][] getArray() {
        return cells;
    }

    public int getRowCount() {
        return cells.length;
    }

    /**
     * Drops row j and shifts later rows up; it needs at least one row and j in range, e.g.
     * removing row 0 of 3 leaves old rows 1 and 2 as rows 0 and 1.
     */
    public void removeRow(int j) {
        ExpressionList[][] newArray = new ExpressionList[cells.length - 1][getCols()];

        System.arraycopy(cells, 0, newArray, 0, j);
        System.arraycopy(cells, j + 1, newArray, j, cells.length - j - 1);



        cells = newArray;
    }


    /**
     * Reshapes to rows by cols, keeping the cells that fit. Columns are adjusted first on the
     * existing rows; rows are then added or removed at the end, so added rows already have the new
     * width. E.g. 2x2 to 3x4: each row gains two empty cells, then one row of four empty cells is
     * appended.
     */
    public void resize(int rows, int cols) {
        int oldRows = getRows();
        // With zero rows getCols() is 0 but the loop below has nothing to visit, so the row step
        // sets the width instead.
        if (getCols() != cols){
            for (int i = 0; i < oldRows; i++) {
                ExpressionList[] old = cells[i];
                cells[i] = new ExpressionList[cols];

                for (int j=0; j<cols; j++){
                    // Cells past the old width start empty; cells past the new width are dropped.
                    if (j>=old.length){
                        cells[i][j] = new ExpressionList();
                    } else
                        cells[i][j] = old[j];
                }
            }
        }

        if (rows>getRows()){
            // Appends rows - oldRows rows; on an empty grid the first insertRow takes its width
            // from rs.
            for (int i = 0; i<rows-oldRows; i++){
                ExpressionList[] rs = new ExpressionList[cols];
                for (int j = 0; j < rs.length; j++){
                    rs[j] = ExpressionList.create();
                }
                insertRow(getRows(), rs);
            }
        } else if (rows<oldRows){
            // Trims from the bottom one row at a time.
            while (getRows()>rows){
                removeRow(getRows()-1);
            }
        }
    }

    /**
     * Stores value as given, neither simplified nor copied.
     */
    public void replaceCell(int row, int col, ExpressionList value) {
        cells[row][col] = value;
    }

    /**
     * Shares the source's grid array itself, so cell changes through either object show in both
     * until insertRow or removeRow gives one of them a new outer array.
     */
    public void assignFrom(ArrayExpression left) {
        if (left==null)return;
        this.cells = left.cells;
    }

    /**
     * Each cell gets the result of its own simplified() call on value.
     */
    public void fillAll(ExpressionList value) {
        for (int i = 0; i < getRows(); i++){
            for (int j = 0; j < getCols(); j++) {
                cells[i][j] = value.simplified();
            }
        }
    }

    public void setArrayDirect(ExpressionList[][] lists) {
        this.cells = lists;
    }

    /**
     * Object.clone is shallow: the copy's cells field refers to the same grid array as this one.
     */
    public ArrayExpression copy() {
        try {
            return (ArrayExpression) super.clone();
        } catch (CloneNotSupportedException x) {
            x.printStackTrace();
            return null;
        }
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Sets every cell in place to the single token returned by DigitFactory.zero().
     */
    public void randomizeAll() {
        for (ExpressionList[] row : cells) {
            for (ExpressionList cell : row) {
                cell.setSingle(DigitFactory.zero());
            }
        }
    }

    public ExpressionList[][] getCells() {
        return cells;
    }

    /**
     * Equal when both grids hold equal lists at every position, via Arrays.deepEquals; hashCode
     * uses the matching deepHashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ArrayExpression)) return false;

        ArrayExpression other = (ArrayExpression) obj;
        return Arrays.deepEquals(this.getArray(), other.getArray());
    }

    /**
     * Returns {rows, cols} with cols taken from row 0, or {0, 0} for an empty grid; getRows and
     * getCols rebuild this array on every call.
     */
    public int[] getDimensions() {
        if (getRowCount()>0){
            return new int[]{getRowCount(), getRow(0).length};
        } else return new int[]{0,0};
    }

    public int getRows() {
        return getDimensions()[0];
    }

    public int getCols() {
        return getDimensions()[1];
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(this.getArray());
    }

    /**
     * Immutable row/column pair with value equality, returned by getSize.
     */
    public static class Dimensions {
        private final int rows;
        private final int cols;

        public Dimensions(int rows, int cols) {
            this.rows = rows;
            this.cols = cols;
        }

        public int getRows() {
            return rows;
        }

        public int getCols() {
            return cols;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Dimensions)) return false;
            Dimensions other = (Dimensions) obj;
            return rows == other.rows && cols == other.cols;
        }

        @Override
        public int hashCode() {
            // E.g. 2 rows by 3 columns hashes to 31 * 2 + 3 = 65.
            return 31 * rows + cols;
        }
    }

    public Dimensions getSize(){
        return new Dimensions(getRows(), getCols());
    }

    @Override
    public String toString() {
        return "ArrayExpression{" +
                "array=" + Arrays.deepToString(cells) +
                '}';
    }
}
