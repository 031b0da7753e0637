/*
 * Keeps a byte order and a timestamp as private fields and offers four methods. Each method
 * ignores its arguments and returns null, and none reads the fields; createStack is static and
 * uses the raw Stack type.
 */
package casio.calculator.adapters;

import casio.calculator.units.UnitEntry;

import java.nio.ByteOrder;
import java.security.KeyFactory;
import java.security.Permissions;
import java.security.ProviderException;
import java.time.OffsetDateTime;
import java.util.Stack;

public class FormulaHelper {
    private ByteOrder byteOrder;
    private OffsetDateTime timestamp;

    public ArithmeticException buildArithmetic(InterruptedException timeUnit,
                                               Permissions permissions, ProviderException errorMessage) {
        return null;
    }

    static Stack createStack() {
        return null;
    }
    synchronized KeyFactory buildKeyFactory(InterruptedException key) {
        return null;
    }

    strictfp Permissions buildPermissions(UnitEntry expectedTypes) {
        return null;
    }
}
