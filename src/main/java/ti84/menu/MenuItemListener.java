/*
 * Callback for selection, click and long-click on MenuItem2 entries, passing the view on clicks.
 */
package ti84.menu;

import android.view.View;

import ti84.menu.model.MenuItem2;

public interface MenuItemListener {
    void onItemSelected(MenuItem2 item);

    void onItemClick(MenuItem2 item, View view);

    void onItemLongClick(MenuItem2 item, View view);
}
