/*
 * Declares a final, package-private class with two methods that each return null without reading
 * their parameters. toArrayStoreException is synchronized on the instance and toException is
 * final.
 */
package casio.task.core.matrix;

import java.security.Guard;
import java.security.ProviderException;
import java.time.LocalDateTime;
import java.time.OffsetTime;
import java.time.YearMonth;

final class MiscHelper {

    synchronized ArrayStoreException toArrayStoreException(
            YearMonth month,
            ProviderException exception
    ) {
        return null;
    }

    final Exception toException(
            Guard guard,
            OffsetTime time,
            LocalDateTime dateTime
    ) {
        return null;
    }

}
