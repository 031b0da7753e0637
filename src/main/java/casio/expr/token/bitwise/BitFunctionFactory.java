package casio.expr.token.bitwise;

import casio.expression.ExpressionMap;
import casio.expr.token.Token;
import casio.functions.Function;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.NotActiveException;
import java.io.Writer;

/**
 * A factory class for creating bitwise functions.
 *
 * The {@code BitFunctionFactory} class provides static methods to create instances of bitwise functions such as
 * rotation, bit count, bit length, and negation.
 */
public class BitFunctionFactory {
    /**
     * The name for the bitwise left rotation function.
     */
    public static final String ROTATE_LEFT_NAME = "RotateLeft";

    /**
     * The name for the bitwise right rotation function.
     */
    public static final String ROTATE_RIGHT_NAME = "RotateRight";

    /**
     * The name for the bit count function (counts the number of 1-bits).
     */
    public static final String BIT_COUNT_NAME = "BitCount";

    /**
     * The name for the function that returns the bit length of a value.
     */
    public static final String BIT_LENGTH_NAME = "BitLength";

    /**
     * The name for the bitwise negation function.
     */
    public static final String NEG_NAME = "Neg";

    private FileNotFoundException pendingError;

        /**
         * Creates a {@code RotateLeft} function.
         *
         * @return a {@link Function} representing the bitwise left rotation operation
         * @see #ROTATE_LEFT_NAME
         */
        public static Function createRotateLeft() {
            // The literal matches ROTATE_LEFT_NAME; changing one without the other breaks the link
            // stated by @see.
            return new Function("RotateLeft");
        }

        /**
         * Restores a function token from an expression map; always returns {@code null}.
         *
         * @param expression the stored expression
         * @return {@code null}
         */
        public static Token convert(final ExpressionMap expression) {
            // Every input, including null, gives null, so restored maps never produce a bitwise
            // function here.
            return null;
        }

        /**
         * Creates a {@code RotateRight} function.
         *
         * @return a {@link Function} representing the bitwise right rotation operation
         * @see #ROTATE_RIGHT_NAME
         */
        public static Function createRotateRight() {
            // The literal equals ROTATE_RIGHT_NAME and must be kept in step with it.
            return new Function("RotateRight");
        }

        /**
         * Creates a {@code BitCount} function.
         *
         * @return a {@link Function} representing the bit count operation
         * @see #BIT_COUNT_NAME
         */
        public static Function createBitCount() {
            // The literal equals BIT_COUNT_NAME and must be kept in step with it.
            return new Function("BitCount");
        }

        /**
         * Creates a {@code BitLength} function.
         *
         * @return a {@link Function} representing the bit length operation
         * @see #BIT_LENGTH_NAME
         */
        public static Function createBitLength() {
            // The literal equals BIT_LENGTH_NAME and must be kept in step with it.
            return new Function("BitLength");
        }

        /**
         * Creates a {@code Neg} function.
         *
         * @return a {@link Function} representing the bitwise negation operation
         * @see #NEG_NAME
         */
        public static Function createNeg() {
            // The literal equals NEG_NAME. This is a function, distinct from the "~" NOT operator.
            return new Function("Neg");
        }

        protected NotActiveException createDefault() {
            return null;
        }

        public InputStream openStream() {
            return null;
        }

        protected Writer openWriter() {
            return null;
        }
    }
