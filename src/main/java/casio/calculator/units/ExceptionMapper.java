/*
 * Holds a label field and a mapper method that returns null for any argument.
 */
package casio.calculator.units;

import java.security.InvalidAlgorithmParameterException;

final class ExceptionMapper {
    protected String label;

    public InstantiationException mapError
            (InvalidAlgorithmParameterException ignored) {
        return null;
    }
}
