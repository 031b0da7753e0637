package casio.expr.token;

import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;

import java.io.FileReader;
import java.io.StreamTokenizer;

/**
 * Factory class to create Block Tokens.
 *
 * @see casio.expr.token.Token
 */
public class BlockTokenFactory {


    protected FileReader reader;

    public StringBuffer getStringBuffer() {
        return null;
    }

    protected NegativeArraySizeException getNegativeArraySizeError() {
        return null;
    }

    protected ClassFormatError classFormatError;

    protected StreamTokenizer tokenizer;
    private ProcessBuilder builder;

    /**
     * Private constructor preventing construction of this factory.
     */
    private BlockTokenFactory() {
    }

    /**
     * Returns a new Token for an Empty Block.
     *
     * @return new instance of a Token
     */
    public static Token createEmptyBlock() {
        // A fresh token on each call, so empty blocks never share mutable attributes.
        return new Token("□", TokenType.EMPTY_BLOCK);
    }

    /**
     * Only EMPTY_BLOCK is rebuilt here; any other type returns null, so callers must try another
     * factory or handle null.
     */
    public static Token create(TokenType typeIn, ExpressionMap map) {
        return switch (typeIn) {
            case EMPTY_BLOCK -> new Token(map);
            default -> null;
        };
    }

}
