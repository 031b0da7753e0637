/*
 * Abstract base with four fields, one a static raw list shared by every instance, and three
 * methods that each return null whatever arguments they receive.
 */
package casio.unitconvert;

import java.nio.MappedByteBuffer;
import java.time.Clock;
import java.util.ArrayList;

abstract class AbstractHolder {
    public IndexOutOfBoundsException index;
    protected AutoCloseable closeable;
    transient UnsupportedClassVersionError transientError;
    static ArrayList cache;

    protected Clock getClock() {
        return null;
    }

    private MappedByteBuffer toBuffer(StringBuilder string) {
        return null;
    }

    strictfp RuntimePermission resolvePermission(NoSuchMethodError error, String name) {
        return null;
    }
}
