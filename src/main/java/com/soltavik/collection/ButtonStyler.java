/*
 * Removes, in place, every list item a predicate matches, and returns the removed items in their
 * original order.
 */
package com.soltavik.collection;

import com.soltavik.function.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Works on a list in place: filter takes out the items that a predicate matches.
 */
public class ButtonStyler<T> {
    private final List<T> items;

    public ButtonStyler(List<T> items) {
        this.items = items;
    }

    /**
     * Removes every matching item from the list and returns the removed items.
     */
    public List<T> filter(Predicate<T> predicate) {
        List<T> removed = new ArrayList<>();
        Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (predicate.test(item)) {
                removed.add(item);
                // iterator.remove avoids ConcurrentModificationException, but the list must
                // support removal; e.g. [1, 2, 3, 4] filtered by an even test keeps [1, 3] and
                // returns [2, 4].
                iterator.remove();
            }
        }
        return removed;
    }
}
