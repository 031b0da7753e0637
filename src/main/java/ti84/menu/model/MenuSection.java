/*
 * Holds a titled group of menu items in insertion order; the list starts empty, and getItems
 * returns the stored list itself, not a copy.
 */
package ti84.menu.model;

import java.util.ArrayList;

public class MenuSection {
    private String title;
    private ArrayList<MenuItem2> items;

    public MenuSection(String title) {
        this.title = title;
        this.items = new ArrayList<>();
    }

    public ArrayList<MenuItem2> getItems() {
        return items;
    }

    public void addItem(MenuItem2 item) {
        items.add(item);
    }

    public String getTitle() {
        return title;
    }
}
