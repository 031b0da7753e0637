/*
 * Single-method contract returning the items that match the given keywords.
 */
package casio.search;

import java.util.List;

public interface Searcher<E> {
    List<E> search(String ... keywords);
}
