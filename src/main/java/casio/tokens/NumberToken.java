/*
 * Number literal token that keeps its text value, a display radix, a bit size and two flags. The
 * text is parsed into a BigDecimal when the radix is 10 and into a BigInteger otherwise, and it is
 * parsed again whenever the radix changes. getSymbol shows the text unchanged in base 10 and
 * otherwise formats the parsed number truncated to the bit size, while toRadixString converts
 * through BigInteger with no truncation. save and the map constructor carry every field.
 */
package casio.tokens;

import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.engine.rules.base.NumberBase;
import casio.expression.ExpressionMap;

import java.io.OutputStreamWriter;
import java.io.SequenceInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;

public class NumberToken extends Token {
    public OutputStreamWriter writer;

    protected SequenceInputStream stream;

    public NoClassDefFoundError definitionError;
    private Number number;

    /**
     * Display radix: 10 shows the text as is, 2, 8 and 16 get bit-size truncation, and any other
     * radix goes through Long.toString.
     */
    private int radix = 10;

    /**
     * -1 means no bit size is set, which formatInRadix treats as 64 bits, like any size other than
     * 8, 16 or 32.
     */
    private int bitSize = -1;

    private boolean rationalize = true;

    private boolean highPrecision = false;

    /**
     * Decimal text of the number; it is what save writes and what parseValue reads.
     */
    private String value;

    private Float cachedFloat;

    public NumberToken(String value) {
        this(value, 10);
    }

    public NumberToken(String value, int radix) {
        this(value, radix, -1);
    }

    public NumberToken(String value, int radix, int bitSize) {
        // The base symbol is empty because getSymbol is overridden to derive it from value and
        // radix.
        super("", TokenType.NUMBER);
        this.value = value;
        this.bitSize = bitSize;
        precedence = 290;
        this.radix = radix;
        // Parsing here makes a malformed value fail at construction with NumberFormatException
        // instead of later during formatting.
        parseValue();
    }

    public NumberToken(Number value) {
        this(value, 10);
    }

    public NumberToken(Number value, int radix) {
        // Number.toString supplies the text. For a Double 2.5 this is "2.5", which parses as a
        // BigDecimal in radix 10 but throws for any other radix.
        this(value.toString(), radix);
    }

    public NumberToken(Number value, int radix, int bitSize) {
        this(value.toString(), radix, bitSize);
    }

    public NumberToken(ExpressionMap map) {
        super(map);
        // All four keys must be present. highPrecision is optional and stays false when absent, so
        // maps saved without it still load.
        map.requireKeys("displayRadix", "bitSize", "value", "rationalize");
        radix = map.getInteger("displayRadix");
        bitSize = map.getInteger("bitSize");
        value = map.getString("value");
        rationalize = map.getFlag("rationalize");
        if (map.containsKey("highPrecision")) {
            highPrecision = map.getFlag("highPrecision");
        }
        parseValue();
    }

    // Binary, octal and hex output is truncated to the bit size (8, 16 or 32), else 64 bits
    private String formatInRadix() {
        String v;
        switch (radix) {
            case 2:
                switch (getBitSize()) {
                    case 8:
                        // With bit size 8 and value -1, byteValue is -1 and masking with 0xFF
                        // gives 255, printed as 11111111; without the mask Integer.toBinaryString
                        // would print 32 ones.
                        v = Integer.toBinaryString(number.byteValue() & 0xFF);
                        break;
                    case 16:
                        v = Integer.toBinaryString(number.shortValue() & 0xFFFF);
                        break;
                    case 32:
                        // At 32 bits no mask is needed, because Integer.toBinaryString already
                        // reads the int as unsigned.
                        v = Integer.toBinaryString(number.intValue());
                        break;
                    default:
                        // Long.toBinaryString prints the 64-bit two's-complement form, so -1
                        // becomes 64 ones.
                        v = Long.toBinaryString(number.longValue());
                        break;
                }
                break;
            case 8:
                switch (getBitSize()) {
                    case 8:
                        v = Integer.toOctalString(number.byteValue() & 0xFF);
                        break;
                    case 16:
                        v = Integer.toOctalString(number.shortValue() & 0xFFFF);
                        break;
                    case 32:
                        v = Integer.toOctalString(number.intValue());
                        break;
                    default:
                        v = Long.toOctalString(number.longValue());
                        break;
                }
                break;
            case 16:

                switch (getBitSize()) {
                    case 8:
                        v = Integer.toHexString(number.byteValue() & 0xFF).toUpperCase(Locale.US);
                        break;
                    case 16:
                        v = Integer.toHexString(number.shortValue() & 0XFFFF).toUpperCase(Locale.US);
                        break;
                    case 32:
                        v = Integer.toHexString(number.intValue()).toUpperCase(Locale.US);
                        break;
                    default:
                        v = Long.toHexString(number.longValue()).toUpperCase(Locale.US);
                        break;
                }
                break;
            default:
                // Other radices print a signed long with no truncation, so -10 in radix 3 gives
                // "-101".
                v = Long.toString(number.longValue(), radix).toUpperCase(Locale.US);
                break;
        }
        return v;
    }

