/*
 * Callback through which a graph item tells its owner that it has changed.
 */
package casio.graph.items;

/**
 * Owner of graph items, told when one of them changes.
 */
public interface ChangeListener {
    void onItemChanged();
}
