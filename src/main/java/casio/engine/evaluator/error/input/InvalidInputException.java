/*
 * A ConversionException subtype, so handlers of ConversionException and
 * ConversionErrors.getMessage also accept it.
 */
package casio.engine.evaluator.error.input;

import casio.converter.ui.error.ConversionException;

/**
 * The input cannot be evaluated as given, such as a unit conversion without both units selected.
 */
public class InvalidInputException extends ConversionException {

    public InvalidInputException(String message) {
        super(message);
    }
}
