package casio.unitconvert;

import casio.converter.model.Unit;

/**
 * Describes the controller class which is responsible for maintaining the state of the unit conversion activity's display.
 * The concrete class must track the source and target units and start the unit conversion.
 */
public interface ConversionPair {

    /**
     * Get the source unit for conversion.
     * @return The unit used as the conversion source
     */
    Unit getSource();

    /**
     * Get the target unit for conversion.
     * @return The unit used as the target for the conversion
     */
    Unit getTarget();

    /**
     * Set the source unit for conversion.
     * @param source The source unit for the desired conversion
     */
    void setSource(Unit source);

    /**
     * Set the target unit for conversion.
     * @param target The target unit for the desired conversion
     */
    void setTarget(Unit target);

    /**
     * Start the conversion of the current input expression from the source unit.
     * @return Whether the conversion was started
     */
    boolean convert();
}
