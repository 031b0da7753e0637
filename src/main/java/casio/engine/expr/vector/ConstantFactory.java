/*
 * Keeps one static 1×3 matrix for each vector variable, created by createZeroMatrix, and hands out
 * tokens that all point at it. Any number of VctA tokens therefore read and write the same cells,
 * and storing into one token copies the value in place, so every other token, including tokens
 * restored by createToken, sees the change at once. The values last only as long as the process.
 */
package casio.engine.expr.vector;

import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import casio.engine.format.ExpressionFormatter;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;

/**
 * Builds the vector variables VctA to VctD and VctAns. Each keeps its one-row value here, shared
 * by every token of that variable.
 */
public class ConstantFactory {
    /**
     * One row and three columns; format reads only row 0.
     */
    private static final ArrayExpression VECTOR_A = MatrixTokens.createZeroMatrix(1, 3);
    private static final ArrayExpression VECTOR_B = MatrixTokens.createZeroMatrix(1, 3);
    private static final ArrayExpression VECTOR_C = MatrixTokens.createZeroMatrix(1, 3);
    private static final ArrayExpression VECTOR_D = MatrixTokens.createZeroMatrix(1, 3);
    private static final ArrayExpression VECTOR_ANS = MatrixTokens.createZeroMatrix(1, 3);

    private ConstantFactory() {
    }

    public static MatrixToken vectorA() {
        return new VectorToken("VctA", TokenType.VAR_VECTOR_A, VECTOR_A);
    }

    public static MatrixToken vectorB() {
        return new VectorToken("VctB", TokenType.VAR_VECTOR_B, VECTOR_B);
    }

    public static MatrixToken vectorC() {
        return new VectorToken("VctC", TokenType.VAR_VECTOR_C, VECTOR_C);
    }

    public static MatrixToken vectorD() {
        return new VectorToken("VctD", TokenType.VAR_VECTOR_D, VECTOR_D);
    }

    public static MatrixToken vectorAns() {
        return new VectorToken("VctAns", TokenType.VAR_VECTOR_ANS, VECTOR_ANS);
    }

    /**
     * Gives the same kind of token as vectorAns, backed by VctAns.
     */
    public static MatrixToken vectorE() {
        return vectorAns();
    }

    /**
     * The createConstant methods are aliases of vectorA to vectorD.
     */
    public static MatrixToken createConstantA() {
        return vectorA();
    }

    public static MatrixToken createConstantB() {
        return vectorB();
    }

    public static MatrixToken createConstantC() {
        return vectorC();
    }

    public static MatrixToken createConstantD() {
        return vectorD();
    }

    /**
     * A matrix token holding a copy of the given cells.
     */
    public static MatrixToken toTokenArray(ExpressionList[][] cells) {
        return MatrixTokens.fromCells(cells, true);
    }

    /**
     * Restores a vector variable saved by Token.save; any other token gives null.
     */
    public static Token createToken(TokenType type, ExpressionMap map) {
        // Only the type chooses the backing matrix; the map restores the token's own saved fields
        // through the MatrixToken constructor, while the cells always come from the shared matrix.
        switch (type) {
            case VAR_VECTOR_A:
                return new VectorToken(map, VECTOR_A);
            case VAR_VECTOR_B:
                return new VectorToken(map, VECTOR_B);
            case VAR_VECTOR_C:
                return new VectorToken(map, VECTOR_C);
            case VAR_VECTOR_D:
                return new VectorToken(map, VECTOR_D);
            case VAR_VECTOR_ANS:
                return new VectorToken(map, VECTOR_ANS);
            default:
                return null;
        }
    }

    /**
     * A vector variable: storing a value copies it into the variable's shared value.
     */
    static class VectorToken extends MatrixToken {
        /**
         * The shared matrix held by ConstantFactory, never a private copy; getMatrix returns it.
         */
        private final ArrayExpression vector;

        VectorToken(String name, TokenType type, ArrayExpression vector) {
            super(name, type);
            this.vector = vector;
        }

        VectorToken(ExpressionMap map, ArrayExpression vector) {
            super(map);
            this.vector = vector;
        }

        @Override
        public void setAssociative(ArrayExpression value) {
            // Copies into the shared cells instead of swapping the reference, which is final and
            // shared, so every token of the variable sees the new value.
            vector.copyFrom(value);
        }

        @Override
        public ArrayExpression getMatrix() {
            return vector;
        }

        /**
         * The engine reads a vector as a flat list, such as {1,2,3}.
         */
        @Override
        public String format(EvaluateConfig config) {
            StringBuilder builder = new StringBuilder("{");
            // Only row 0 is read, and it holds the whole vector because each matrix has one row;
            // cells 1, 2 and 3 give "{1,2,3}" with no spaces.
            ExpressionList[] row = vector.getRow(0);
            for (int col = 0; col < row.length; col++) {
                if (col != 0) builder.append(',');
                // Each cell is formatted with the same settings, so a cell holding an expression
                // is written as its evaluator text.
                builder.append(ExpressionFormatter.format(row[col], config));
            }
            return builder.append('}').toString();
        }
    }
}
