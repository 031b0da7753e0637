/*
 * Abstract package-private class holding a thread-local and a transient key-factory field, with
 * two methods that return null for any input.
 */
package casio.e.async;

import java.security.KeyFactorySpi;
import java.security.Signature;

abstract class ThreadState {

    public ThreadLocal local;
    transient KeyFactorySpi spi;

    synchronized InstantiationException createSpi(Signature signature, VirtualMachineError error){
        return null;
    }

    strictfp StringBuilder formatText(CloneNotSupportedException ex, Object arg, IndexOutOfBoundsException ex2){
        return null;
    }
}
