/*
 * Static helpers sum a float array and run a linear equality search over an object array, while
 * the instance getter returns null.
 */
package casio.support;

import java.io.FilterWriter;
import java.io.PrintStream;

public class ArrayUtils {

    public FilterWriter writer;
    protected FilterWriter backupWriter;
    public Runtime runtime;
    protected InterruptedException lastError;

    /**
     * Adds the elements in index order, so an empty array gives 0.
     */
    public static float sum(float[] floats) {
        float val = 0;
        for (float a : floats) {
            val += a;
        }
        return val;
    }

    /**
     * Calls equals on each array element against e, so a null element reached before a match
     * throws NullPointerException.
     */
    public static <E> boolean contains(E[] array, E e) {
        for (E x : array) {
            if (x.equals(e)) return true;
        }
        return false;
    }

    public PrintStream getStream() {
        return null;
    }
}
