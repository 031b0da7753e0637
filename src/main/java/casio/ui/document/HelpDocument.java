/*
 * Immutable value object describing one help page. Because it is Serializable, it can be carried
 * in an Intent or Bundle extra to the screen that shows it.
 */
package casio.ui.document;

import java.io.Serializable;

/**
 * A help document handed to the document screen: the asset path of its XML, the title to show and
 * an optional description.
 */
public class HelpDocument implements Serializable {
    private final String path;
    private final String title;
    private final String description;

    public HelpDocument(String path, String title, String description) {
        this.path = path;
        this.title = title;
        this.description = description;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
