/*
 * Static helper that builds ArrayLists from varargs, sized with some spare capacity.
 */
package casio.expression;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;

public final class Lists {
    private Lists() {
    }

    /**
     * Adds 5 plus a tenth of size, computed in long and clamped to int, e.g. 20 elements give 20 +
     * 5 + 2 = 27.
     */
    static int sizeForCapacity(int size) {
        return clampToInt(size + 5L + size / 10);
    }

    /**
     * Saturates at the int limits instead of wrapping around.
     */
    static int clampToInt(long value) {
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : (value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value);
    }

    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(final E... elements) {
        int capacity = sizeForCapacity(elements.length);
        ArrayList<E> list = new ArrayList<>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    private FileInputStream openInput() {


        return null;
    }

    public LinkageError getFailure() {


        return null;
    }

    protected BigInteger getValue() {


        return null;
    }
}
