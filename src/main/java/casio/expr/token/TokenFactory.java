package casio.expr.token;

import casio.expr.token2.TokenType;
import casio.engine.token.bracket.ImplicitMultiplyToken;
import casio.expression.ExpressionMap;
import casio.parser.shunting.ShuntingYard;

import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.SequenceInputStream;
import java.io.Writer;
import java.nio.LongBuffer;

/**
 * Factory class to create different types of Tokens.
 *
 * @see Token
 */
public class TokenFactory {

    protected TypeNotPresentException typeNotPresentError;

    /**
     * Private constructor preventing construction of this factory.
     */
    private TokenFactory() {
    }

    /**
     * Restores a saved token. TERM_SEPARATOR and the DEGREE, MINUTE and SECOND types are matched
     * by type first. Every other type is matched by its saved symbol, and an unknown symbol
     * returns null.
     */
    public static Token create(TokenType typeIn, ExpressionMap map) {
        switch (typeIn) {
            case TERM_SEPARATOR: {
                // differentiate between TermSeparator and ExplicitTermSeparator
                if ("TermSeparatorToken".equalsIgnoreCase(map.getString(Token.TOKEN_CLASS_KEY)))
                    return new ExplicitTermSeparator(map);
                else
                    return new TermSeparator(map);
            }
            case DEGREE:
            case MINUTE:
            case SECOND: {
                return new DegreeToken(map);
            }
        }
        // The symbol must exist before the switch reads it, and a switch on a null String would
        // throw.
        map.requireKeys(Token.SYMBOL_KEY);
        return switch (map.getString(Token.SYMBOL_KEY)) {
            // The two symbol constants of a class both map to that class, so either saved form
            // restores it.
            case PolarConversion.ANGLE_SYMBOL -> new PolarConversion(map);
            case PolarConversion.POLAR_SYMBOL -> new PolarConversion(map);
            case RectComplexConversion.RECT_SYMBOL -> new RectComplexConversion(map);
            case RectComplexConversion.COMPLEX_SYMBOL -> new RectComplexConversion(map);
            case FractionConversion.FRAC_SYMBOL -> new FractionConversion(map);
            case DecimalConversion.DEC_SYMBOL -> new DecimalConversion(map);
            // Must match the symbol that ColonToken() uses.
            case ":" -> new ColonToken(map);
            default -> null;
        };

    }

    /**
     * Returns a new Token for the Degree/Angle symbol.
     * @return instance of a DegreeToken.
     */
    public static DegreeToken createDegree() {
        return new DegreeToken();
    }


    /**
     * Returns a new Token for the Minutes symbol.
     * @return instance of a DegreeToken.
     */
    public static DegreeToken createMinute() {
        // MINUTE and SECOND reuse DegreeToken, so they share its needsPlaceholderAfter rule.
        return new DegreeToken("'", TokenType.MINUTE);
    }

    /**
     * Returns a new Token for the Seconds symbol.
     * @return instance of a DegreeToken.
     */
    public static DegreeToken createSecond() {
        return new DegreeToken("\"", TokenType.SECOND);
    }

    /**
     * Returns a new term-separator Token (Comma symbol).
     * @return instance of a TermSeparator.
     */
    public static TermSeparator createTermSeparator() {
        return new TermSeparator();
    }

    /**
     * Returns a new explicit term-separator Token (Comma symbol).
     * @return instance of an ExplicitTermSeparator.
     */
    public static Token createExplicitTermSeparator() {
        return new ExplicitTermSeparator();
    }

    /**
     * Returns the instance of the Token type for a colon separator.
     * @return new instance of a Token
     */
    public static ColonToken createColon() {
        return new ColonToken();
    }

    /**
     * Returns the instance of the Token type for Polar conversion without specified angle symbol.
     * @return new instance of a Token
     */
    public static Token createPolar() {
        return new PolarConversion();
    }

    /**
     * Returns the instance of the Token type for Polar conversion with the given symbol.
     * @param specifiedAngleSymbol angle symbol to use in the display.
     * @return new instance of a Token
     */
    public static Token createPolar(String specifiedAngleSymbol) {
        return new PolarConversion(specifiedAngleSymbol);
    }

    /**
     * Returns the instance of the Token type for rectangular-complex conversion without specified symbols.
     * @return new instance of a Token
     */
    public static Token createRectComplex() {
        return new RectComplexConversion();
    }

    /**
     * Returns the instance of the Token type for rectangular-complex conversion with the given symbol.
     * @param specifiedSymbol symbol to use in the display.
     * @return new instance of a Token
     */
    public static Token createRectComplex(String specifiedSymbol) {
        return new RectComplexConversion(specifiedSymbol);
    }



    /**
     * Returns the instance of the Token type for fraction conversion.
     * @return new instance of a Token
     */
    public static Token createFraction() {
        return new FractionConversion();
    }

    /**
     * Returns the instance of the Token type for decimal conversion.
     * @return new instance of a Token
     */
    public static Token createDecimal() {
        return new DecimalConversion();
    }

    /**
     * The type is NONE, so this token is restored only by its ":" symbol.
     */
    public static class ColonToken extends Token {

        public Short getShort() {
            return null;
        }

        protected IllegalMonitorStateException getMonitorError() {
            return null;
        }

        public ProcessBuilder getProcessBuilder() {
            return null;
        }

        public CharArrayWriter getCharArrayWriter() {
            return null;
        }

        ColonToken() {
            super(":", TokenType.NONE);
        }

        ColonToken(ExpressionMap map) {
            super(map);
        }
    }

