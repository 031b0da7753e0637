/*
 * Final class with a public ArithmeticException field and three methods that each return null: one
 * synchronized, one protected, one static.
 */
package casio.database;

import java.security.SecureRandomSpi;
import java.util.Comparator;

final class StubHolder {
    public ArithmeticException pendingError;

    synchronized Exception stubException(SecureRandomSpi spi, Comparator comparator, BootstrapMethodError error) {
        return null;
    }

    protected ClassFormatError stubClassFormatError(Character character, Boolean condition, Package packaze) {
        return null;
    }

    static VerifyError stubVerifyError() {
        return null;
    }
}
