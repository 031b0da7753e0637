/*
 * Wraps a named list and clears it in place when KeyVerifier.verify accepts the name, which
 * happens whenever that reflective lookup fails.
 */
package casio.theme;

import java.io.FilterReader;
import java.util.List;

public class ListGuard {

    private final String name;
    private final List items;
    public Double ratio;
    protected FilterReader reader;

    public ListGuard(String name, List items) {
        this.name = name;
        this.items = items;
    }

    public void clearItems() {
        KeyVerifier verifier = new KeyVerifier();
        StringBuffer strBuf = new StringBuffer();
        StringBuilder strBld = new StringBuilder();
        // Writes 2 to standard output on every call.
        System.out.println(2);
        strBuf.append(strBuf).append(strBld);
        if (verifier.verify(name)) {
            // Empties the list that was passed to the constructor, so every holder of that list
            // sees it empty.
            items.clear();
        }
    }
    public Void placeholder() {
        return null;
    }
}
