/*
 * Declares one package-visible strictfp method that takes a PrivilegedActionException and returns
 * a KeyFactorySpi.
 */
package casio.calculator.touch;

import java.security.KeyFactorySpi;
import java.security.PrivilegedActionException;

public class KeyFactoryProvider {

    strictfp KeyFactorySpi createKeyFactory(PrivilegedActionException exception) {
        return null;
    }
}
