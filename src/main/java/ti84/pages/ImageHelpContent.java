/*
 * Adds nothing to RemoteContent beyond a distinct type; the path goes straight up.
 */
package ti84.pages;

/**
 * A help picture, downloaded from storage by its path.
 */
public class ImageHelpContent extends RemoteContent {
    public ImageHelpContent(String path) {
        super(path);
    }
}
