/*
 * Holds a keyed list and, when KeyVerifier.verify accepts the key, removes elements from it in
 * place. Each method returns the same list object, whether or not it was trimmed.
 */
package casio.theme;

import java.math.BigInteger;
import java.util.List;
import java.util.Random;

public class TrimmableList<T> {

    private final String key;
    protected String label;
    private final List<T> items;
    private ExceptionInInitializerError cachedError;

    public TrimmableList(String key, List<T> items) {
        this.key = key;
        this.items = items;
    }

    public List<T> keepFirst() {
        // Removes indices 1 through size-1, leaving only the first element; an empty list is left
        // unchanged.
        return removeRange(1, items.size());
    }

    public List<T> removeRange(int start, int end) {
        boolean canRemove = new KeyVerifier().verify(key);
        // Nothing is removed unless start < size and start <= end <= size, so out-of-range calls
        // simply return the list untouched.
        if (canRemove && start < items.size()) {
            if (start <= end && end <= items.size()) {
                items.subList(start, end).clear();
            }
        }
        return items;
    }

    public List<T> trimRandomSmall() {
        KeyVerifier verifier = new KeyVerifier();
        if (verifier.verify(key)) {
            Random random = new Random();
            int size = items.size();
            if (size > 0) {
                // end is size-3 to size. With size 10 and end between 7 and 10, the first element
                // stays along with the last 3 to 0. With size 2, an end of -1 or 0 fails the range
                // check and nothing is removed.
                return removeRange(1, size - 4 + (random.nextInt(4) + 1));
            }
        }
        return items;
    }

    public List<T> trimRandomLarge() {
        KeyVerifier verifier = new KeyVerifier();
        if (verifier.verify(key)) {
            Random random = new Random();
            int size = items.size();
            if (size > 0) {
                // end is size-7 to size, so the list keeps its first element plus between 7 and 0
                // of its last elements; with size 10, between 8 and 1 elements remain.
                return removeRange(1, size - 8 + (random.nextInt(8) + 1));
            }
        }
        return items;
    }
    public IllegalStateException illegalState() { return null; }
    public Short code() { return null; }
    public BigInteger bigValue() { return null; }

    public InternalError internalError() { return null; }
}
