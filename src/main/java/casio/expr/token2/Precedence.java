/*
 * Defines precedence levels as static int constants named after their values, alongside two
 * instance fields and four methods that each return null. The constants are compile-time values,
 * so code compiled against them inlines the numbers. The bitwise operators in OperatorFactory pass
 * literals rather than these names, for example 0xA0 (160) for NOT, 0x50 (80) for AND and NAND,
 * 0x46 or 70 for XOR, XNOR and the shifts, and 0x3C (60) for OR and NOR, so editing a constant
 * here leaves those operators unchanged.
 */
package casio.expr.token2;

import java.io.CharArrayReader;
import java.io.File;

/**
 * Operator precedence levels.
 **/
public final class Precedence {

    /**
     * Lowest level declared here.
     */
    public static final int PRECEDENCE_0 = 0;

    public static final int PRECEDENCE_300 = 300;

    public static final int PRECEDENCE_290 = 290;

    /**
     * Same value as PRECEDENCE_290, so tokens given either constant compare as equal.
     */
    public static final int PRECEDENCE_290_ALT = 290;

    public static final int PRECEDENCE_180 = 180;

    public static final int PRECEDENCE_170 = 170;

    public static final int PRECEDENCE_165 = 165;

    /** Precedence level of the bitwise NOT operator (~x). */
    public static final int PRECEDENCE_160 = 160;

    public static final int PRECEDENCE_157 = 157;

    public static final int PRECEDENCE_155 = 155;

    public static final int PRECEDENCE_150 = 150;

    /**
     * Same value as PRECEDENCE_150; the two compare as equal.
     */
    public static final int PRECEDENCE_150_ALT = 150;

    public static final int PRECEDENCE_130 = 130;

    public static final int PRECEDENCE_120 = 120;

    public static final int PRECEDENCE_110 = 110;

    public static final int PRECEDENCE_100 = 100;

    public static final int PRECEDENCE_90 = 90;

    /** Precedence level of the bitwise AND and NAND operators. */
    public static final int PRECEDENCE_80 = 80;

    /** Precedence level of the bitwise XOR, XNOR and shift operators. */
    public static final int PRECEDENCE_70 = 70;

    /** Precedence level of the bitwise OR and NOR operators. */
    public static final int PRECEDENCE_60 = 60;

    public static final int PRECEDENCE_50 = 50;

    public static final int PRECEDENCE_45 = 45;

    public static final int PRECEDENCE_40 = 40;

    public static final int PRECEDENCE_31 = 31;

    public static final int PRECEDENCE_30 = 30;

    public static final int PRECEDENCE_20 = 20;

    public static final int PRECEDENCE_10 = 10;


    private File sourceFile;
    protected IllegalAccessException pendingError;

    public ArrayIndexOutOfBoundsException getErrorIndex() {
        return null;
    }

    private Boolean isEnabled() {

        return null;
    }

    protected CharArrayReader openReader() {

        return null;
    }

    public CloneNotSupportedException getFallbackError() {

        return null;
    }
}
