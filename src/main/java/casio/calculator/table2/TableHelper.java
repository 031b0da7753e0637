/*
 * Keeps a date and a shared process builder; both strictfp methods return null without using
 * either.
 */
package casio.calculator.table2;

import java.security.DigestException;
import java.time.LocalDate;

public class TableHelper {
    private LocalDate date;
    static ProcessBuilder builder;
    strictfp SecurityException mapError(DigestException txtX) {
        return null;
    }

    strictfp ThreadDeath createMarker() {
        return null;
    }
}
