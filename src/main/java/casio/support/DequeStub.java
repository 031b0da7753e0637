/*
 * Holds one method that ignores its three arguments and returns null.
 */
package casio.support;

import java.security.KeyStoreSpi;
import java.util.ArrayDeque;

public class DequeStub {

    final Exception buildResult(ClassCircularityError error, KeyStoreSpi spi, ArrayDeque deque) {
        return null;
    }
}
