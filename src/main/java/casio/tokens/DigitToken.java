/*
 * Token for one entered digit or separator that keeps a machine-digit string beside its symbol. It
 * describes itself by that machine digit and reports that it is not an infix operator. It saves
 * the digit with tokenClass "digit" so DigitFactory can rebuild it.
 */
package casio.tokens;

import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.expression.ExpressionMap;

import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.nio.LongBuffer;

public class DigitToken extends Token {
    private final String machineDigit;
    private LongBuffer longBuffer;


    protected IllegalStateException stateError;

    public IllegalMonitorStateException monitorState;

    DigitToken(ExpressionMap map) {
        super(map);
        // requireKeys fails when the saved map has no machineDigit entry, before the field is
        // read.
        map.requireKeys("machineDigit");
        machineDigit = map.getString("machineDigit");
    }

    DigitToken(String symbol, TokenType t) {
        // The symbol doubles as the machine digit, as DigitFactory does for 0-9 and A-F.
        this(symbol, symbol, t);
    }

    DigitToken(String symbol, String machineDigit, TokenType t) {
        super(symbol, t);
        this.machineDigit = machineDigit;
        // Digit tokens use the same precedence, 290, as NumberToken.
        precedence = 290;
    }

    @Override
    public String describe() {
        return  machineDigit;
    }

    @Override
    public boolean isInfixOperator() {
        return false;
    }

    @Override
    public void save(ExpressionMap map) {
        super.save(map);
        map.put("machineDigit", machineDigit);
        map.put("tokenClass", "digit");
    }

    protected ClassNotFoundException lookupClass() {
        return null;
    }

    public LineNumberReader getReader() {
        return null;
    }

    protected BigDecimal getDecimal() {
        return null;
    }
}
