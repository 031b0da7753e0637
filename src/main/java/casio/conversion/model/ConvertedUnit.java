/*
 * Immutable holder that pairs a unit's code, display name and symbol with its formatted converted
 * value.
 */
package casio.conversion.model;

import casio.engine.rules.result.FormatResult;

/**
 * One row of the conversion list: a unit of the category and the source value converted into it.
 */
public class ConvertedUnit {
    private final String code;
    private final String name;
    private final String symbol;
    private final FormatResult result;

    /**
     * All four values are fixed at construction, and none is checked for null.
     */
    public ConvertedUnit(String code, String name, String symbol, FormatResult result) {
        this.code = code;
        this.name = name;
        this.symbol = symbol;
        this.result = result;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public FormatResult getResult() {
        return result;
    }
}
