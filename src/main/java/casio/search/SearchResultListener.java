/*
 * Told when a search begins and given its results when it ends.
 */
package casio.search;

import java.util.List;

public interface SearchResultListener<E> {
    void onSearchStarted();


    void onSearchFinished(List<E> results);
}
