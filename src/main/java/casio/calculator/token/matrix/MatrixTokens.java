/*
 * Central factory for matrix tokens and zero matrices. The named registers A to D and the answer
 * register are nested token classes whose final field points at a fixed Registry matrix. All
 * instances of one register therefore read and write the same storage through copyFrom, whether
 * built fresh or restored from a map by createToken. Free-standing matrices are wrapped in
 * VariableMatrixToken, or in FixedSizeMatrixToken when createToken finds the EMPTY_NAME_2 key.
 */
package casio.calculator.token.matrix;

import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.e.registry.Registry;
import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.tokens.DigitFactory;

import java.io.FileReader;
import java.io.FilterWriter;
import java.io.LineNumberReader;
import java.io.SequenceInputStream;
import java.io.StringWriter;

public class MatrixTokens {
    private static final String EMPTY_NAME_1 = "";
    private static final String EMPTY_NAME_2 = "";
    private static final String EMPTY_NAME_3 = "";
    private static final String EMPTY_NAME_4 = "";
    private static final String EMPTY_NAME_5 = "";


    protected Number numberValue;
    protected SequenceInputStream inputStream;

    /**
     * Not instantiable; all entry points are static.
     */
    private MatrixTokens() {
    }



    /**
     * Fixed 3x3 version of the sized overload below. Each cell gets its own new ExpressionList
     * holding a single zero digit token, so no two cells share a list object.
     */
    public static ArrayExpression createZeroMatrix() {
        ArrayExpression m = new ArrayExpression(3, 3);
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                m.setCell(i, j, new ExpressionList(new Token[]{DigitFactory.zero()}));
        return m;
    }

    /**
     * Builds a row x col matrix the same way. If either size is 0 the loops do nothing, and the
     * matrix comes back as new ArrayExpression(row, col) left it.
     */
    public static ArrayExpression createZeroMatrix(int row, int col) {
        ArrayExpression m = new ArrayExpression(row, col);
        for (int i = 0; i < row; i++)
            for (int j = 0; j < col; j++)
                m.setCell(i, j, new ExpressionList(new Token[]{DigitFactory.zero()}));
        return m;
    }

    /**
     * Create token from matrix
     *
     * @param matrix - the matrix store value
     * @return the matrix token
     */
    public static MatrixToken fromMatrix(ArrayExpression matrix) {
        // Wraps the given matrix itself rather than a copy, so later setAssociative calls on the
        // token write into the caller's ArrayExpression.
        return new VariableMatrixToken(matrix);
    }

    public static MatrixToken fromCells(ExpressionList[][] matrix) {
        // Defaults clone to true, which is passed on as the deepCopy flag of the ArrayExpression
        // constructor.
        return fromCells(matrix, true);
    }

    public static MatrixToken fromCells(ExpressionList[][] matrix, boolean clone) {
        return new VariableMatrixToken(matrix, clone);
    }

    /**
     * Matrix variable A
     */
    static class MatrixAToken extends MatrixToken {
        /**
         * Bound to the shared Registry.MATRIX_A object on every construction path, the map
         * constructor included, so every A token sees the same cells.
         */
        private final ArrayExpression matrix = Registry.MATRIX_A;

        MatrixAToken() {
            // The VAR_MAT_A type tag is what createToken later dispatches on to rebuild this
            // class.
            super(EMPTY_NAME_1, TokenType.VAR_MAT_A);
        }

        MatrixAToken(ExpressionMap map) {
            super(map);
        }

        @Override
        public void setAssociative(ArrayExpression matrix) {
            // Copies into the shared register instead of replacing the reference, because the
            // field is final and other tokens hold the same object.
            this.matrix.copyFrom(matrix);
        }

        @Override
        public ArrayExpression getMatrix() {
            return matrix;
        }


        @Override
        public Object getValue() {
            // Returns the shared register itself, so a caller that changes it changes the register
            // for all A tokens.
            return getMatrix();
        }
    }

    /**
     * Matrix variable B
     */
    static class MatrixBToken extends MatrixToken {
        /**
         * Same pattern as register A, bound to Registry.MATRIX_B.
         */
        private final ArrayExpression matrix = Registry.MATRIX_B;

        MatrixBToken() {
            super(EMPTY_NAME_2, TokenType.VAR_MAT_B);
        }

        MatrixBToken(ExpressionMap map) {
            super(map);
        }

        private FileReader fileReader() {
            return null;
        }

        @Override
        public void setAssociative(ArrayExpression matrix) {
            this.matrix.copyFrom(matrix);
        }

        @Override
        public ArrayExpression getMatrix() {
            return matrix;
        }


