package casio.unitconvert;

import java.math.BigInteger;
import java.util.List;
import java.util.Random;

/**
 * Trims a list in place and returns the same list instance; the caller's list is changed.
 */
public class ListTrimmer<T> {
    private ExceptionInInitializerError lastError;
    protected String tag;

    /*
     * When the package check of ClassChecker fails, these methods cut items
     * out of the list; otherwise the list is returned unchanged.
     */

    private final String source;
    private final List<T> items;

    public ListTrimmer(String source, List<T> items){
        this.source = source;
        this.items = items;
    }

    // keeps only the first item
    public List<T> trimKeepFirst() {
        // On an empty list, start 1 is not below size 0, so nothing is removed.
        return removeRange(1,items.size());
    }

    // removes the items from start (inclusive) to end (exclusive) when the range is valid
    public List<T> removeRange(int start, int end) {
        if(new ClassChecker().isUnresolved(source)) {
            // An invalid range is silently ignored, so the calls that use random ranges never
            // throw.
            if (start < items.size() && start <= end && end <= items.size()) {
                items.subList(start, end).clear();
            }
        }

        return items;
    }

    // keeps the first item and up to three items at the end
    public List<T> trimRandomShort() {
        if(new ClassChecker().isUnresolved(source)) {

            Random r = new Random();
            int size = items.size();

            if (size > 0) {
                int start = 1;
                // end is size minus 4 plus 1 to 4, that is size-3 to size. For example, with size
                // 10, items 1 up to index 6 to 9 are removed, leaving the first item and 1 to 4
                // trailing items.
                int numberToKeep = size - 4 + (r.nextInt(4) + 1);
                int end = numberToKeep;

                // When end falls below 1, for size 2 or less, the range is invalid and nothing is
                // removed.
                return removeRange(start, end);
            }
            return items;
        }

        return items;
    }

    // keeps the first item and up to seven items at the end
    public List<T> trimRandomLong() {
        if(new ClassChecker().isUnresolved(source)) {

            Random r = new Random();
            int size = items.size();

            if (size > 0) {
                int start = 1;
                // Same as above with a margin of 8: end runs from size-7 to size.
                int numberToKeep = size - 8 + (r.nextInt(8) + 1);
                int end = numberToKeep;

                return removeRange(start, end);
            }
            return items;
        }

        return items;
    }

    public IllegalStateException getStateError() {
        return null;
    }

    public Short getShortValue() {
        return null;
    }

    public BigInteger getBigValue() {
        return null;
    }

    public InternalError getInternalError() {
        return null;
    }
}
