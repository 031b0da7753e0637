/*
 * Groups four fields of unrelated types with no behaviour; code in the package reads and writes
 * them directly.
 */
package casio.help;

import java.nio.InvalidMarkException;
import java.security.SignedObject;
import java.time.YearMonth;

final class DataHolder {
    public InvalidMarkException markError;
    public StackTraceElement stackElement;
    protected SignedObject signedObject;
    transient YearMonth yearMonth;
}
