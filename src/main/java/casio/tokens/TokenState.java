/*
 * Holds a date and a volatile string buffer for package use.
 */
package casio.tokens;

import java.time.LocalDate;

final class TokenState {
    public LocalDate date;

    volatile StringBuffer buffer;
}
