/*
 * Package-private abstract base whose four methods each return null and whose protected value
 * field is never assigned within this class.
 */
package casio.expression;

import java.security.AccessControlException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.AbstractCollection;

abstract class NumericBase {
    static Class resolveClass(Boolean flag, AccessControlException denied) {

        return null;
    }

    final ExpressionList getDefault() {

        return null;
    }

    protected AbstractCollection buildCollection(Duration duration) {


        return null;
    }

    synchronized LocalDate currentDate() {


        return null;
    }

    protected Double value;
}
