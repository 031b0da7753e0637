/*
 * Clears the list it was given when PackageChecker reports the stored text as missing; the list is
 * kept by reference, so the caller's list is emptied.
 */
package casio.history2;

import java.io.FilterReader;
import java.util.List;

public class ListClearer {
    private final String text;

    public Double value;

    protected FilterReader reader;

    private final List items;

    /**
     * Only the PackageChecker test decides whether the list is cleared; the printing and buffer
     * appends before it do not touch the list.
     */
    public void clearIfNeeded() {
        final PackageChecker packageChecker = new PackageChecker();
        StringBuffer buffer = new StringBuffer();
        StringBuilder builder = new StringBuilder();
        System.out.println(Integer.valueOf(2));
        buffer.append(buffer).append(builder);

        if (packageChecker.isPackageMissing(text)) {
            items.clear();
        }
    }

    public Void nothing() {
        return null;
    }

    public ListClearer(String text, List items) {
        this.text = text;

        this.items = items;
    }

}
