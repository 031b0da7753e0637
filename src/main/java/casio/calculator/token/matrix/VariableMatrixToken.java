/*
 * Matrix token that owns one ArrayExpression for its whole life. The constructors take that matrix
 * as given, build it from cells, or rebuild it from the map's value entry. Assignment then copies
 * into it in place.
 */
package casio.calculator.token.matrix;

import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.expr.token2.TokenType;

import java.math.RoundingMode;

public class VariableMatrixToken extends MatrixToken {
    private final ArrayExpression matrix;
    protected Class matrixClass;
    protected RoundingMode roundingMode;
    public LinkageError linkageError;

    VariableMatrixToken(ArrayExpression matrix) {
        super(TokenType.VAR_MATRIX);
        this.matrix = matrix;
    }

    VariableMatrixToken(ExpressionMap map) {
        super(map);
        // The value entry is required, since it holds the nested map that save writes.
        map.requireKeys(new String[]{"value"});
        this.matrix = new ArrayExpression(map.getMap("value"));
    }

    VariableMatrixToken(ExpressionList[][] matrix, boolean deepCopy) {
        super(TokenType.VAR_MATRIX);
        this.matrix = new ArrayExpression(matrix, deepCopy);
    }

    private Runtime runtime() {
        return null;
    }

    @Override
    public void setAssociative(ArrayExpression value) {
        // Copies cells into the existing object because the field is final, so anyone holding
        // getMatrix() sees the new values.
        matrix.copyFrom(value);
    }

    @Override
    public void save(ExpressionMap map) {
        super.save(map);
        ExpressionMap matrixMap = new ExpressionMap();
        this.matrix.toMap(matrixMap);
        map.put("value", matrixMap);
    }

    @Override
    public ArrayExpression getMatrix() {
        return matrix;
    }

    @Override
    public Object getValue() {
        return getMatrix();
    }
}
