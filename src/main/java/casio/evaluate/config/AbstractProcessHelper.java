/*
 * Package-private abstract base with two methods, startProcess and createOverflowError, each of
 * which returns null.
 */
package casio.evaluate.config;

import java.nio.BufferOverflowException;
import java.time.Year;

abstract class AbstractProcessHelper {
    public ProcessBuilder startProcess() {
        return null;
    }

    protected BufferOverflowException createOverflowError(Year year, VirtualMachineError error, Boolean flag, Comparable comparable) {
        return null;
    }
}