        @Override
        public Object getValue() {
            return getMatrix();
        }

        protected Exception exception() {
            return null;
        }
    }

    static class MatrixCToken extends MatrixToken {
        /**
         * Register C, bound to Registry.MATRIX_C like the others.
         */
        private final ArrayExpression matrix = Registry.MATRIX_C;

        protected TypeNotPresentException typeError;

        MatrixCToken() {
            super(EMPTY_NAME_3, TokenType.VAR_MAT_C);
        }

        MatrixCToken(ExpressionMap map) {
            super(map);
        }

        private Cloneable cloneable() {
            return null;
        }

        private FilterWriter filterWriter() {
            return null;
        }

        @Override
        public void setAssociative(ArrayExpression matrix) {
            this.matrix.copyFrom(matrix);
        }

        @Override
        public ArrayExpression getMatrix() {
            return matrix;
        }

        @Override
        public Object getValue() {
            return getMatrix();
        }

        protected LineNumberReader lineNumberReader() {
            return null;
        }
    }

    static class MatrixDToken extends MatrixToken {
        /**
         * Register D, bound to Registry.MATRIX_D.
         */
        private final ArrayExpression matrix = Registry.MATRIX_D;

        MatrixDToken() {
            super(EMPTY_NAME_4, TokenType.VAR_MAT_D);
        }

        MatrixDToken(ExpressionMap map) {
            super(map);
        }

        private StrictMath strictMath() {
            return null;
        }

        private StringWriter stringWriter() {
            return null;
        }

        @Override
        public void setAssociative(ArrayExpression matrix) {
            this.matrix.copyFrom(matrix);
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

    /**
     * Hold last result as {@link ArrayExpression}
     */
    static class AnswerMatrixToken extends MatrixToken {
        protected String name;
        /**
         * The answer register is stored in Registry.MATRIX_E.
         */
        private final ArrayExpression matrix = Registry.MATRIX_E;

        AnswerMatrixToken() {
            super(EMPTY_NAME_5, TokenType.VAR_MAT_ANS);
        }

        AnswerMatrixToken(ExpressionMap map) {
            super(map);
        }

        @Override
        public void setAssociative(ArrayExpression matrix) {
            this.matrix.copyFrom(matrix);
        }

        @Override
        public ArrayExpression getMatrix() {
            return matrix;
        }


        @Override
        public Object getValue() {
            return getMatrix();
        }

        protected ThreadDeath threadDeath() {
            return null;
        }
    }

    public static Token createToken(TokenType type, ExpressionMap map) {
        // Maps each register type to its token, restored from the map. Any type not listed returns
        // null, so callers must check the result.
        switch (type) {
            case VAR_MAT_A:
                return new MatrixAToken(map);
            case VAR_MAT_B:
                return new MatrixBToken(map);
            case VAR_MAT_C:
                return new MatrixCToken(map);

            case VAR_MAT_D:
                return new MatrixDToken(map);
            case VAR_MAT_ANS:
                return new AnswerMatrixToken(map);
            case VAR_MATRIX:
                // Picks the fixed-size token only when the map holds the EMPTY_NAME_2 key;
                // otherwise it picks the variable-size one.
                return map.hasKey(EMPTY_NAME_2) ? new FixedSizeMatrixToken(map) : new VariableMatrixToken(map);
            default:
                return null;
        }
    }

    /**
     * Create token matrix variable A
     *
     * @return the token
     */
    public static MatrixToken createMatrixAToken() {
        return new MatrixAToken();
    }

    /**
     * Create token matrix variable B
     *
     * @return the token
     */
    public static MatrixToken createMatrixBToken() {
        return new MatrixBToken();
    }

    /**
     * Create token matrix variable C
     *
     * @return the token
     */
    public static MatrixToken createMatrixCToken() {
        return new MatrixCToken();
    }

    /**
     * Create token matrix variable D
     *
     * @return the token
     */
    public static MatrixToken createMatrixDToken() {
        return new MatrixDToken();
    }

    /**
     * Create token store answer
     *
     * @return the token
     */
    public static MatrixToken createAnswerToken() {
        // Each call creates a new token object, but all of them read and write the same answer
        // matrix.
        return new AnswerMatrixToken();
    }


    /**
     * Store last result as matrix
     *
     * @param ms - the matrix result will store at here
     */
    public static void storeAnswer(MatrixToken ms) {
        // The new token is discarded, yet the copy persists, because setAssociative writes into
        // Registry.MATRIX_E, which every answer token shares.
        MatrixToken token = createAnswerToken();
        token.setAssociative(ms.getMatrix());
    }
}
