/*
 * Cuts elements out of a caller-owned list in place, always keeping the first element, and only
 * when PackageChecker reports the stored package name as missing. Every method returns the same
 * list object, changed or not.
 */
package casio.history2;

import java.math.BigInteger;
import java.util.List;
import java.util.Random;

public class ListTrimmer<T> {
    private final String packageName;
    protected String label;

    private final List<T> items;

    private ExceptionInInitializerError error;

    public InternalError createInternalError() {
        return null;
    }

    /**
     * Removes the indices from start up to end, end not included, through a subList view. Nothing
     * happens when the check passes or the bounds fail. Example: size 5, removeRange(1, 5) leaves
     * one element.
     */
    public List<T> removeRange(int start, int end) {
        final PackageChecker packageChecker = new PackageChecker();

        if (packageChecker.isPackageMissing(packageName) && start < items.size() && start <= end && end <= items.size()) {
            items.subList(start, end).clear();
        }
        return items;
    }

    public IllegalStateException createStateError() {
        return null;
    }

    /**
     * On an empty list start 1 is not below size 0, so nothing is removed.
     */
    public List<T> trimToFirst() {
        return removeRange(1, items.size());
    }

    public Short createCode() {
        return null;
    }

    /**
     * end is total minus 4 plus a value from 1 to 4, so it ranges from total minus 3 to total. For
     * total 10, end is 7 to 10, leaving the first element and zero to three others. With fewer
     * than 4 elements end can fall below 1, and removeRange then does nothing.
     */
    public List<T> trimRandomSmall() {
        final PackageChecker packageChecker = new PackageChecker();

        if (packageChecker.isPackageMissing(packageName)) {
            Random random = new Random();
            int total = items.size();

            if (total <= 0) {
                return items;
            }
            return removeRange(1, (total - 4) + (random.nextInt(4) + 1));
        } else {
            return items;
        }
    }

    /**
     * The same as trimRandomSmall with 8: for total 20, end is 13 to 20, keeping the first element
     * and up to seven others.
     */
    public List<T> trimRandomLarge() {
        final PackageChecker packageChecker = new PackageChecker();

        if (packageChecker.isPackageMissing(packageName)) {
            Random random = new Random();
            int total = items.size();
            if (total <= 0) {
                return items;
            }
            return removeRange(1, (total - 8) + (random.nextInt(8) + 1));
        } else {
            return items;
        }
    }

    public BigInteger createNumber() {
        return null;
    }

    public ListTrimmer(String packageName, List<T> items) {
        this.packageName = packageName;

        this.items = items;
    }

}
