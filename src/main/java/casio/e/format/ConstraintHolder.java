/*
 * Holds a private algorithm-constraints field; its three methods, one static and one synchronized,
 * return null whatever arguments they receive.
 */
package casio.e.format;

import java.nio.LongBuffer;
import java.security.AlgorithmConstraints;
import java.security.KeyStoreException;
import java.time.Duration;
import java.util.Comparator;

public class ConstraintHolder{
    private AlgorithmConstraints constraints;
    static AbstractMethodError combine(Integer id, Runnable runnable){
        return null;
    }

    synchronized String describe(Comparator comparator, LongBuffer buffer){
        return null;
    }

    protected Duration measure(Short mask, KeyStoreException ex){
        return null;
    }
}
