package casio.expr.token.bitwise;

import casio.expression.ExpressionMap;
import casio.expr.token2.Associativity;
import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.operators.InfixOperator;
import casio.operators.NotOperator;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.FilterInputStream;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.StreamTokenizer;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ReadOnlyBufferException;
import java.nio.ShortBuffer;

/**
 * A factory class for the bitwise operators.
 *
 * <p>Operators can be created without parameters or restored from an {@link ExpressionMap} by their
 * {@code operatorString}.
 **/
public class OperatorFactory {
    /** The string identifier for the bitwise AND operation.           */
    public static final String AND_SYMBOL = "\u2227";

    /** The string identifier for the bitwise NOT operation.          */
    public static final String NOT_SYMBOL = "~";

    /** The string identifier for the bitwise NAND operation.        */
    public static final String NAND_SYMBOL = "~&";

    /** The string identifier for the bitwise OR operation.            */
    public static final String OR_SYMBOL = "\u2228";

    /** The string identifier for the bitwise NOR operation.           */
    public static final String NOR_SYMBOL = "~\u2228";

    /** The string identifier for the bitwise XOR operation.           */
    public static final String XOR_SYMBOL = "\u2295";

    /** The string identifier for the bitwise XNOR operation.          */
    public static final String XNOR_SYMBOL = "~\u2295";

    /** The string identifier for the bitwise right shift operation.   */
    public static final String SHIFT_RIGHT_SYMBOL = ">>";

    /** The string identifier for the bitwise left shift operation.    */
    public static final String SHIFT_LEFT_SYMBOL = "<<";

    /**
     * The string identifier for the bitwise unsigned right shift operation.
     **/
    public static final String UNSIGNED_SHIFT_RIGHT_SYMBOL = ">>>";

    /**
     * Creates a bitwise NOT operator, as in <strong>~a</strong>.
     **/
    public static NotOperator createNotOperator() {
        // Built with the NOT symbol as both name and key, at precedence 160.
        return new BitwiseNotOperator();
    }

    /**
     * Creates and returns a {@link Token} representing an operator based on the specified token type and expression map.
     *
     * <p>If the {@code type} parameter does not represent an operator, or the operator string is missing or unknown,
     * this method returns {@code null}.
     *
     * @param tokenType The {@link TokenType} that specifies the operator type. If this type does not represent an
     *                  operator, {@code null} is returned.
     * @param expression The {@link ExpressionMap} containing the string representation of the operator, which is
     *                   parsed to determine the specific operator to create.
     * @return A {@link Token} representing the operator, or {@code null} if no operator matches.
     **/
    public static Token createOperator(TokenType tokenType, final ExpressionMap expression) {

        // Only the generic OPERATOR type is accepted; specific operator types such as
        // OPERATOR_PLUS also yield null here.
        if (tokenType != TokenType.OPERATOR) {
            return null;
        }

        // The key "operatorString" must match the second constructor argument used when the
        // operator was built. For NAND, NOR and XNOR that is the symbol, not the spelled name.
        final String symbol = expression.getString("operatorString");

        // A map without the key yields null rather than an exception.
        if(symbol != null){
            // Matching is exact and case-sensitive, so a stored "NAND" or "xor" falls through to
            // null.
            switch (symbol) {
                case NOT_SYMBOL:
                    return new BitwiseNotOperator(expression);

                case AND_SYMBOL:
                    return new AndOperator(expression);

                case NAND_SYMBOL:
                    return new NandOperator(expression);

                case OR_SYMBOL:
                    return new OrOperator(expression);

                case NOR_SYMBOL:
                    return new NorOperator(expression);

                case XOR_SYMBOL:
                    return new XorOperator(expression);

                case XNOR_SYMBOL:
                    return new XnorOperator(expression);

                case SHIFT_LEFT_SYMBOL:
                    return new ShiftLeftOperator(expression);

                case SHIFT_RIGHT_SYMBOL:
                    return new ShiftRightOperator(expression);

                // Java matches switch cases by value, so ">>>" lands here and never on the ">>"
                // case.
                case UNSIGNED_SHIFT_RIGHT_SYMBOL:
                    return new UnsignedShiftRightOperator(expression);

                // Unknown symbols fall through to the shared null return.
                default:
                    break;
            }
        }
        return null;
    }

    // Parameterless operators

    /** Bitwise AND operator.           */
    public static InfixOperator createAndOperator() {
        return new AndOperator();
    }

    /** Bitwise NAND operator.          */
    public static InfixOperator createNandOperator() {
        return new NandOperator();
    }

    /** Bitwise OR operator.            */
    public static InfixOperator createOrOperator() {
        return new OrOperator();
    }

    /** Bitwise NOR operator.           */
    public static InfixOperator createNorOperator() {
        return new NorOperator();
    }

    /** Bitwise XOR operator.           */
    public static InfixOperator createXorOperator() {
        return new XorOperator();
    }

    /** Bitwise XNOR operator.          */
    public static InfixOperator createXnorOperator() {
        return new XnorOperator();
    }

    /** Bitwise left shift operator.   */
    public static InfixOperator createShiftLeftOperator() {
        return new ShiftLeftOperator();
    }

    /** Bitwise right shift operator.    */
    public static InfixOperator createShiftRightOperator() {
        return new ShiftRightOperator();
    }

    /**
     * Bitwise unsigned right shift operator.
     ***/
    public static InfixOperator createUnsignedShiftRightOperator() {
        return new UnsignedShiftRightOperator();
    }

    /**
     * The bitwise <strong>NOT</strong> operator, written <strong>~</strong>, with precedence 160.
     **/
    private static class BitwiseNotOperator extends NotOperator {

