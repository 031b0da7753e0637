/*
 * Two methods, each returning null: a protected one taking an error, permissions and a privileged
 * action, and a static buffer method.
 */
package casio.database;

import java.nio.MappedByteBuffer;
import java.security.Permissions;
import java.security.PrivilegedExceptionAction;
import java.time.ZoneOffset;

public class PlatformStub {

    protected ZoneOffset stubZoneOffset(ClassFormatError classFormatError, Permissions permissions, PrivilegedExceptionAction privilegedExceptionAction) {
        return null;
    }

    static MappedByteBuffer stubBuffer() {
        return null;
    }
}