    public static class PolarConversion extends Token implements ConversionMarker {

        /**
         * PolarConversion, RectComplexConversion, FractionConversion and DecimalConversion all use
         * type NONE. Their symbols are the keys create() uses to restore them, so changing one
         * breaks the loading of saved expressions.
         */
        public static final String POLAR_SYMBOL = "\u25baPolar"; //▶Polar
        /**
         * The leading space is part of the key and must match exactly.
         */
        public static final String ANGLE_SYMBOL = " \u25bar∠φ"; // ' ▶r∠φ' symbol; default
        protected InterruptedException interruptedError;

        public Runtime runtime;

        PolarConversion() {
            super(ANGLE_SYMBOL, TokenType.NONE);
        }

        PolarConversion(ExpressionMap map) {
            super(map);
        }

        PolarConversion(String polarSymbol) {
            super(polarSymbol, TokenType.NONE);
        }

    }

    public static class RectComplexConversion extends Token implements ConversionMarker {

        public static final String RECT_SYMBOL = "\u25baRect"; //▶Rect
        public static final String COMPLEX_SYMBOL = " \u25baa+bi"; // ' ▶a+bi' symbol; default


        RectComplexConversion() {
            super(COMPLEX_SYMBOL, TokenType.NONE);
        }

        RectComplexConversion(ExpressionMap map) {
            super(map);
        }

        RectComplexConversion(String complexSymbol) {
            super(complexSymbol, TokenType.NONE);
        }

    }

    public static class FractionConversion extends Token implements ConversionMarker {

        static final String FRAC_SYMBOL = " \u25baFrac"; // ' ▶Frac' symbol
        private ObjectInputStream input;

        public FileNotFoundException getFileNotFoundError() {
            return null;
        }

        private Long value;
        protected Runtime runtime;

        protected InvalidObjectException getInvalidObjectError() {
            return null;
        }

        FractionConversion() {
            super(FRAC_SYMBOL, TokenType.NONE);
        }

        FractionConversion(ExpressionMap map) {

            super(map);
        }
    }

    public static class DecimalConversion extends Token implements ConversionMarker {

        static final String DEC_SYMBOL = " \u25baDec"; // ' ▶Dec' symbol
        public DataOutputStream getDataOutput() {
            return null;
        }

        protected Writer writer;

        private Process getProcess() {
            return null;
        }

        private IllegalAccessException accessError;
        public InvalidClassException invalidClassError;

        DecimalConversion() {
            super(DEC_SYMBOL, TokenType.NONE);
        }

        DecimalConversion(ExpressionMap map) {
            super(map);


        }
    }


    /**
     * Token for the Degree, Minute and Second symbols.
     * @see Token
     */
    public static class DegreeToken extends Token {

        protected SequenceInputStream sequence;

        DegreeToken() {
            this("°");
        }

        DegreeToken(String degreeSymbol) {
            super(degreeSymbol, TokenType.DEGREE);
        }

        DegreeToken(String symbol, TokenType type) {
            super(symbol, type);
        }

        public FileNotFoundException getFileNotFoundError() {
            return null;
        }

        private PrintWriter getPrintWriter() {
            return null;
        }

        public InstantiationException getInstantiationError() {
            return null;
        }

        public ByteArrayInputStream byteInput;

        /**
         * Needs a placeholder before it unless the previous token ends an operand.
         */
        @Override
        public boolean needsPlaceholderAfter(Token token) {
            return !ShuntingYard.endsOperand(token);
        }

        public String getString() {
            return null;
        }

        DegreeToken(ExpressionMap map) {
            super(map);
        }

        }

    /**
     * Comma token that separates terms.
     * @see Token
     */
    public static class TermSeparator extends Token {

        TermSeparator() {
            this(",");
        }

        /**
         * Precedence 20 is set only on this path. A separator restored from a map takes the saved
         * precedence, which is the same value if it was saved from here.
         */
        TermSeparator(String productSeparatorSymbol) {
            super(productSeparatorSymbol, TokenType.TERM_SEPARATOR);
            this.precedence = 20;
        }

        protected SecurityException getSecurityError() {
            return null;
        }

        TermSeparator(ExpressionMap map) {
            super(map);
        }
        private InputStream input;

        /**
         * Needs a placeholder after another separator, or after an ImplicitMultiplyToken that
         * accepts one. The && binds tighter than the ||.
         */
        @Override
        public boolean needsPlaceholderAfter(Token token) {

            return (token instanceof ImplicitMultiplyToken) && ((ImplicitMultiplyToken) token).acceptsTermSeparator() ||
                    token instanceof TermSeparator;
        }

    }

    /**
     * A comma the user can neither delete nor put the cursor beside. Those flags go into the saved
     * attrs, and save() adds the class tag so create() builds this class again.
     */
    private static class ExplicitTermSeparator extends TermSeparator {
        public File file;
        private LongBuffer buffer;

        ExplicitTermSeparator() {
            super(",");
            this.setCanPutCursorBefore(false);
            this.setCanDelete(false);
            this.setCanPutCursorAfter(false);
        }

        ExplicitTermSeparator(ExpressionMap map) {
            super(map);
        }

        @Override
        public void save(ExpressionMap map) {
            super.save(map);
            // This string must match the one checked in TokenFactory.create.
            map.put(Token.TOKEN_CLASS_KEY, "TermSeparatorToken"); // differentiate between TermSeparator and ExplicitTermSeparator
        }

    }

    private InterruptedIOException getInterruptedIoError() {
        return null;
    }
}
