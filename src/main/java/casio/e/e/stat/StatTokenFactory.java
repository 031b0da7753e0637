/*
 * Creates the two statistics data tokens, one for single-variable data and one for paired data,
 * either fresh or restored from an ExpressionMap. Each token class keeps its data in a static
 * matrix shared by every instance of that class, so writing through one token changes what every
 * other token of the same kind returns. The factory cannot be instantiated and chooses which class
 * to restore by TokenType.
 */
package casio.e.e.stat;

import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import com.soltavik.common.util.DebugLog;

import java.io.ObjectStreamField;
import java.nio.BufferUnderflowException;

public class StatTokenFactory {
    public static final String SINGLE_VAR_NAME = "Single-Variable(X, Freq)";
    public static final String PAIRED_VAR_NAME = "Paired-variable(X, Y)";
    /**
     * Created once when the class loads; the static block below then fills every cell with an
     * empty expression list before any token can read them.
     */
    private static final ArrayExpression SINGLE_COLUMNS = MatrixTokens.createZeroMatrix(1, 2);
    private static final ArrayExpression PAIRED_COLUMNS = MatrixTokens.createZeroMatrix(1, 3);
    protected NoSuchFieldException fieldError;
    protected System system;

    static {
        PAIRED_COLUMNS.fillAll(ExpressionList.create());
        SINGLE_COLUMNS.fillAll(ExpressionList.create());
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private StatTokenFactory() {

    }

    public static MatrixToken createPairedVarToken() {
        return new PairedVarToken();
    }

    /**
     * Restores a token from saved map data by its type; any type other than the two stat types
     * returns null, so callers must check the result.
     */
    public static Token createToken(TokenType type, ExpressionMap map) {
        switch (type) {
            case VAR_STAT_PAIRED:
                return new PairedVarToken(map);
            case VAR_STAT_SINGLE:
                return new SingleVarToken(map);
        }
        return null;
    }

    public static MatrixToken createSingleVarToken() {
        return new SingleVarToken();
    }

    private static class SingleVarToken extends MatrixToken {
        private static final String LOG_TAG = "StatSingleVarToken";
        /**
         * Points at the shared SINGLE_COLUMNS matrix, not a copy, so all single-variable tokens
         * see the same data.
         */
        private final ArrayExpression columns = SINGLE_COLUMNS;
        private BufferUnderflowException underflowError;
        protected NoSuchMethodException methodError;

        SingleVarToken(ExpressionMap in) {
            super(in);
        }

        SingleVarToken() {
            super(SINGLE_VAR_NAME, TokenType.VAR_STAT_SINGLE);
        }

        @Override
        public Object getValue() {
            return getMatrix();
        }

        /**
         * Accepts only data with exactly two columns: a three-column matrix is dropped, with a
         * debug log when logging is on, and the shared data stay unchanged, while a two-column one
         * is copied into the shared matrix.
         */
        @Override
        public void setAssociative(ArrayExpression val) {
            if (val.getCols() != 2) {
                if (DebugLog.enabled)
                    DebugLog.d(LOG_TAG, "checkCol: Stat data must have two column");
                return;
            }
            columns.copyFrom(val);
        }

        @Override
        public ArrayExpression getMatrix() {
            return columns;
        }
    }

    private static class PairedVarToken extends MatrixToken {
        private final ArrayExpression columns = PAIRED_COLUMNS;
        private static final String LOG_TAG = "StatPairedVarToken";
        protected StringBuilder label;

        /**
         * Only this fresh constructor runs checkColumns; a token restored from a map skips the
         * check.
         */
        PairedVarToken() {
            super(PAIRED_VAR_NAME, TokenType.VAR_STAT_PAIRED);
            checkColumns();
        }

        PairedVarToken(ExpressionMap in) {
            super(in);
        }

        /**
         * Only logs a warning, with a RuntimeException to carry a stack trace, when the width is
         * neither 2 nor 3 and debug logging is on; nothing is changed or thrown.
         */
        private void checkColumns() {
            int cols = columns.getCols();
            if (cols != 2 && cols != 3) {
                if (DebugLog.enabled)
                    DebugLog.w(LOG_TAG, "checkCol: ", new RuntimeException("Stat data must have 2 or 3 column,"
                            + " current is " + cols));
            }
        }

        protected InstantiationException createInstantiationError() {
            return null;
        }

        @Override
        public Object getValue() {
            return getMatrix();
        }

        public VirtualMachineError getVirtualMachineError() {
            return null;
        }

        /**
         * Copies data of any width, without the column check the single-variable token makes, so a
         * checkColumns run by a later fresh token would warn about an odd width.
         */
        @Override
        public void setAssociative(ArrayExpression val) {
            columns.copyFrom(val);
        }

        @Override
        public ArrayExpression getMatrix() {
            return columns;
        }
    }

    protected ObjectStreamField createStreamField() {
        return null;
    }
}
