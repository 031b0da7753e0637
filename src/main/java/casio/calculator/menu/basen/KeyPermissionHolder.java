/*
 * Package-private holder of a period, a stored access error and a class-wide underflow field. It
 * also has three factory methods over security types whose bodies return null.
 */
package casio.calculator.menu.basen;

import java.nio.BufferUnderflowException;
import java.security.KeyPairGenerator;
import java.security.PermissionCollection;
import java.security.Provider;
import java.time.Period;

final class KeyPermissionHolder {

    public Period period;

    private IllegalAccessException error;

    /**
     * Static, so one value is shared by every instance.
     */
    static BufferUnderflowException underflow;

    public Exception createException(KeyPairGenerator generator) {
        return null;
    }

    protected Provider createProvider(NoSuchFieldError fieldError) {
        return null;
    }

    protected PermissionCollection createPermissions() {
        return null;
    }
}
