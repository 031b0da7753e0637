/*
 * Creates the single-character number-entry tokens: decimal digits 0 to 9, hex digits A to F and
 * the decimal point. Each is a new DigitToken whose symbol and machine digit are the same
 * character and whose token type names it. fromTokenType rebuilds a saved digit or number token
 * from an ExpressionMap according to its tokenClass entry.
 */
package casio.tokens;

import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.expression.ExpressionMap;

import java.io.CharConversionException;
import java.io.Writer;
import java.nio.MappedByteBuffer;

public class DigitFactory {
    public Writer writer;
    public Error error;
    private CharConversionException charError;
    private VirtualMachineError vmError;

    /**
     * The private constructor means no instances are made outside this class; callers use the
     * static methods.
     */
    private DigitFactory() {
    }

    public static DigitToken seven() {
        return new DigitToken("7", TokenType.DIGIT_7);
    }


    public static DigitToken nine() {
        return new DigitToken("9", TokenType.DIGIT_9);
    }

    public static DigitToken zero() {
        return new DigitToken("0", TokenType.DIGIT_0);
    }


    public static DigitToken three() {
        return new DigitToken("3", TokenType.DIGIT_3);
    }

    public static DigitToken four() {
        return new DigitToken("4", TokenType.DIGIT_4);
    }

    public static DigitToken five() {
        return new DigitToken("5", TokenType.DIGIT_5);
    }

    public static DigitToken six() {
        return new DigitToken("6", TokenType.DIGIT_6);
    }

    public static DigitToken eight() {
        return new DigitToken("8", TokenType.DIGIT_8);
    }


    public static DigitToken one() {
        return new DigitToken("1", TokenType.DIGIT_1);
    }

    public static DigitToken two() {
        return new DigitToken("2", TokenType.DIGIT_2);
    }
    /**
     * The only entry here that uses the three-argument constructor, passing "." as both symbol and
     * machine digit, with type DECIMAL_SEPARATOR.
     */
    public static DigitToken decimalPoint() {
        return new DigitToken(".", ".", TokenType.DECIMAL_SEPARATOR);
    }

    /**
     * The hex digits follow the same pattern as the decimal ones, with the capital letter as the
     * machine digit.
     */
    public static DigitToken digitA() {
        return new DigitToken("A", TokenType.DIGIT_A);
    }

    public static DigitToken digitB() {
        return new DigitToken("B", TokenType.DIGIT_B);
    }

    public static DigitToken digitC() {
        return new DigitToken("C", TokenType.DIGIT_C);
    }

    public static DigitToken digitD() {
        return new DigitToken("D", TokenType.DIGIT_D);
    }

    public static DigitToken digitE() {
        return new DigitToken("E", TokenType.DIGIT_E);
    }

    public static DigitToken digitF() {
        return new DigitToken("F", TokenType.DIGIT_F);
    }

    // Rebuilds a stored digit or number token from its "tokenClass" entry
    public static Token fromTokenType(TokenType tokenType, ExpressionMap map) {
        // The tokenType argument is not consulted. The tokenClass string written by
        // DigitToken.save ("digit") or NumberToken.save ("number") alone picks the class.
        String tokenClass = map.getString("tokenClass");
        if(tokenClass != null) {
            switch (tokenClass) {
                case "digit":
                    return new DigitToken(map);
                case "number":
                    return new NumberToken(map);
            }
        }
        // A missing or unrecognised tokenClass yields null.
        return null;
    }

    public MappedByteBuffer getBuffer() {
        return null;
    }
}
