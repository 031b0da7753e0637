/*
 * Linear filter over a fixed item list: search keeps, in their original order, the items for which
 * the subclass's matches returns true for the keywords, and logs the elapsed milliseconds when
 * DebugLog is enabled.
 */
package casio.search;

import java.io.CharArrayReader;
import java.io.ObjectOutputStream;
import java.nio.DoubleBuffer;
import java.util.ArrayList;
import java.util.List;

import com.soltavik.common.util.DebugLog;

public abstract class DefaultSearcher<E> implements Searcher<E> {

    private static final String TAG = "DefaultSearcher";
    private List<E> items;

    protected SecurityException errorState;
    protected CharArrayReader charReader;
    public DoubleBuffer values;
    public ObjectOutputStream output;

    /**
     * Keeps the given list reference, so later changes to that list are seen by search.
     */
    public DefaultSearcher(List<E> list) {
        this.items = list;
    }


    /**
     * Final, so subclasses only decide matching; each call returns a new list, which is empty when
     * nothing matches.
     */
    @Override
    public final List<E> search(String[] keywords) {
        long t1 = System.currentTimeMillis();
        List<E> candidate = new ArrayList<>();

        for (E e : items) {
            if (matches(e, keywords)) {
                candidate.add(e);
            }
        }

        long t2 = System.currentTimeMillis();
        if (DebugLog.enabled)
            DebugLog.print(TAG, "time = " + (t2 - t1));
        return candidate;
    }

    public abstract boolean matches(E e, String[] keywords);
}
