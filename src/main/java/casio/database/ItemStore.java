package casio.database;

import java.util.List;

import org.json.JSONException;

/**
 * Store of items persisted in a file.
 */
public interface ItemStore<I> {


    /**
     * Returns the stored items in file order.
     */
    List<I> getItems();

    /**
     * Adds an item to the store.
     */
    void addItem(I item) throws JSONException;

    /**
     * Removes all items from the store.
     */
    void clearAll() throws JSONException;

    /**
     * Replaces the stored items that are equal to the given one.
     */
    void updateItem(I result) throws JSONException;

    /**
     * Removes every stored item equal to the given one.
     */
    void removeItem(I item) throws JSONException;
}
