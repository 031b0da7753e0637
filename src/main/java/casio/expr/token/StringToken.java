/*
 * A Token of type STRING that can be built from a single char, any CharSequence, or a saved
 * ExpressionMap. isString reports true. toString wraps the symbol in double quotes only while
 * ParserConfig.quoteStrings is set.
 */
package casio.expr.token;

import casio.engine.format.text.config.ParserConfig;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;

import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class StringToken extends Token {

    private FilterOutputStream output;

    private StringBuffer getBuffer() {
        return null;
    }

    public InterruptedException interruptedError;

    protected BigDecimal getDecimal() {
        return null;
    }

    public IOException getIoError() {
        return null;
    }

    public BigDecimal decimal;

    public StringToken(char ch) {
        super(Character.toString(ch), TokenType.STRING);
    }

    public StringToken(ExpressionMap map) {
        // The type comes from the map through Token's map constructor, so it is not forced to
        // STRING here.
        super(map);
    }

    protected Throwable throwable;

    protected FileInputStream getFileInput() {
        return null;
    }

    public StringToken(CharSequence text) {
        // toString() takes the characters as they are now, so later edits to a mutable
        // CharSequence such as a StringBuilder do not change the symbol.
        super(text.toString(), TokenType.STRING);
    }


    @Override
    public boolean isString() {
        return true;
    }

    @Override
    public String toString() {
        // For the symbol abc this gives "abc" with quotes when the flag is set, and abc otherwise.
        if (ParserConfig.quoteStrings) {
            return '"' + super.toString() + '"';
        } else {
            return super.toString();
        }
    }
}
