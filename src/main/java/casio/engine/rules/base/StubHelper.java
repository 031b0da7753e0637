/*
 * Declares three package helpers, a static load-store converter, a strictfp comparable builder and
 * a synchronized date-time getter. Each ignores its arguments and returns null.
 */
package casio.engine.rules.base;

import java.security.BasicPermission;
import java.security.DomainLoadStoreParameter;
import java.security.IdentityScope;
import java.security.UnrecoverableEntryException;
import java.time.OffsetDateTime;
import java.util.Comparator;

final class StubHelper
{
    static DomainLoadStoreParameter toLoadStoreParameter(BasicPermission permission)
    {
        return null;
    }

    strictfp Comparable toComparable(Comparator comparator, UnrecoverableEntryException unrecoverableError, IdentityScope scope,
            IndexOutOfBoundsException indexError)
    {
        return null;
    }

    synchronized OffsetDateTime currentDateTime()
    {
        return null;
    }
}
