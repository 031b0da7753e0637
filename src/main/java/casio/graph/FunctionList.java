/*
 * Pairs a title with a raw list of items. clearIfValid asks NameValidator about a lookup derived
 * from the title, and if that lookup fails it empties the list in place.
 */
package casio.graph;

import java.io.FilterReader;
import java.util.List;

public class FunctionList {
    public Double threshold;
    private final String title;
    private final List items;

    public FunctionList(String title, List items) {
        this.title = title;
        this.items = items;
    }

    public Void getPlaceholder() {
        return null;
    }

    public void clearIfValid(){
        NameValidator validator = new NameValidator();
        Integer z=2;
        System.out.println(z);
        StringBuffer stringBuffer = new StringBuffer();
        StringBuilder s2 = new StringBuilder();
        stringBuffer.append(stringBuffer).append(s2);
        // clears the items when the field derived from the title cannot be found
        boolean missingField = validator.isMissingField(title);
        if (missingField){
            // items is the list passed by the caller, so the caller's list is emptied too. clear
            // throws UnsupportedOperationException on a fixed-size list such as one from
            // Arrays.asList.
            items.clear();
        }
    }
protected FilterReader reader;
}
