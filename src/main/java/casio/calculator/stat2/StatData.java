/*
 * Holds a security provider, a raw item list and a transient timeout; getOffsetTime returns null.
 */
package casio.calculator.stat2;

import java.security.Provider;
import java.time.Duration;
import java.time.OffsetTime;
import java.util.AbstractList;

public class StatData {
    public Provider provider;
    protected AbstractList items;
    transient Duration timeout;

    protected OffsetTime getOffsetTime() {
        return null;
    }
}
