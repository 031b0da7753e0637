/*
 * Immutable record of one unit, made by UnitCategory.addUnit with a reference back to its category
 * and its position in that category's list. Identity is the unit code plus the category code, so
 * equal units from separately built categories compare equal and hash alike.
 */
package casio.converter.model;

import android.content.Context;

import java.io.Serializable;

/**
 * A unit of a category: its code, name, symbol, position in the category's list and conversion.
 */
public class Unit implements Serializable {
    private final UnitCategory category;
    private final String code;
    private final int nameRes;
    private final String symbol;
    private final int index;
    private final UnitConversion conversion;

    Unit(UnitCategory category, String code, int nameRes, String symbol, int index, UnitConversion conversion) {
        this.category = category;
        this.code = code;
        this.nameRes = nameRes;
        this.symbol = symbol;
        this.index = index;
        this.conversion = conversion;
    }

    public UnitCategory getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    /**
     * The name is read from the string resource at call time, so it follows the resources of the
     * given context.
     */
    public String getName(Context context) {
        return context.getString(nameRes);
    }

    public String getSymbol(Context context) {
        return symbol;
    }

    public int getIndex() {
        return index;
    }

    public UnitConversion getConversion() {
        return conversion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Unit)) return false;
        Unit unit = (Unit) o;
        // Index, name, symbol and conversion play no part here, so two units with the same codes
        // are equal even if their factors differ.
        return code.equals(unit.code) && category.getCode().equals(unit.category.getCode());
    }

    @Override
    public int hashCode() {
        // Combines the same two codes that equals uses, so units that are equal always get equal
        // hashes.
        return 31 * category.getCode().hashCode() + code.hashCode();
    }
}
