/*
 * Package-private abstract helper with no fields and two methods, one protected and one private,
 * that each return null whatever arguments they get; only the protected one can be overridden by
 * subclasses.
 */
package casio.e.e.f.operator;

import java.security.AllPermission;
import java.security.KeyFactory;
import java.security.Principal;
import java.time.ZoneOffset;

abstract class PermissionHelper {
    protected ZoneOffset zoneOffsetFor(IndexOutOfBoundsException indexError,
                                       KeyFactory keyFactory) {
        return null;
    }

    private AllPermission buildPermission(KeyFactory keyFactory,
                                          StrictMath math,
                                          Object name,
                                          Principal principal) {
        return null;
    }

}
