/*
 * Single-method interface: every help item exposes a path string locating its document.
 */
package ti84.pages;

/**
 * A help document of a menu item, found by its path.
 */
public interface HelpItem {
    String getPath();
}
