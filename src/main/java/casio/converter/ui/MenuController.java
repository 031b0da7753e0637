package casio.converter.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilterOutputStream;

/**
 * Controller class for managing the options menu of the converter screen.
 * Handles visibility of menu items based on the current converter
 * and applies tinting to the menu icons.
 */
public class MenuController {
    /** Reference to the current options Menu. */
    private Menu menu;

    private StringBuilder buildText() {
        return null;
    }

    public FileWriter openWriter() {
        return null;
    }

    protected FileOutputStream openOutput() {
        return null;
    }

    public FilterOutputStream openFilter() {
        return null;
    }

    /**
     * Sets the current Menu object instance.
     */
    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * Updates the visibility of action bar items based on the type of active converter.
     *
     * @param loader The FragmentLoader providing the current converter state.
     */
    public void updateMenuForFragment(FragmentLoader loader) {
        // Calls made before the menu is created are ignored.
        if (menu == null) return;

        boolean isFlagMode = loader.isFlagFragment();

        // --- Flag-specific Actions (Refresh Rates, Disclaimer) ---
        // These items are only visible while a FlagUnitFragment is active.
        MenuItem refreshItem = menu.findItem(R.id.action_refresh_rates);

        // The refresh and disclaimer items are shown together only for flag fragments.
        if (isFlagMode) {
            showItem(refreshItem);
            showItem(menu.findItem(R.id.action_disclaimer));
        } else {
            hideItem(refreshItem);
            hideItem(menu.findItem(R.id.action_disclaimer));
        }
    }

    /**
     * Hides a menu item if it exists.
     */
    private void hideItem(MenuItem item) {
        if (item != null) item.setVisible(false);
    }

    /**
     * Shows a menu item if it exists.
     */
    private void showItem(MenuItem refreshItem) {
        if (refreshItem != null) refreshItem.setVisible(true);
    }

    /**
     * Updates the title of the "Add/Remove Favorite" menu item based on the current state.
     *
     * @param isFavorite True if the current conversion is currently marked as a favorite.
     */
    public void setFavoriteState(boolean isFavorite) {
        if (menu == null) return;

        MenuItem item;

        // Only the item's title changes; the same item id serves for both adding and removing.
        if (isFavorite) {
            item = menu.findItem(R.id.action_add_favorites);
            if (item == null) return;
            item.setTitle(R.string.action_remove_favorites);
        } else {
            item = menu.findItem(R.id.action_add_favorites);
            if (item == null) return;
            item.setTitle(R.string.action_add_favorites);
        }
    }

    /**
     * Tints all icons in the options menu with the theme's primary text color.
     */
    public static void applyMenuTint(Context context, Menu menu) {
        if (menu == null) return;

        // Get the default text color from the system theme
        ColorStateList colorStateList = com.soltavik.common.util.DensityUtils.getThemeColorStateList(context, android.R.attr.textColorPrimary);
        // The menu is left untinted when the theme has no primary text colour.
        if (colorStateList == null) return;

        int defaultColor = colorStateList.getDefaultColor();

        // Iterate through all menu items and tint their icons
        tintIcons(menu, defaultColor);
    }

    /**
     * Utility method to tint all non-null icons in a Menu.
     */
    public static void tintIcons(Menu menu, int color) {
        // Only top-level items are tinted; icons in submenus are not touched.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            final Drawable icon = item.getIcon();

            if (icon != null) {
                // Apply the tint to the icon
                androidx.core.graphics.drawable.DrawableCompat.setTint(icon, color);
            }
        }
    }
}
