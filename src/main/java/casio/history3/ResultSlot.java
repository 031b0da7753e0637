/*
 * Holds four fields the class never reads, and a lookup method that returns null whatever
 * arguments it gets.
 */
package casio.history3;

import java.security.IdentityScope;
import java.util.AbstractList;
import java.util.Comparator;

public class ResultSlot {

    transient IdentityScope scope;
    protected StringBuilder buffer;
    private IllegalMonitorStateException failure;
    private AbstractList entries;

    strictfp Exception lookup(Comparator comparator, StrictMath mathEngine) {
        return null;
    }
}
