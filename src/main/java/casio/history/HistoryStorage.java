package casio.history;

import java.util.ArrayList;

/**
 * A list kept in order of addition, with a cursor moved by next and previous.
 */
public interface HistoryStorage<E> {

    /**
     * get all element in the history
     * only used for get all of the value
     */
    ArrayList<E> getAll();

    /**
     * Add an element at the end of the history
     */
    void add(E elem);

    /**
     * @return number of elements in the history
     */
    int count();

    /**
     * delete an element (by its position)
     *
     * @param index index of the record
     */
    boolean deleteAt(int index);

    /**
     * delete an element from the array
     */
    boolean delete(E elem);

    /**
     * read the element at a position
     */
    E get(int index);

    /**
     * clear the entire history
     */
    void clear();

    /**
     * @return the current index of the element
     */
    int getIndex();

    /**
     * @return the maximum size of the history
     */
    int getLimit();

    /**
     * Set index back to 0
     */
    void resetIndex();

    /**
     * read the next element in the history
     */
    E next();

    /**
     * read the previous element in the history
     */
    E previous();


}
