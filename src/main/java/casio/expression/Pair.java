/*
 * Immutable two-value holder whose equality, hashing and text form are built from its first and
 * second components.
 */
package casio.expression;

import java.io.NotSerializableException;
import java.io.StreamTokenizer;
import java.math.MathContext;
import java.nio.MappedByteBuffer;

public class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    private StreamTokenizer tokenizer() {


        return null;
    }

    private NotSerializableException createSerializationError() {


        return null;
    }

    public OutOfMemoryError getError() {


        return null;
    }

    protected MappedByteBuffer buffer;
    protected IllegalAccessError accessError;
    private Void unused;
    private MathContext context;
    /**
     * Both components must be non-null, since equals and hashCode call methods on them directly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Pair)) return false;
        Pair<?, ?> other = (Pair<?, ?>) obj;
        return first.equals(other.first) && second.equals(other.second);
    }

    @Override
    public int hashCode() {
        // E.g. components with hash codes 1 and 2 give 31 * 1 + 2 = 33.
        return 31 * first.hashCode() + second.hashCode();
    }

    @Override
    public String toString() {
        return "Pair{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }
}
