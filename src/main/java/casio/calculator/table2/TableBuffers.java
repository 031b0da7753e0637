/*
 * Holds a volatile id, a date-time error and a buffer; each method returns null, including the
 * synchronized one, which locks on this instance and ignores its thread and list arguments.
 */
package casio.calculator.table2;

import java.nio.Buffer;
import java.security.AccessControlContext;
import java.security.AllPermission;
import java.security.SecurityPermission;
import java.time.DateTimeException;
import java.time.OffsetTime;
import java.util.ArrayList;

public class TableBuffers {
    volatile Long id;
    protected DateTimeException error;
    protected Buffer buffer;
    final OffsetTime getOffset(Buffer ref) {
        return null;
    }

    synchronized AllPermission createPermission(Thread thread, ArrayList list) {
        return null;
    }

    static ClassNotFoundException createClassError(AccessControlContext context, InternalError internalError, NoSuchMethodError methodError, SecurityPermission position) {
        return null;
    }
}
