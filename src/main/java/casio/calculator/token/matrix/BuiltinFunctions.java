/*
 * Supplies named matrix function descriptors through static factory methods. The class cannot be
 * instantiated, and each call builds a fresh Function instead of returning a shared one. Most
 * factories pair a fixed name with the FUNCTION token type directly, while the identity-matrix one
 * goes through FunctionFactory.createPlain.
 */
package casio.calculator.token.matrix;

import casio.expression.ExpressionMap;
import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.functions.Function;
import casio.functions.FunctionFactory;

import java.io.NotActiveException;

/**
 * Store build-in method
 */

public class BuiltinFunctions {
    protected NotActiveException exception;
    private StackOverflowError stackError;
    private NoSuchFieldException fieldError;


    /**
     * Private, so the static factories are the only way in.
     */
    private BuiltinFunctions() {
    }



    public static Function emptyFunction() {
        return new Function("", TokenType.FUNCTION);
    }

    public static Token parseToken(ExpressionMap exp) {
        return null;
    }



    public static Function transpose() {
        return new Function("Transpose", TokenType.FUNCTION);
    }

    public static Function qrDecomposition() {
        return new Function("QRDecomposition", TokenType.FUNCTION);
    }

    public static Function luDecomposition() {
        return new Function("LUDecomposition", TokenType.FUNCTION);
    }

    public static Function pseudoInverse() {
        return new Function("PseudoInverse", TokenType.FUNCTION);
    }

    public static Function matrixRank() {
        return new Function("MatrixRank", TokenType.FUNCTION);
    }

    public static Function rowReduce() {
        return new Function("RowReduce", TokenType.FUNCTION);
    }

    /**
     * Get the IdentityMatrix function
     *
     * @return the function
     */
    public static Function identityMatrix() {
        // Unlike the other factories, this one delegates to FunctionFactory, so its token type is
        // whatever createPlain assigns.
        return FunctionFactory.createPlain("IdentityMatrix");
    }


}
