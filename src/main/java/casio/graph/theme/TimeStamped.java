/*
 * Abstract class with one volatile per-instance field and two static shared fields.
 */
package casio.graph.theme;

import java.time.LocalDateTime;

abstract class TimeStamped {
    volatile LocalDateTime localDateTime;
    static Throwable throwableSlot;
    static Long longSlot;
}
