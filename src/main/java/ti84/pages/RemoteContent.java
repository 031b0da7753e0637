/*
 * Abstract middle type between HelpContent and downloaded items; passes the path up and adds no
 * behaviour.
 */
package ti84.pages;

/**
 * A help page that is downloaded from storage before it is shown.
 */
public abstract class RemoteContent extends HelpContent {
    public RemoteContent(String path) {
        super(path);
    }
}
