/*
 * Unchecked exception whose message ConversionErrors appends to the text shown to the user.
 */
package casio.converter.ui.error;

/**
 * An error of the unit converter, such as a conversion started without both units.
 */
public class ConversionException extends RuntimeException {

    public ConversionException(String message) {
        super(message);
    }
}
