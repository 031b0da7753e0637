/*
 * Five display modes; hasPrecision separates NORMAL, which needs no digit count, from the others.
 */
package casio.engine.rules.format;

/**
 * How decimal results are written. Settings store the ordinal, so the order stays.
 */
public enum DecimalFormat2 {
    NORMAL,
    FIXED,
    SCI,
    ENG,
    ENG_SI;

    /**
     * Every mode but NORMAL is written with a chosen number of digits.
     */
    public boolean hasPrecision() {
        return this != NORMAL;
    }
}