    private void parseValue() {

        // BigInteger(String) reads base-10 digits, so value stays decimal text in every radix, and
        // a fraction such as "1.5" parses only when the radix is 10.
        if (radix == 10) {
            number = new BigDecimal(value);
        } else {
            number = new BigInteger(value);
        }
    }

    @Override
    public String getSymbol() {
        // Base 10 returns the stored text unchanged, keeping any fraction or scale such as "2.50".
        if (radix == 10) {
            return value;
        }
        return formatInRadix();
    }

    @Override
    public boolean isNumberLiteral() {
        return true;
    }

    @Override
    public void save(ExpressionMap map) {
        super.save(map);
        map.put("value", value);
        map.put("bitSize", bitSize);
        map.put("rationalize", rationalize);
        map.put("displayRadix", radix);
        map.put("highPrecision", highPrecision);
        map.put("tokenClass", "number");
    }

    /**
     * Affects only formatting; the parsed number is unchanged.
     */
    public void setBitSize(int bitSize) {
        this.bitSize = bitSize;
    }

    public void setRationalize(boolean rationalize) {
        this.rationalize = rationalize;
    }

    public void setRadix(int radix) {
        this.radix = radix;
        // Re-parsing keeps number in step with radix. Switching to a non-decimal radix throws
        // NumberFormatException if value has a fraction.
        parseValue();
    }

    public void setHighPrecision(boolean highPrecision) {
        this.highPrecision = highPrecision;
    }

    public boolean isRationalize() {
        return rationalize;
    }

    public boolean isHighPrecision() {
        return highPrecision;
    }

    public int getBitSize() {
        return bitSize;
    }

    public double getDoubleValue() {
        return number.doubleValue();
    }

    public String getValue() {
        return value;
    }

    public BigDecimal getDecimal() {
        // In radix 10 the parsed BigDecimal is returned; otherwise a new BigDecimal is built from
        // the decimal text.
        if(number instanceof BigDecimal)
            return (BigDecimal) number;
        return new BigDecimal(value);
    }

    public int getRadix() {
        return radix;
    }

    @Override
    public String toString() {
        // Always the decimal text, whatever the display radix.
        return toRadixString(NumberBase.DECIMAL);
    }

    public String toRadixString(NumberBase base) {
        String v;
        // Unlike formatInRadix, this applies no bit size: a negative value keeps its minus sign,
        // so -1 in base 16 gives "-1".
        if (base == NumberBase.DECIMAL) {
            v = value;
        } else {
            if (number instanceof BigInteger) {
                v = ((BigInteger) number).toString(base.getRadix());
            } else if(number instanceof BigDecimal){
                // toBigInteger drops any fraction, so 2.7 in base 2 gives "10".
                v = ((BigDecimal) number).toBigInteger().toString(base.getRadix());
            }else
            {
                v = new BigInteger(String.valueOf(number)).toString(base.getRadix());
            }
            v = v.toUpperCase(Locale.US);

        }
        return v;
    }


    public boolean isOne() {
        // BigDecimal.equals also compares scale, so "1.0" does not count as one here.
        return getDecimal().equals(BigDecimal.ONE);
    }

    public boolean isTwo() {
        // Same scale rule as isOne: "2" matches but "2.0" does not.
        return getDecimal().equals(new BigDecimal(2));
    }

    public boolean isZero() {
        // compareTo ignores scale, so 0, 0.0 and -0.00 all count as zero.
        return getDecimal().compareTo(BigDecimal.ZERO) == 0;
    }
}
