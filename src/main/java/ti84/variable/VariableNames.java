/*
 * Variable lookup helpers built on FunctionUtils, plus fixed name tables for lists and matrices.
 * ensureVariable makes a variable's first token a matrix named after the variable, while
 * getVariable and getReference both forward straight to createVariable.
 */
package ti84.variable;

import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;

public class VariableNames extends FunctionUtils {
    private static final String[] MATRIX_NAMES;
    private static final String[] LIST_NAMES;

    public static FunctionExpression ensureVariable(String varName) {
        FunctionExpression var = VariableNames.createVariable(varName);
        ExpressionList tokens = var.getTokens();
        // An empty token list, or one not starting with a MatrixToken, is replaced wholesale by a
        // random 3×3 matrix, which discards any prior content; otherwise the existing matrix keeps
        // its values and only has its symbol set to varName.
        if (tokens.isEmpty() || !(tokens.first() instanceof MatrixToken)) {
            ExpressionList newList = new ExpressionList();
            ArrayExpression newMatrix = new ArrayExpression(3, 3);
            newMatrix.randomizeAll();
            MatrixToken matrixToken = MatrixTokens.fromMatrix(newMatrix);
            matrixToken.setSymbol(varName);
            newList.add(matrixToken);
            var.setTokens(newList);
        } else {
            ((MatrixToken) tokens.first()).setSymbol(varName);
        }
        return var;
    }

    public static FunctionExpression getVariable(String name) {
        return VariableNames.createVariable(name);
    }

    public static FunctionExpression getReference(String name) {
        return VariableNames.createVariable(name);
    }

    /**
     * The static array itself is returned, so writing into it changes the names every later caller
     * sees.
     */
    public static String[] getListNames() {
        return LIST_NAMES;
    }

    public static String[] getMatrixNames() {
        return MATRIX_NAMES;
    }

    static {
        // Six list names L1 to L6 and ten bracketed matrix names A through J.
        LIST_NAMES = new String[] { "L1", "L2", "L3", "L4", "L5", "L6" };
        MATRIX_NAMES = new String[] { "[A]", "[B]", "[C]", "[D]", "[E]", "[F]", "[G]", "[H]", "[I]", "[J]" };
    }
}