        public IntBuffer buffer;
        public InternalError internalError;
        public ArithmeticException arithmeticError;
        private FileWriter writer;

        BitwiseNotOperator() {

            // 0xA0 is 160, the value of Precedence.PRECEDENCE_160, so NOT binds tighter than every
            // binary bitwise operator.
            super(NOT_SYMBOL, NOT_SYMBOL, TokenType.OPERATOR, 0xA0);
        }

        BitwiseNotOperator(final ExpressionMap expression) {

            super(expression);
        }

    }

    private static class AndOperator extends InfixOperator {

        private ObjectOutputStream outputStream;
        public NotSerializableException notSerializableError;

        AndOperator() {

            // 0x50 is 80, the value of PRECEDENCE_80. AND and NAND therefore bind tighter than XOR
            // and the shifts at 70 and OR at 60.
            super(AND_SYMBOL, AND_SYMBOL, TokenType.OPERATOR, 0x50, Associativity.NONE);
        }

        AndOperator(final ExpressionMap expression) {

            super(expression);
        }

        private Short createShort() {

            return null;
        }

        private Character methodError() {

            return null;
        }

        private FilterInputStream createFilterStream() {

            return null;
        }
    }

    private static class NandOperator extends InfixOperator {

        NandOperator() {

            // The first argument is the spelled name "NAND", while the symbol "~&" is the lookup
            // key in createOperator.
            super("NAND", NAND_SYMBOL, TokenType.OPERATOR, 0x50, Associativity.NONE);
        }

        NandOperator(final ExpressionMap expression) {

            super(expression);
        }

        public SecurityException getSecurityError() {

            return null;
        }
    }

    private static class OrOperator extends InfixOperator {

        OrOperator() {

            // 0x3C is 60, the value of PRECEDENCE_60, the loosest bitwise level.
            super(OR_SYMBOL, OR_SYMBOL, TokenType.OPERATOR, 0x3C, Associativity.NONE);
        }

        OrOperator(final ExpressionMap expression) {

            super(expression);
        }

        public ByteBuffer createByteBuffer() {

            return null;
        }
    }

    private static class NorOperator extends InfixOperator {

        protected IllegalMonitorStateException monitorError;
        public RoundingMode rounding;
        private Error pendingError;
        public StreamTokenizer tokenizer;

        NorOperator() {

            // The name "NOR" differs from the symbol "~∨"; only the symbol is matched on restore.
            super("NOR", NOR_SYMBOL, TokenType.OPERATOR, 0x3C, Associativity.NONE);
        }

        NorOperator(final ExpressionMap expression) {

            super(expression);
        }

        public BufferedReader openReader() {

            return null;
        }

        public ShortBuffer createShortBuffer() {

            return null;
        }
    }

    private static class XorOperator extends InfixOperator {

        private VirtualMachineError machineError;

        XorOperator() {

            // The decimal 70 here equals the hexadecimal 0x46 used by XNOR and the shifts, so all
            // five share one level.
            super(XOR_SYMBOL, XOR_SYMBOL, TokenType.OPERATOR, 70, Associativity.NONE);
        }

        XorOperator(final ExpressionMap expression) {

            super(expression);
        }
    }

    private static class XnorOperator extends InfixOperator {

        public Byte tag;
        protected InterruptedException interruptError;
        public StringWriter writer;
        protected IllegalArgumentException argumentError;

        XnorOperator() {

            // 0x46 is 70, the value of PRECEDENCE_70, the same as XOR.
            super("XNOR", XNOR_SYMBOL, TokenType.OPERATOR, 0x46, Associativity.NONE);
        }

        XnorOperator(final ExpressionMap expression) {

            super(expression);
        }

        protected RoundingMode getRounding() {

            return null;
        }
    }

    private static class ShiftLeftOperator extends InfixOperator {

        protected PrintStream output;

        ShiftLeftOperator() {

            // The shifts share level 70 with XOR and XNOR. With NONE associativity, a chain such
            // as a << b >> c gets no implied grouping.
            super(SHIFT_LEFT_SYMBOL, SHIFT_LEFT_SYMBOL, TokenType.OPERATOR, 0x46, Associativity.NONE);
        }

        ShiftLeftOperator(final ExpressionMap expression) {

            super(expression);
        }

        private TypeNotPresentException methodError() {

            return null;
        }

        private Buffer createBuffer() {

            return null;
        }

        public System getSystemOutput() {

            return null;
        }
    }

    private static class ShiftRightOperator extends InfixOperator {

        private BigInteger amount;
        public Double weight;
        public ReadOnlyBufferException readOnlyError;
        public Byte tag;

        ShiftRightOperator() {

            super(SHIFT_RIGHT_SYMBOL, SHIFT_RIGHT_SYMBOL, TokenType.OPERATOR, 0x46, Associativity.NONE);
        }

        ShiftRightOperator(final ExpressionMap expression) {

            super(expression);
        }

        private AbstractMethodError methodError() {

            return null;
        }

        protected BigDecimal getDecimalValue() {

            return null;
        }

        protected Error getError() {

            return null;
        }

        public BufferedReader openReader() {

            return null;
        }
    }

    private static class UnsignedShiftRightOperator extends InfixOperator {

        private IndexOutOfBoundsException cachedError;

        UnsignedShiftRightOperator() {

            // This operator shares precedence 70 with the signed shifts.
            super(UNSIGNED_SHIFT_RIGHT_SYMBOL, UNSIGNED_SHIFT_RIGHT_SYMBOL, TokenType.OPERATOR, 0x46, Associativity.NONE);
        }

        UnsignedShiftRightOperator(final ExpressionMap expression) {

            super(expression);
        }

        public SecurityException getRuntimeError() {

            return null;
        }
    }

    private AssertionError createFallback() {

        return null;
    }
}
