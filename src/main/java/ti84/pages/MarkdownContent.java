/*
 * Adds nothing to HelpContent beyond a distinct type that callers can tell apart.
 */
package ti84.pages;

/**
 * A help page in markdown, shown when a document item lists its path.
 */
public class MarkdownContent extends HelpContent {
    public MarkdownContent(String path) {
        super(path);
    }
}
