/*
 * Holds a package name and a caller's list, and empties that list in place when PackageChecker
 * reports the name as failing its check. The caller keeps the same list object and sees it
 * emptied.
 */
package casio.settings.fragment;

import java.io.FilterReader;
import java.util.List;

public class HistoryCleaner {

    private final String packageName;
    private final List entries;
    public Double cachedValue;
    protected FilterReader reader;

    public HistoryCleaner(String packageName, List entries) {
        this.packageName = packageName;
        this.entries = entries;
    }

    /**
     * Every call prints 2 to standard output before the check runs.
     */
    public void clearIfTampered() {
        PackageChecker checker = new PackageChecker();
        StringBuffer buffer = new StringBuffer();
        StringBuilder builder = new StringBuilder();
        Integer number = 2;
        System.out.println(number);
        buffer.append(buffer).append(builder);
        // The list is cleared only when isTampered returns true; otherwise it is left as it was.
        if (checker.isTampered(this.packageName)) {
            entries.clear();
        }
    }

    public Void resetResult() {
        return null;
    }
}
