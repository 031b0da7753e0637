package ti84.menu.model;

import casio.calculator.keyboard.KeyboardController;

import java.util.List;

import ti84.pages.HelpItem;

/**
 * One menu entry. The selected flag switches it to the header layout in the list, and proOnly
 * together with the license trial state decides whether a click runs the action or opens an
 * upgrade prompt.
 */
public class MenuItem2 {
    /**
     * When true, MenuItemAdapter renders this item as a header row, which has no index,
     * description or click action.
     */
    private boolean selected = false;
    private CharSequence title;
    private CharSequence description;
    /**
     * Only the first entry is previewed; an empty list hides the info button, so pass an empty
     * list rather than null.
     */
    private List<HelpItem> documents;
    private boolean proOnly;

    private casio.engine.rules.converter.ViewConverter<Boolean, KeyboardController> action;

    /**
     * create new Item
     *
     * @param title       - title of item
     * @param description - description of item
     * @param documents   - documents for this item
     * @param proOnly     - is paid item
     * @param action      - action of item, when user click
     */
    public MenuItem2(CharSequence title, CharSequence description, List<HelpItem> documents, boolean proOnly,
                     casio.engine.rules.converter.ViewConverter<Boolean, KeyboardController> action) {
        this.title = title;
        this.description = description;
        this.documents = documents;
        this.proOnly = proOnly;
        this.action = action;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public CharSequence getDescription() {
        return description;
    }

    public boolean isProOnly() {
        return proOnly;
    }

    public casio.engine.rules.converter.ViewConverter<Boolean, KeyboardController> getAction() {
        return action;
    }

    public List<HelpItem> getDocuments() {
        return documents;
    }

    public boolean isSelected() {
        return selected;
    }


}
