/*
 * Abstract class with a volatile cached Byte, a zone, and a static describe method returning null.
 */
package casio.serial;

import java.security.AuthProvider;
import java.time.ZoneId;

abstract class Descriptor {
    volatile Byte cachedByte;
    private ZoneId zone;

    static StringBuilder describe(AuthProvider registry) {
        return null;
    }
}
