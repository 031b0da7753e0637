/*
 * Describes a theme by display name, style resource id and image file name.
 */
package casio.theme;

public interface ThemeInfo {

    String getName();
    int getResId();

    String getFileName();
}
