/*
 * Builds every converter category once, inside a lazily created singleton, and answers lookups by
 * category code. The constructor fills each UnitCategory in the order shown, which also sets the
 * order of its units and of categories. A unit's conversion is either a single factor string or a
 * UnitConversion with numerator, denominator and offset. UnitConversion.convertTo converts between
 * any two units of one category through the unit whose factor is 1. Each category also names a
 * default target unit code and the fragment class that shows it.
 */
package casio.converter.data;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;

import casio.converter.currency.FlagUnitFragment;
import casio.converter.model.UnitCategory;
import casio.converter.model.UnitConversion;
import casio.converter.ui.DefaultUnitFragment;

/**
 * The unit categories of the converter and their units. Each unit's conversion gives its size in
 * the category's first unit; currencies use reference rates per US dollar.
 */
public class CategoryRepository {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CategoryRepository instance;
    /**
     * Categories are kept in insertion order; findCategory returns the first match, so a repeated
     * code would hide the later category.
     */
    private final ArrayList<UnitCategory> categories = new ArrayList<>();

    private CategoryRepository() {
        // The default target code, here ft, must be one of the unit codes added below, or getUnit
        // on it returns null.
        UnitCategory length = addCategory(new UnitCategory("len", R.string.category_length,
                R.drawable.ic_category_length, R.attr.iconCategoryLength, "ft", DefaultUnitFragment.class));
        // Length factors are metres per unit: 1 mi to km is 1609.344 / 1000 = 1.609344.
        length.addUnit("m", R.string.unit_meter, "m", "1");
        length.addUnit("km", R.string.unit_kilometer, "km", "1000");
        length.addUnit("cm", R.string.unit_centimeter, "cm", "0.01");
        length.addUnit("mm", R.string.unit_millimeter, "mm", "0.001");
        length.addUnit("um", R.string.unit_micrometer, "\u00b5m", "0.000001");
        length.addUnit("nm", R.string.unit_nanometer, "nm", "0.000000001");
        length.addUnit("mi", R.string.unit_mile, "mi", "1609.344");
        length.addUnit("yd", R.string.unit_yard, "yd", "0.9144");
        length.addUnit("ft", R.string.unit_foot, "ft", "0.3048");
        length.addUnit("in", R.string.unit_inch, "in", "0.0254");
        length.addUnit("nmi", R.string.unit_nautical_mile, "nmi", "1852");

        UnitCategory area = addCategory(new UnitCategory("area", R.string.category_area,
                R.drawable.ic_category_area, R.attr.iconCategoryArea, "ft2", DefaultUnitFragment.class));
        // Area factors are square metres: 1 km² to ha is 1000000 / 10000 = 100.
        area.addUnit("m2", R.string.unit_square_meter, "m\u00b2", "1");
        area.addUnit("km2", R.string.unit_square_kilometer, "km\u00b2", "1000000");
        area.addUnit("cm2", R.string.unit_square_centimeter, "cm\u00b2", "0.0001");
        area.addUnit("ha", R.string.unit_hectare, "ha", "10000");
        area.addUnit("acre", R.string.unit_acre, "ac", "4046.8564224");
        area.addUnit("mi2", R.string.unit_square_mile, "mi\u00b2", "2589988.110336");
        area.addUnit("yd2", R.string.unit_square_yard, "yd\u00b2", "0.83612736");
        area.addUnit("ft2", R.string.unit_square_foot, "ft\u00b2", "0.09290304");
        area.addUnit("in2", R.string.unit_square_inch, "in\u00b2", "0.00064516");

        UnitCategory volume = addCategory(new UnitCategory("vol", R.string.category_volume,
                R.drawable.ic_category_volume, R.attr.iconCategoryVolume, "gal_us", DefaultUnitFragment.class));
        // Volume factors are cubic metres: 1 L to mL is 0.001 / 0.000001 = 1000.
        volume.addUnit("m3", R.string.unit_cubic_meter, "m\u00b3", "1");
        volume.addUnit("l", R.string.unit_liter, "L", "0.001");
        volume.addUnit("ml", R.string.unit_milliliter, "mL", "0.000001");
        volume.addUnit("gal_us", R.string.unit_gallon_us, "US gal", "0.003785411784");
        volume.addUnit("qt_us", R.string.unit_quart_us, "US qt", "0.000946352946");
        volume.addUnit("pt_us", R.string.unit_pint_us, "US pt", "0.000473176473");
        volume.addUnit("cup_us", R.string.unit_cup_us, "US cup", "0.0002365882365");
        volume.addUnit("floz_us", R.string.unit_fluid_ounce_us, "US fl oz", "0.0000295735295625");
        volume.addUnit("gal_uk", R.string.unit_gallon_uk, "UK gal", "0.00454609");
        volume.addUnit("ft3", R.string.unit_cubic_foot, "ft\u00b3", "0.028316846592");
        volume.addUnit("in3", R.string.unit_cubic_inch, "in\u00b3", "0.000016387064");

        UnitCategory mass = addCategory(new UnitCategory("mass", R.string.category_mass,
                R.drawable.ic_category_mass, R.attr.iconCategoryMass, "lb", DefaultUnitFragment.class));
        // Mass factors are kilograms: 1 lb to g is 0.45359237 / 0.001 = 453.59237.
        mass.addUnit("kg", R.string.unit_kilogram, "kg", "1");
        mass.addUnit("g", R.string.unit_gram, "g", "0.001");
        mass.addUnit("mg", R.string.unit_milligram, "mg", "0.000001");
        mass.addUnit("t", R.string.unit_tonne, "t", "1000");
        mass.addUnit("lb", R.string.unit_pound, "lb", "0.45359237");
        mass.addUnit("oz", R.string.unit_ounce, "oz", "0.028349523125");
        mass.addUnit("st", R.string.unit_stone, "st", "6.35029318");
        mass.addUnit("ct", R.string.unit_carat, "ct", "0.0002");

        UnitCategory temperature = addCategory(new UnitCategory("temp", R.string.category_temperature,
                R.drawable.ic_category_temperature, R.attr.iconCategoryTemperature, "f", DefaultUnitFragment.class));
        // Temperature converts through kelvin, the only unit here with a plain factor; Celsius and
        // Fahrenheit carry offsets that are added before scaling. For 212 °F to °C, (212 + 459.67)
        // * 5 / 9 = 373.15 K, and subtracting 273.15 gives 100.
        temperature.addUnit("c", R.string.unit_celsius, "\u00b0C", new UnitConversion("1", "1", "273.15"));
        temperature.addUnit("f", R.string.unit_fahrenheit, "\u00b0F", new UnitConversion("5", "9", "459.67"));
        temperature.addUnit("k", R.string.unit_kelvin, "K", "1");
        // Rankine has no offset, only the 5/9 scale, so 491.67 °R is 273.15 K.
        temperature.addUnit("r", R.string.unit_rankine, "\u00b0R", new UnitConversion("5", "9", "0"));

        UnitCategory time = addCategory(new UnitCategory("time", R.string.category_time,
                R.drawable.ic_category_time, R.attr.iconCategoryTime, "min", DefaultUnitFragment.class));
        // Time factors are seconds; the year is fixed at 365 days, since 365 * 86400 = 31536000.
        time.addUnit("s", R.string.unit_second, "s", "1");
        time.addUnit("ms", R.string.unit_millisecond, "ms", "0.001");
        time.addUnit("us", R.string.unit_microsecond, "\u00b5s", "0.000001");
        time.addUnit("min", R.string.unit_minute, "min", "60");
        time.addUnit("h", R.string.unit_hour, "h", "3600");
        time.addUnit("d", R.string.unit_day, "d", "86400");
        time.addUnit("wk", R.string.unit_week, "wk", "604800");
        time.addUnit("yr", R.string.unit_year, "yr", "31536000");

        UnitCategory speed = addCategory(new UnitCategory("speed", R.string.category_speed,
                R.drawable.ic_category_speed, R.attr.iconCategorySpeed, "kmh", DefaultUnitFragment.class));
        speed.addUnit("mps", R.string.unit_meter_per_second, "m/s", "1");
        // Per-hour speeds keep the division as a numerator and denominator, so 36 km/h is 36 *
        // 1000 / 3600 = 10 m/s, with the one division done in convertTo.
        speed.addUnit("kmh", R.string.unit_kilometer_per_hour, "km/h", new UnitConversion("1000", "3600", "0"));
        speed.addUnit("mph", R.string.unit_mile_per_hour, "mph", new UnitConversion("1609.344", "3600", "0"));
        speed.addUnit("kn", R.string.unit_knot, "kn", new UnitConversion("1852", "3600", "0"));
        // Feet per second involve no hour, so a plain factor is enough.
        speed.addUnit("fps", R.string.unit_foot_per_second, "ft/s", "0.3048");

        UnitCategory pressure = addCategory(new UnitCategory("press", R.string.category_pressure,
                R.drawable.ic_category_pressure, R.attr.iconCategoryPressure, "atm", DefaultUnitFragment.class));
        // Pressure factors are pascals.
        pressure.addUnit("pa", R.string.unit_pascal, "Pa", "1");
        pressure.addUnit("kpa", R.string.unit_kilopascal, "kPa", "1000");
        pressure.addUnit("bar", R.string.unit_bar, "bar", "100000");
        pressure.addUnit("atm", R.string.unit_atmosphere, "atm", "101325");
        pressure.addUnit("mmhg", R.string.unit_millimeter_of_mercury, "mmHg", "133.322387415");
        // psi is pound-force over square inch: 4.4482216152605 N divided by 0.00064516 m², with
        // both kept exact until convertTo divides.
        pressure.addUnit("psi", R.string.unit_pound_per_square_inch, "psi", new UnitConversion("4.4482216152605", "0.00064516", "0"));

        UnitCategory energy = addCategory(new UnitCategory("energy", R.string.category_energy,
                R.drawable.ic_category_energy, R.attr.iconCategoryEnergy, "cal", DefaultUnitFragment.class));
        // Energy factors are joules: 1 kWh to kcal is 3600000 / 4184, about 860.42.
        energy.addUnit("j", R.string.unit_joule, "J", "1");
        energy.addUnit("kj", R.string.unit_kilojoule, "kJ", "1000");
        energy.addUnit("cal", R.string.unit_calorie, "cal", "4.184");
        energy.addUnit("kcal", R.string.unit_kilocalorie, "kcal", "4184");
        energy.addUnit("wh", R.string.unit_watt_hour, "Wh", "3600");
        energy.addUnit("kwh", R.string.unit_kilowatt_hour, "kWh", "3600000");
        energy.addUnit("ev", R.string.unit_electronvolt, "eV", "0.0000000000000000001602176634");
        energy.addUnit("btu", R.string.unit_btu, "BTU", "1055.05585262");

        UnitCategory power = addCategory(new UnitCategory("power", R.string.category_power,
                R.drawable.ic_category_power, R.attr.iconCategoryPower, "hp", DefaultUnitFragment.class));
        // Power factors are watts; BTU per hour reuses the BTU energy factor divided by 3600
        // seconds.
        power.addUnit("w", R.string.unit_watt, "W", "1");
        power.addUnit("kw", R.string.unit_kilowatt, "kW", "1000");
        power.addUnit("hp", R.string.unit_horsepower, "hp", "745.69987158227022");
        power.addUnit("btuh", R.string.unit_btu_per_hour, "BTU/h", new UnitConversion("1055.05585262", "3600", "0"));

        UnitCategory angle = addCategory(new UnitCategory("angle", R.string.category_angle,
                R.drawable.ic_category_angle, R.attr.iconCategoryAngle, "rad", DefaultUnitFragment.class));
        // Angles use degrees as the base. A radian is 180 / π degrees, with π written to 34
        // digits, and a gradian is 0.9 degrees, so 100 grad is 90°.
        angle.addUnit("deg", R.string.unit_degree, "\u00b0", "1");
        angle.addUnit("rad", R.string.unit_radian, "rad", new UnitConversion("180", "3.141592653589793238462643383279503", "0"));
        angle.addUnit("grad", R.string.unit_gradian, "grad", "0.9");
        // Arcminute and arcsecond are 1/60 and 1/3600 of a degree.
        angle.addUnit("arcmin", R.string.unit_arcminute, "\u2032", new UnitConversion("1", "60", "0"));
        angle.addUnit("arcsec", R.string.unit_arcsecond, "\u2033", new UnitConversion("1", "3600", "0"));

        UnitCategory data = addCategory(new UnitCategory("data", R.string.category_data,
                R.drawable.ic_category_data, R.attr.iconCategoryData, "kib", DefaultUnitFragment.class));
        // Data factors are bytes, so a bit is 1/8. Decimal units step by 1000 and binary units by
        // 1024, so 1 MiB is 1048576 B, or 1.048576 MB.
        data.addUnit("bit", R.string.unit_bit, "bit", new UnitConversion("1", "8", "0"));
        data.addUnit("b", R.string.unit_byte, "B", "1");
        data.addUnit("kb", R.string.unit_kilobyte, "kB", "1000");
        data.addUnit("mb", R.string.unit_megabyte, "MB", "1000000");
        data.addUnit("gb", R.string.unit_gigabyte, "GB", "1000000000");
        data.addUnit("kib", R.string.unit_kibibyte, "KiB", "1024");
        data.addUnit("mib", R.string.unit_mebibyte, "MiB", "1048576");
        data.addUnit("gib", R.string.unit_gibibyte, "GiB", "1073741824");

        // Fixed reference rates, units per US dollar (early 2024)
        UnitCategory currency = addCategory(new UnitCategory("cur", R.string.category_currency,
                R.drawable.ic_category_currency, R.attr.iconCategoryCurrency, "eur", FlagUnitFragment.class));
        // Each rate is stored as units per US dollar in the denominator, so 92 EUR gives 92 * 1 /
        // 0.92 = 100 USD; changing a rate means editing only that denominator.
        currency.addUnit("usd", R.string.unit_us_dollar, "USD", "1");
        currency.addUnit("eur", R.string.unit_euro, "EUR", new UnitConversion("1", "0.92", "0"));
        currency.addUnit("gbp", R.string.unit_pound_sterling, "GBP", new UnitConversion("1", "0.79", "0"));
        currency.addUnit("jpy", R.string.unit_japanese_yen, "JPY", new UnitConversion("1", "150", "0"));
        currency.addUnit("cny", R.string.unit_chinese_yuan, "CNY", new UnitConversion("1", "7.2", "0"));
        currency.addUnit("inr", R.string.unit_indian_rupee, "INR", new UnitConversion("1", "83", "0"));
        currency.addUnit("cad", R.string.unit_canadian_dollar, "CAD", new UnitConversion("1", "1.35", "0"));
        currency.addUnit("aud", R.string.unit_australian_dollar, "AUD", new UnitConversion("1", "1.52", "0"));
        currency.addUnit("chf", R.string.unit_swiss_franc, "CHF", new UnitConversion("1", "0.88", "0"));
        currency.addUnit("krw", R.string.unit_south_korean_won, "KRW", new UnitConversion("1", "1330", "0"));
    }

    /**
     * Synchronized so that two threads calling for the first time cannot build two repositories.
     */
    public static synchronized CategoryRepository getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryRepository();
        }
        return instance;
    }

    /**
     * Returns its argument so the constructor can add units right after registering the category.
     */
    private UnitCategory addCategory(UnitCategory category) {
        categories.add(category);
        return category;
    }

    /**
     * @return the category with the given code, or null for an unknown or null code
     */
    public UnitCategory findCategory(String code) {
        // Linear scan in insertion order; the first category with an equal code wins.
        for (UnitCategory category : categories) {
            if (category.getCode().equals(code)) {
                return category;
            }
        }
        return null;
    }
}
