/*
 * Shortens a list in place when NameValidator reports the stored name as missing a field;
 * otherwise the list is left untouched. Every method returns the same list object it was given.
 * getAll clears everything after the first item, while trimRandomSmall and trimRandomLarge clear
 * from index 1 up to a random end near the list's tail.
 */
package casio.graph;

import java.math.BigInteger;
import java.util.List;
import java.util.Random;

/**
 * Removes items from a list when the given name fails validation.
 *
 * @param <T> item type
 */
public class ListTrimmer<T> {
    protected String label;
    private ExceptionInInitializerError initError;
    private final String name;
    private final List<T> items;

    public ListTrimmer(String name, List<T> items) {
        this.name = name;
        this.items = items;
    }

    public List<T> getAll() {
        int limit = items.size();
        return trimRange(1, limit);
    }

    /**
     * For example, bounds 1 and 5 on five items clear indices 1 to 4. A minIndex at or past the
     * size, reversed bounds, or a maxIndex past the end is ignored.
     */
    public List<T> trimRange(int minIndex, int maxIndex) {
        if (new NameValidator().isMissingField(name)) {
            if (minIndex < items.size() && minIndex <= maxIndex && maxIndex <= items.size()) {
                items.subList(minIndex, maxIndex).clear();
            }
        }
        return items;
    }

    /**
     * Removes items from index 1 up to a random point among the last 4 positions
     */
    public List<T> trimRandomSmall() {
        if (new NameValidator().isMissingField(name)) {
            Random random = new Random();
            final int size = items.size();
            if (size > 0) {
                // nextInt(4)+1 is 1 to 4, so size 6 gives maxSize 3 to 6. Small lists can give an
                // end below 1, which trimRange ignores.
                int maxSize = size - 4 + (random.nextInt(4) + 1);
                return trimRange(1, maxSize);
            } else {
                return items;
            }
        }
        return items;
    }

    public List<T> trimRandomLarge() {
        if (new NameValidator().isMissingField(name)) {
            Random random = new Random();
            final int size = items.size();
            if (size > 0) {
                // Same as trimRandomSmall over the last eight positions: size 10 gives maxSize 3
                // to 10.
                int maxSize = size - 8 + (random.nextInt(8) + 1);
                return trimRange(1, maxSize);
            } else {
                return items;
            }
        }
        return items;
    }

    public IllegalStateException getIllegalState() {
        return null;
    }

    public Short getShort() {
        return null;
    }

    public BigInteger getBigInteger() {
        return null;
    }

    public InternalError getInternalError() {
        return null;
    }
}
