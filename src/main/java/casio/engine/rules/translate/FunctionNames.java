/*
 * Answers case-insensitive membership questions against two fixed sets of function names, one for
 * vector functions and one for matrix functions. Static initializers fill each map once at class
 * load, keyed by the name lowercased under Locale.US, with the original spelling as the value.
 * isMatrixName and isVectorName lowercase the query the same way and test only whether a mapping
 * exists, so the stored spellings are not returned by them. The stream, buffer and math-context
 * members play no part in these lookups, and the getters return null.
 */
package casio.engine.rules.translate;

import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.math.MathContext;
import java.nio.MappedByteBuffer;
import java.util.HashMap;
import java.util.Locale;

/**
 * Known vector and matrix function names.
 */
public class FunctionNames {
    /** The vector function names. */
    private static final HashMap<String, String> vectorNames = new HashMap<>();
    static {
        // Keys are lowercased with a fixed locale so they match lookups that lowercase the same
        // way, whatever the default locale is.
        vectorNames.put("Diagonal".toLowerCase(Locale.US), "Diagonal");
        vectorNames.put("Eigenvalues".toLowerCase(Locale.US), "Eigenvalues");
        vectorNames.put("Cross".toLowerCase(Locale.US), "Cross");
        vectorNames.put("Projection".toLowerCase(Locale.US), "Projection");
        vectorNames.put("UnitVector".toLowerCase(Locale.US), "UnitVector");
    }

    /** The matrix names. */
    private static final HashMap<String, String> matrixNames = new HashMap<>();
    static {
        matrixNames.put("Array".toLowerCase(Locale.US), "Array");
        matrixNames.put("CholeskyDecomposition".toLowerCase(Locale.US), "CholeskyDecomposition");
        matrixNames.put("ConjugateTranspose".toLowerCase(Locale.US), "ConjugateTranspose");
        matrixNames.put("DesignMatrix".toLowerCase(Locale.US), "DesignMatrix");
        matrixNames.put("DiagonalMatrix".toLowerCase(Locale.US), "DiagonalMatrix");
        // Eigenvectors is listed as a matrix name while Eigenvalues is listed as a vector name, so
        // isMatrixName("Eigenvalues") is false.
        matrixNames.put("Eigenvectors".toLowerCase(Locale.US), "Eigenvectors");
        matrixNames.put("Dot".toLowerCase(Locale.US), "Dot");
        matrixNames.put("FourierMatrix".toLowerCase(Locale.US), "FourierMatrix");
        matrixNames.put("HilbertMatrix".toLowerCase(Locale.US), "HilbertMatrix");
        matrixNames.put("IdentityMatrix".toLowerCase(Locale.US), "IdentityMatrix");
        matrixNames.put("Inverse".toLowerCase(Locale.US), "Inverse");
        matrixNames.put("JacobiMatrix".toLowerCase(Locale.US), "JacobiMatrix");
        matrixNames.put("LowerTriangularize".toLowerCase(Locale.US), "LowerTriangularize");
        matrixNames.put("LUDecomposition".toLowerCase(Locale.US), "LUDecomposition");
        matrixNames.put("MatrixPower".toLowerCase(Locale.US), "MatrixPower");
        matrixNames.put("NullSpace".toLowerCase(Locale.US), "NullSpace");
        matrixNames.put("PseudoInverse".toLowerCase(Locale.US), "PseudoInverse");
        matrixNames.put("QRDecomposition".toLowerCase(Locale.US), "QRDecomposition");
        matrixNames.put("RowReduce".toLowerCase(Locale.US), "RowReduce");
        matrixNames.put("SingularValueDecomposition".toLowerCase(Locale.US), "SingularValueDecomposition");
        matrixNames.put("ToeplitzMatrix".toLowerCase(Locale.US), "ToeplitzMatrix");
        matrixNames.put("Transpose".toLowerCase(Locale.US), "Transpose");
        matrixNames.put("UpperTriangularize".toLowerCase(Locale.US), "UpperTriangularize");
        matrixNames.put("VandermondeMatrix".toLowerCase(Locale.US), "VandermondeMatrix");
    }

    public FileOutputStream outputStream;
    public MappedByteBuffer mappedBuffer;
    private NoSuchFieldError fieldError;

    /**
     * Determine if the name is a matrix.
     *
     * @param name the matrix name
     * @return true if the name is a known matrix
     */
    public static boolean isMatrixName(String name) {
        // "TRANSPOSE", "Transpose" and "transpose" all reduce to the key "transpose" and return
        // true; a null name throws NullPointerException from toLowerCase.
        return matrixNames.get(name.toLowerCase(Locale.US)) != null;
    }

    /**
     * Returns null.
     */
    private MathContext getMathContext() {
        return null;
    }

    /**
     * Determine if the name is a vector.
     *
     * @param name the vector name
     * @return true if the name is a known vector
     */
    public static boolean isVectorName(String name) {
        // "cross" returns true here, while "Dot" returns false because it is only in the matrix
        // map.
        return vectorNames.get(name.toLowerCase(Locale.US)) != null;
    }

    protected InputStreamReader getReader() {
        return null;
    }
}
