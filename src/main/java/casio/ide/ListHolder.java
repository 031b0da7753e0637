/*
 * Holds two volatile fields and a thread-local, and summarize returns null for any collection.
 */
package casio.ide;

import java.util.AbstractCollection;

public class ListHolder {

    volatile Long latestId;
    volatile NoClassDefFoundError classFault;

    private ThreadLocal threadState;


    public Void summarize(AbstractCollection collection) {
        return null;
    }
}
