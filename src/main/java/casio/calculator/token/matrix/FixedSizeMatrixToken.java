/*
 * Matrix token that locks its dimensions when it is built and quietly refuses assignments of any
 * other shape. The sizes come from the given matrix, from the given cell array, or from saved map
 * keys with the restored matrix as fallback. save writes the sizes back, so a round trip through
 * the map keeps the lock.
 */
package casio.calculator.token.matrix;

import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;

import com.soltavik.common.util.DebugLog;

/**
 * Matrix with fixed-size
 */

public class FixedSizeMatrixToken extends VariableMatrixToken {
    private static final String LOG_TAG = "FixedSizeMatrixToken";
    private static final String FIXED_COLUMN_KEY = "fixedColumn";
    public static final String FIXED_ROW_KEY = "fixedRow";
    protected UnsupportedClassVersionError versionError;
    private final int fixedRows;
    private final int fixedColumns;

    public FixedSizeMatrixToken(ArrayExpression matrix) {
        super(matrix);
        fixedRows = matrix.getRows();
        fixedColumns = matrix.getCols();
    }

    /**
     * super(map) must run first, because the fallback reads getMatrix(), which holds the matrix
     * only after the parent has rebuilt it from the map.
     */
    FixedSizeMatrixToken(ExpressionMap map) {
        super(map);
        this.fixedRows = map.hasKey(FIXED_ROW_KEY) ?
                map.getInteger(FIXED_ROW_KEY) : getMatrix().getRows();
        this.fixedColumns = map.hasKey(FIXED_COLUMN_KEY) ?
                map.getInteger(FIXED_COLUMN_KEY) : getMatrix().getCols();
    }

    FixedSizeMatrixToken(ExpressionList[][] initMatrix, boolean clone) {
        super(initMatrix, clone);
        fixedRows = initMatrix.length;
        // An empty array leaves rows at 0 and columns at -1, which turns off both size checks in
        // setAssociative.
        fixedColumns = initMatrix.length > 0 ? initMatrix[0].length : -1;
    }

    @Override
    public void setAssociative(ArrayExpression matrix) {
        // A non-positive fixed size skips its check. Example: a fixed 2x3 token given a 2x4 matrix
        // passes on rows, fails on columns because 4 != 3, and returns without copying, so the old
        // cells stay.
        if (fixedRows > 0 && matrix.getRows() != fixedRows) {
            if (DebugLog.enabled) {
                DebugLog.log(LOG_TAG, "setValue: wrong row size, expected " + fixedRows + " but found "
                        + matrix.getRows());
            }
            return;
        }
        if (fixedColumns > 0 && matrix.getCols() != fixedColumns) {
            if (DebugLog.enabled) {
                DebugLog.log(LOG_TAG, "setValue: wrong column size, expected " + fixedColumns + " but found "
                        + matrix.getCols());
            }
            return;
        }
        super.setAssociative(matrix);
    }

    @Override
    public void save(ExpressionMap map) {
        super.save(map);
        map.put(FIXED_ROW_KEY, fixedRows);
        map.put(FIXED_COLUMN_KEY, fixedColumns);
    }
}
