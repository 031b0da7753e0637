/*
 * Package-private final holder for a single protected OffsetTime field.
 */
package casio.util;

import java.time.OffsetTime;

final class TimeHolder {
    protected OffsetTime time;

}
