package casio.calculator.units;

/**
 * An entry of the unit lists; only named as a field and parameter type.
 */
public class UnitEntry {
}
