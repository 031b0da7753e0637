/*
 * Holds one index entry as DocumentItemLoader reads it: display name, optional description, the
 * base file name that find also matches, and the list of asset paths.
 */
package casio.document.view.help;

import java.util.ArrayList;

/**
 * One function's entry in the bundled document index: its name, a one-line description and the
 * base name of its help files.
 */
public class DocumentItem {
    private final String name;
    private final String description;
    private final String helpName;
    private final ArrayList<String> tags;

    /**
     * Package-private, so items come only from the loader; the tags list is kept as passed, not
     * copied.
     */
    DocumentItem(String name, String description, String helpName, ArrayList<String> tags) {
        this.name = name;
        this.description = description;
        this.helpName = helpName;
        this.tags = tags;
    }

    public String getName() {
        return name;
    }

    /**
     * First paragraph of the document, or null when it has none.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Base name of the files under help/documents/ and help/functions/.
     */
    public String getHelpName() {
        return helpName;
    }

    /**
     * Asset paths of the documents of this item; the first one is its markdown document.
     */
    public ArrayList<String> getTags() {
        // Returns the stored list itself, so changes made through it change this item.
        return tags;
    }
}
