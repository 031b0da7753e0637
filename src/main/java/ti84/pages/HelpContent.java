/*
 * Base of help items; stores the path given at construction and returns it unchanged from getPath.
 */
package ti84.pages;

/**
 * A help page read from the named file.
 */
public abstract class HelpContent implements HelpItem {
    private final String path;

    public HelpContent(String path) {
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }
}
