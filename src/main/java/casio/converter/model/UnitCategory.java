/*
 * Holds a category's display data and an ordered, append-only list of units. addUnit wraps factor
 * strings in a UnitConversion, numbers each unit by its position, and returns the category so
 * calls can be chained.
 */
package casio.converter.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of units that convert into each other, such as length, with its title, icon and the
 * converter fragment that shows it.
 */
public class UnitCategory implements Serializable {
    private final String code;
    private final int titleRes;
    private final int iconRes;
    private final int iconAttr;
    private final String defaultTargetCode;
    private final Class fragmentClass;
    private final ArrayList<Unit> units = new ArrayList<>();

    public UnitCategory(String code, int titleRes, int iconRes, int iconAttr, String defaultTargetCode,
                        Class fragmentClass) {
        this.code = code;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.iconAttr = iconAttr;
        this.defaultTargetCode = defaultTargetCode;
        this.fragmentClass = fragmentClass;
    }

    public UnitCategory addUnit(String code, int nameRes, String symbol, String factor) {
        return addUnit(code, nameRes, symbol, new UnitConversion(factor));
    }

    public UnitCategory addUnit(String code, int nameRes, String symbol, UnitConversion conversion) {
        // The index is the list size before the add, so the first unit gets 0 and every index
        // matches the unit's position in units.
        units.add(new Unit(this, code, nameRes, symbol, units.size(), conversion));
        return this;
    }

    public String getCode() {
        return code;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Theme attribute that holds the category icon.
     */
    public int getIconAttr() {
        return iconAttr;
    }

    public String getDefaultTargetCode() {
        return defaultTargetCode;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    /**
     * Returns the list itself, so adding or removing through it would break the match between each
     * unit's index and its position.
     */
    public ArrayList<Unit> getUnits() {
        return units;
    }

    /**
     * @return the unit with the given code, or null if the category has none
     */
    public Unit getUnit(String code) {
        // Linear search; if two units share a code, the earlier one is returned.
        for (Unit unit : units) {
            if (unit.getCode().equals(code)) {
                return unit;
            }
        }
        return null;
    }
}
