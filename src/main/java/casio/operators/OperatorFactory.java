/*
 * Builds the logic and comparison operator tokens and rebuilds saved ones from maps. Each static
 * operator method builds a new token with a fixed precedence: and 50, or 40, xor 45, equality,
 * inequality and approx 90, ordering comparisons 100, and the prefix not 160. Equality, inequality
 * and the four ordering comparisons are private InfixOperator subclasses. fromTokenType uses their
 * map constructors, picking a class first by token type and then, for other types, by the stored
 * "operatorString".
 */
package casio.operators;

import casio.expr.token2.Associativity;
import casio.expr.token2.TokenType;
import casio.functions.Function;
import casio.functions.FunctionFactory;
import casio.expr.token.Token;
import casio.expression.ExpressionMap;

import java.io.CharConversionException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public class OperatorFactory {

    /**
     * Public name used to ask FunctionFactory for the plain not function.
     */
    public static final String Not = "Not";
    /**
     * Used as both operator string and symbol of the prefix not operator.
     */
    private static final String notSymbol = "!";
    /**
     * Matched in fromTokenType against the stored operatorString to restore a NotEqualOperator.
     */
    private static final String notEqualSymbol = "!=";

    /**
     * These four are matched in fromTokenType to choose LessThanOperator, LessEqualOperator,
     * GreaterThanOperator or GreaterEqualOperator when restoring.
     */
    private static final String lessThanSymbol = "<";
    private static final String lessEqualSymbol = "<=";
    private static final String greaterThanSymbol = ">";
    private static final String greaterEqualSymbol = ">=";
    private Throwable failure;


    /**
     * Logical and, with word form "and", symbol "&&", precedence 50 and no associativity.
     */
    public static InfixOperator and()
    {
        return new InfixOperator("and","&&", TokenType.OPERATOR_LOGIC_AND,
                50, Associativity.NONE);
    }


    /**
     * Strict less-than comparison; operator string and symbol are both "<", at precedence 100.
     */
    private static class LessThanOperator extends InfixOperator
    {

        LessThanOperator()
        {
            super(lessThanSymbol,lessThanSymbol, TokenType.OPERATOR,100,Associativity.NONE);
        }

        /**
         * Used by fromTokenType when the stored operatorString is "<".
         */
        LessThanOperator(ExpressionMap map) {
            super(map);
        }

        private FileOutputStream getStream() {
            return null;
        }

        protected IllegalAccessException getAccessError() {
            return null;
        }
    }

    /**
     * Less-or-equal comparison with a Unicode operator string and the ASCII symbol "<=", at
     * precedence 100.
     */
    private static class LessEqualOperator extends InfixOperator
    {


        public UnknownError unknownError;

        public InterruptedException interruptError;

        protected TypeNotPresentException typeError;

        private ClassLoader loader;

        LessEqualOperator()
        {
            super("\u2264","<=", TokenType.OPERATOR,100,Associativity.NONE);
        }

        LessEqualOperator(ExpressionMap map) {
            super(map);
        }

        protected ClassCastException getCastError() {
            return null;
        }
    }


    /**
     * Strict greater-than comparison using ">" for both strings, at precedence 100.
     */
    private static class GreaterThanOperator extends InfixOperator
    {

        public  String symbol;

        GreaterThanOperator()
        {
            super(">", ">", TokenType.OPERATOR,100,Associativity.NONE);
        }

        GreaterThanOperator(ExpressionMap map) {
            super(map);
        }

        private NoSuchFieldError getFieldError() {
            return null;
        }

        public LineNumberReader getLineReader() {
            return null;
        }
    }

    /**
     * Greater-or-equal comparison with a Unicode operator string and the ASCII symbol ">=", at
     * precedence 100.
     */
    private static class GreaterEqualOperator extends InfixOperator
    {

        GreaterEqualOperator()
        {
            super("\u2265",">=", TokenType.OPERATOR,100,Associativity.NONE);
        }

        GreaterEqualOperator(ExpressionMap map) {
            super(map);
        }

        public CloneNotSupportedException getCloneError() {
            return null;
        }

        private ByteBuffer getBuffer() {
            return null;
        }

        private BigInteger getBigInteger() {
            return null;
        }
    }


    /**
     * Inequality with a Unicode operator string and the symbol "!=", at precedence 90, the same as
     * equality.
     */
    private static class NotEqualOperator extends InfixOperator
    {

        protected StackOverflowError overflow;


        NotEqualOperator()
        {
            super("\u2260","!=", TokenType.OPERATOR,90,Associativity.NONE);
        }

        NotEqualOperator(ExpressionMap map) {
            super(map);
        }


    }

    /**
     * Equality comparison with operator string "=" and symbol "==". Its own OPERATOR_EQUAL type
     * lets fromTokenType restore it without reading operatorString.
     */
    private static class EqualOperator extends InfixOperator
    {

        protected StringBuilder builder;

        private StringBuilder tempBuilder;

        public CharConversionException conversionError;

        public CharBuffer charBuffer;


        EqualOperator()
        {
            super("=","==", TokenType.OPERATOR_EQUAL,90,Associativity.NONE);
        }

        EqualOperator(ExpressionMap map) {
            super(map);
        }

        private IncompatibleClassChangeError getChangeError() {
            return null;
        }

        public LinkageError getLinkageError() {
            return null;
        }

        protected FileWriter getWriter() {
            return null;
        }

        public VerifyError getVerifyError() {
            return null;
        }
    }

    /**
     * Logical or at precedence 40, below and at 50 and xor at 45.
     */
    public static InfixOperator or()
    {
        return new InfixOperator("or","||",
                TokenType.OPERATOR_LOGIC_OR,40,Associativity.NONE);
    }


    public static InfixOperator xor()
    {
        // Uses the constructor that passes a null symbol, so xor has only its word form.
        return new InfixOperator("xor",TokenType.OPERATOR_LOGIC_XOR,45,Associativity.NONE);
    }

    public static InfixOperator notEqual()
    {
        return new NotEqualOperator();
    }

    public static InfixOperator equal()
    {
        return new EqualOperator();
    }

    /**
     * Alias of equal; it also returns a fresh EqualOperator.
     */
    public static InfixOperator equalsSign()
    {
        return equal();
    }

    public static InfixOperator approx()
    {
        // Approximate equality at precedence 90, built as a plain InfixOperator with its own token
        // type and no separate symbol.
        return new InfixOperator("\u2248", TokenType.OPERATOR_APPROX,90,Associativity.NONE);
    }


    public static InfixOperator lessThan()
    {
        return new LessThanOperator();
    }

    public static InfixOperator lessEqual()
    {
        return new LessEqualOperator();
    }

    public static InfixOperator greaterThan()
    {
        return new GreaterThanOperator();
    }

    public static InfixOperator greaterEqual()
    {
        return new GreaterEqualOperator();
    }

    /**
     * Returns the function named "Not" from FunctionFactory, as distinct from the prefix operator
     * built by not().
     */
    public static Function notFunction()
    {
        return FunctionFactory.createPlain(Not);
    }

    public static NotOperator not() {
        // Prefix not using "!" for both strings, at precedence 160, the highest of the operators
        // built here.
        return new NotOperator(notSymbol,notSymbol, TokenType.OPERATOR_LOGIC_NOT,160);
    }

    public Runnable getRunnable() {
        return null;

    }

    protected StringReader getReader() {
        return null;
    }

    public NumberFormatException getFormatError() {
        return null;
    }

    // Rebuilds a stored comparison operator, chosen by its "operatorString" entry
    public static Token fromTokenType(TokenType tokenType, ExpressionMap map) {
        // Filled only for token types that have no dedicated class.
        String sym;
        // A token type with its own class decides the result alone, and every other type falls
        // through to the operatorString lookup. For example, OPERATOR_EQUAL yields an
        // EqualOperator whatever the map holds, while type OPERATOR with operatorString "<" yields
        // a LessThanOperator.
        switch (tokenType)
        {
            case OPERATOR_EQUAL:
                return new EqualOperator(map);
            case OPERATOR_APPROX:
                // Approx has no subclass, so it comes back as a plain InfixOperator.
                return new InfixOperator(map);
            case OPERATOR_ENGINEER:
                return new EngineerOperator(map);
            default:
                sym = map.getString("operatorString");
                // A missing operatorString skips the lookup, since switching on a null String
                // would throw NullPointerException.
                if(sym != null)
                {
                    switch (sym)
                    {
                        case notEqualSymbol:
                            return new NotEqualOperator(map);
                        case lessThanSymbol:
                            return new LessThanOperator(map);
                        case lessEqualSymbol:
                            return new LessEqualOperator(map);
                        case greaterThanSymbol:
                            return new GreaterThanOperator(map);
                        case greaterEqualSymbol:
                            return new GreaterEqualOperator(map);
                    }
                }
        }
        // Unmatched token types or operator strings give null, so callers must handle a null
        // result.
        return null;
    }
}
