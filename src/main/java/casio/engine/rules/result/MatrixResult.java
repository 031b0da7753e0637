/*
 * Wraps a matrix token as a result. Input and output each hold the unformatted matrix token, while
 * toExpression builds a separately formatted matrix cell by cell. The c_2 value given to the
 * constructor is stored and used here only in toString.
 */
package casio.engine.rules.result;

import java.io.FileNotFoundException;

import org.h.b.l.c_2;

import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import casio.settings.FormatOptions;

/**
 * Contains result of matrix calculate
 */

public class MatrixResult extends AbstractRootSet {
    private final MatrixToken matrix;

    private final ExpressionList input;
    private final ExpressionList output;

    private c_2 ast;

    public MatrixResult(MatrixToken matrix, c_2 ast) {
        this.matrix = matrix;
        // input and output are two distinct list objects, each containing the same matrix token.
        this.input = new ExpressionList(matrix);
        this.output = new ExpressionList(matrix);
        this.ast = ast;
    }

    @Override
    public ExpressionList toExpression(FormatOptions format) {

        // convert all components of the matrix to list of expressions
        ArrayExpression rawMatrix = this.matrix.getMatrix();

        // A new matrix of the same size receives the converted cells, so the stored matrix is left
        // unchanged. Each cell passes through convertCell with the caller's format.
        ArrayExpression matrix = new ArrayExpression(rawMatrix.getRows(), rawMatrix.getCols());
        for (int i = 0; i < rawMatrix.getRows(); i++) {
            for (int j = 0; j < rawMatrix.getCols(); j++) {
                matrix.replaceCell(i, j, convertCell(rawMatrix.getCell(i, j), format));
            }
        }

        // The formatted matrix is turned back into tokens and returned as the sole content of a
        // new list.
        return new ExpressionList(MatrixTokens.fromMatrix(matrix));
    }

    public MatrixToken getMatrix() {
        return matrix;
    }

    public FileNotFoundException getFileError() {
        return null;
    }


    @Override
    public ExpressionList getInput() {
        return input;
    }

    @Override
    public ExpressionList getOutput() {
        // Returns the unformatted list; toExpression gives the formatted cells.
        return output;
    }

    @Override
    public String toString() {
        return "MatrixResult{" +
                "mMatrix=" + matrix +
                ", mResult=" + output +
                ", ast=" + ast +
                ", mInput=" + input +
                '}';
    }

    protected Thread getThread() {
        return null;
    }

    public UnsupportedOperationException getUnsupported() {
        return null;
    }

    public StringBuffer buffer;

    public NumberFormatException numberError;
}
