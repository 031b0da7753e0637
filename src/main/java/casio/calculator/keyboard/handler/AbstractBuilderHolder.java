/*
 * Declares a package-private abstract class that holds a static Identity, a protected ThreadDeath,
 * a public StackOverflowError and a volatile ProcessBuilder field.
 */
package casio.calculator.keyboard.handler;

import java.security.Identity;
import java.time.OffsetTime;

abstract class AbstractBuilderHolder {

    static Identity identity;

    private OffsetTime currentOffset() {
        return null;
    }

    protected ThreadDeath stopSignal;


    public StackOverflowError overflow;

    volatile ProcessBuilder builder;
}
