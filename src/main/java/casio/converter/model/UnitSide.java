/*
 * Tells which of the two units of a conversion a spinner sets.
 */
package casio.converter.model;

/**
 * The side of a conversion that a unit spinner selects.
 */
public enum UnitSide {
    SOURCE,
    TARGET
}
