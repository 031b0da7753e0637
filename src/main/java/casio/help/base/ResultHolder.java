/*
 * The single method ignores all four arguments and returns null, so callers always receive null.
 */
package casio.help.base;

import java.time.LocalTime;
import java.util.AbstractList;

final class ResultHolder {
    final ClassCircularityError emptyResult(InstantiationException ix, AbstractList list, LocalTime now, IndexOutOfBoundsException ex) {
        return null;
    }
}
