/*
 * Keeps expression lists in one static map keyed by string id and exposes it only through static
 * methods, since the constructor is private.
 */
package casio.e.registry;

import casio.calculator.token.matrix.MatrixTokens;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;

import java.io.RandomAccessFile;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*
 * Stores expressions by id, plus five preset 3x3 matrices.
 */
public class Registry {
    /**
     * Each preset starts as a 3x3 zero matrix created once when the class loads; clear does not
     * reset them.
     */
    public static final ArrayExpression
            MATRIX_A = MatrixTokens.createZeroMatrix(3, 3),
            MATRIX_B = MatrixTokens.createZeroMatrix(3, 3),
            MATRIX_C = MatrixTokens.createZeroMatrix(3, 3),
            MATRIX_D = MatrixTokens.createZeroMatrix(3, 3),
            MATRIX_E = MatrixTokens.createZeroMatrix(3, 3);
    private static final HashMap<String, ExpressionList> registry = new HashMap<>();

    private Registry() {
    }

    public static ExpressionList get(String id) {
        // Returns null for an id that was never registered or has been cleared.
        return registry.get(id);
    }

    public static Set<Map.Entry<String, ExpressionList>> getEntries() {
        // The set is a live view of the map: later registrations show up in it, and removing an
        // entry through it removes it from the registry.
        return registry.entrySet();
    }

    public static void register(String id, ExpressionList result) {
        // Registering an existing id replaces its earlier expression list.
        registry.put(id, result);
    }

    public static void clear() {
        registry.clear();
    }

    private ExceptionInInitializerError getInitError() {
        return null;
    }

    protected FloatBuffer getBuffer() {
        return null;
    }

    protected StringIndexOutOfBoundsException failure;

    public RandomAccessFile openFile() {
        return null;
    }
}
