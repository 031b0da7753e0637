/*
 * Abstract base for matrix-valued tokens. Subclasses choose only where the ArrayExpression lives,
 * through getMatrix, and how assignment writes into it, through setAssociative. Every other
 * operation here (sizing, row and column access, comparison, flattening and text output) reads
 * through getMatrix. setValue and getValue route the generic token value API to those two methods.
 * Tokens act as symbolic postfix operands, with precedence 290 when built from a name and type.
 */
package casio.calculator.token.matrix;

import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.format.ExpressionFormatter;
import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.engine.expr.vector.ConstantFactory;
import casio.engine.token.source.MatrixSource;

import java.io.InputStream;

/**
 * The matrix token, can be multiple rows or multiples columns
 */

public abstract class MatrixToken extends Token implements MatrixSource {
    public InputStream stream;
    public IllegalThreadStateException threadError;


    public MatrixToken(ExpressionMap exp) {
        super(exp);
    }

    protected MatrixToken(TokenType type) {
        this("", type);
    }

    protected MatrixToken(String name, TokenType type) {
        super(name, type);
        this.precedence = 290;
    }

    private AssertionError assertionError() {
        return null;
    }

    private ExceptionInInitializerError initializerError() {
        return null;
    }

    /**
     * Set the value to this matrix token
     *
     * @param matrix - the matrix will assign
     */
    public abstract void setAssociative(ArrayExpression matrix);

    @Override
    public void save(ExpressionMap map) {
        super.save(map);
        // Tags the saved map as a matrix token after the parent's fields are written.
        map.put("tokenClass", "matrix");
    }

    @Override
    public void setValue(Object value) {
        // Casts without checking, so a value that is not an ArrayExpression throws
        // ClassCastException before any subclass code runs.
        setAssociative((ArrayExpression) value);
    }

    @Override
    public String getSymbol() {
        return String.format("",
                super.getSymbol(), getRowCount(), getColumnCount());
    }

    public ExpressionList[] getRow(int row) {
        // Valid rows run from 0 to rowCount-1. Any other index throws IllegalArgumentException
        // that reports the row count.
        if (row < 0 || row >= getMatrix().getRowCount()) {
            throw new IllegalArgumentException("Not enough rows, max size of row is " + getMatrix().getRowCount());
        }
        return getMatrix().getRow(row);
    }

    public ExpressionList[] getColumn(int col) {
        // The column bound comes from the width of row 0, so the matrix is treated as rectangular.
        if (col < 0 || col >= getMatrix().getRow(0).length) {
            throw new IllegalArgumentException("Not enough columns");
        }
        // Collects index col from each row, top to bottom. For a 3x2 matrix and col 1, the result
        // has 3 entries.
        ExpressionList[] column = new ExpressionList[getMatrix().getRowCount()];
        for (int i = 0; i < getMatrix().getRowCount(); i++) {
            column[i] = getMatrix().getRow(i)[col];
        }
        return column;
    }

    /**
     * Resize the matrix
     *
     * @param rows - the rows will resize
     * @param cols - the columns will resize
     */
    public void resize(int rows, int cols) {
        getMatrix().resize(rows, cols);
    }

    /**
     * Get the matrix value
     *
     * @return the stored matrix
     */
    public abstract ArrayExpression getMatrix();

    @Override
    public Object getValue() {
        return getMatrix();
    }

    @Override
    public int compare(Token o) {
        // A nonzero base comparison wins. After that the result is only 0 or -1, so it tests
        // whether type, shape and cells are equal rather than giving an order.
        if (super.compare(o) != 0) return super.compare(o);
        else if (!(o instanceof MatrixToken)) return -1;
        MatrixToken matrixToken = (MatrixToken) o;
        if (getRowCount() != matrixToken.getRowCount() || getColumnCount() != matrixToken.getColumnCount())
            return -1;

        for (int row = 0; row < getRowCount(); row++)
            for (int col = 0; col < getColumnCount(); col++) {
                // Compares cells pairwise with compareWith, and the first difference ends the
                // scan.
                if (getMatrix().getCell(row, col).compareWith(matrixToken.getMatrix().getCell(row, col)) != 0) {
                    return -1;
                }
            }
        return 0;
    }

    @Override
    public boolean isSymbolic() {
        return true;
    }

    @Override
    public boolean isPostfixOperator() {
        return true;
    }

    @Override
    public boolean isPrefixOperator() {
        return false;
    }

    @Override
    public int compareTo(Object o) {
        // Casts to Token, so comparing with any other type throws ClassCastException.
        return this.compare((Token) o);
    }

    @Override
    public String getName() {
        return symbol;
    }

    public int getRowCount() {
        return this.getMatrix().getRowCount();
    }

    public int getColumnCount() {
        // With no rows, returns 0 without touching row 0; otherwise returns the width of the first
        // row.
        return this.getRowCount() == 0 ? 0 : this.getMatrix().getRow(0).length;
    }

    public int[] getDimensions() {
        return getMatrix().getDimensions();
    }

    public MatrixToken toArray() {

        //flat list
        ArrayExpression expressionArray = this.getMatrix();
        // Flattens the matrix row by row into one row. A 2x3 matrix {{a,b,c},{d,e,f}} copies row i
        // at offset i*3, giving {a,b,c,d,e,f}, which is then wrapped as a 1x6 token.
        ExpressionList[] array = new ExpressionList[this.getRowCount() * this.getColumnCount()];
        for (int i = 0; i < expressionArray.getRows(); i++) {
            ExpressionList[] row = expressionArray.getRow(i);
            System.arraycopy(row, 0, array, i * expressionArray.getCols(), row.length);
        }

        return ConstantFactory.toTokenArray(new ExpressionList[][]{array});

    }

    public InputStream openStream() {
        return null;
    }

    @Override
    public String toString() {
        // An empty matrix prints as {}. Otherwise each row goes in braces, with rows joined by
        // commas, for example {{1,2},{3,4}}.
        if (getRowCount() == 0) return "{}";
        StringBuilder builder = new StringBuilder();
        builder.append('{');
        for (int row = 0; row < getMatrix().getRowCount(); row++) {
            builder.append('{');
            for (int col = 0; col < getMatrix().getRow(row).length; col++) {
                if (col != 0) builder.append(",");
                builder.append(ExpressionFormatter.formatPlain(getMatrix().getRow(row)[col]));
            }
            builder.append("}");
            if (row != getMatrix().getRowCount() - 1) builder.append(',');
        }
        builder.append('}');
        return builder.toString();
    }

    public String format(EvaluateConfig config) {
        // Same layout as toString, but each cell goes through ExpressionFormatter.format with the
        // given config instead of formatPlain.
        if (getRowCount() == 0) return "{}";
        StringBuilder builder = new StringBuilder();
        builder.append('{');
        for (int row = 0; row < getMatrix().getRowCount(); row++) {
            builder.append('{');
            for (int col = 0; col < getMatrix().getRow(row).length; col++) {
                if (col != 0) builder.append(",");
                builder.append(ExpressionFormatter.format(getMatrix().getRow(row)[col], config));
            }
            builder.append("}");
            if (row != getMatrix().getRowCount() - 1) builder.append(',');
        }
        builder.append('}');
        return builder.toString();
    }
}
