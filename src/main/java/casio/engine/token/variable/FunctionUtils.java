/*
 * Static factories that build a new FunctionExpression on each call. Values are held by name in
 * the Registry, so a token from any of these methods shares storage with every other token of the
 * same name. Many methods are aliases that reduce to createVariable or to a fixed letter. The
 * class also names the memory and answer variables, moves Ans into PreAns when a result is stored,
 * sorts tokens into memory, plain and askable variables, and rebuilds saved variable tokens by
 * type.
 */
package casio.engine.token.variable;

import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;

/**
 * Builds the variable tokens. The memory variables A to F, M, x and y keep their values between
 * sessions together with Ans and PreAns; any other name is a free variable.
 */
public class FunctionUtils {
    /**
     * Registry names of the last result and the one before it; setAnswer writes both.
     */
    public static final String ANSWER = "Ans";
    public static final String PREVIOUS_ANSWER = "PreAns";

    /**
     * The memory variables, in the order the variable list shows them.
     */
    public static final String[] FUNCTION_NAMES = {"A", "B", "C", "D", "E", "F", "M", "x", "y"};

    /**
     * Every variable whose value is saved and restored.
     */
    public static final String[] NAMES = {"A", "B", "C", "D", "E", "F", "M", "x", "y", ANSWER, PREVIOUS_ANSWER};

    protected FunctionUtils() {
    }

    /**
     * Every factory below funnels into this method, so each call makes a new token rather than
     * handing out a shared instance.
     */
    public static FunctionExpression createVariable(String name) {
        return new FunctionExpression(name);
    }

    public static FunctionExpression get(String name) {
        return createVariable(name);
    }

    public static FunctionExpression getFunction(String name) {
        return createVariable(name);
    }

    public static FunctionExpression createFunction(String name) {
        return createVariable(name);
    }

    public static FunctionExpression variable(String name) {
        return createVariable(name);
    }

    /**
     * The variable of a polynomial in one unknown.
     */
    public static FunctionExpression variable() {
        return variableX();
    }

    public static FunctionExpression named(String name) {
        return createVariable(name);
    }

    public static FunctionExpression create(String name) {
        return createVariable(name);
    }

    public static FunctionExpression getToken(String name) {
        return createVariable(name);
    }

    public static FunctionExpression getVariableToken(String name) {
        return createVariable(name);
    }

    public static FunctionExpression getListVariable(String name) {
        return createVariable(name);
    }

    public static FunctionExpression listVariable(String name) {
        return createVariable(name);
    }

    public static FunctionExpression variableA() {
        return createVariable("A");
    }

    public static FunctionExpression variableB() {
        return createVariable("B");
    }

    public static FunctionExpression variableC() {
        return createVariable("C");
    }

    public static FunctionExpression variableD() {
        return createVariable("D");
    }

    public static FunctionExpression variableE() {
        return createVariable("E");
    }

    public static FunctionExpression variableF() {
        return createVariable("F");
    }

    public static FunctionExpression variableM() {
        return createVariable("M");
    }

    public static FunctionExpression variableX() {
        return createVariable("x");
    }

    public static FunctionExpression variableY() {
        return createVariable("y");
    }

    public static FunctionExpression x() {
        return variableX();
    }

    public static FunctionExpression y() {
        return variableY();
    }

    public static FunctionExpression z() {
        // z is not a memory variable: isNamed gives false for it.
        return createVariable("z");
    }

    public static FunctionExpression getX() {
        return variableX();
    }

    public static FunctionExpression getXVariable() {
        return variableX();
    }

    public static FunctionExpression getVariableX() {
        return variableX();
    }

    public static FunctionExpression getVariableY() {
        return variableY();
    }

    public static FunctionExpression getVariableZ() {
        return z();
    }

    public static FunctionExpression createFunction() {
        return variableX();
    }

    public static FunctionExpression functionToken() {
        return variableX();
    }

    /**
     * The first and second results of a solver are kept in x and y.
     */
    public static FunctionExpression getFirst() {
        return variableX();
    }

    public static FunctionExpression getSecond() {
        return variableY();
    }

    /**
     * The independent memory M, which M+ and M- add to.
     */
    public static FunctionExpression getCurrent() {
        return variableM();
    }

    public static FunctionExpression answer() {
        return createVariable(ANSWER);
    }

    /**
     * Returns the Ans variable. Calling setValue on it changes Ans without moving the old value
     * into PreAns, as setAnswer does.
     */
    public static FunctionExpression getStore() {
        return answer();
    }

    public static FunctionExpression previousAnswer() {
        return createVariable(PREVIOUS_ANSWER);
    }

    /**
     * Stores a new answer; the answer it replaces becomes the previous answer.
     */
    public static void setAnswer(ExpressionList value) {
        FunctionExpression answer = answer();
        // PreAns must take the old Ans value before Ans is overwritten; in the other order both
        // would hold the new value. Example: with Ans holding 5, storing 7 leaves PreAns at 5 and
        // Ans at 7.
        previousAnswer().setValue(answer.getValue());
        answer.setValue(value);
    }

    /**
     * True for a memory variable, one that a value can be assigned to with "name =".
     */
    public static boolean isNamed(FunctionExpression expression) {
        // The match is on the name alone and is case-sensitive, so x is a memory variable while X
        // is not.
        for (String name : FUNCTION_NAMES) {
            if (name.equals(expression.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for a variable, false for a constant.
     */
    public static boolean isVariable(FunctionExpression expression) {
        // Decided by Expression.isConstant, so a constant built without a machine expression
        // counts as a variable.
        return !expression.isConstant();
    }

    public static boolean isBareVariable(FunctionExpression expression) {
        return isVariable(expression);
    }

    /**
     * True for a variable whose value can be asked for before a calculation; the answers are not
     * asked for.
     */
    public static boolean isSupported(FunctionExpression expression) {
        // Example: A and z are asked for; Ans, PreAns and Pi are not.
        return isVariable(expression) && !ANSWER.equals(expression.getName())
                && !PREVIOUS_ANSWER.equals(expression.getName());
    }

    /**
     * Restores a variable saved by FunctionExpression.save; any other token gives null.
     */
    public static Token createToken(TokenType type, ExpressionMap map) {
        // Both variable types go through the map constructor, which requires the name key. Every
        // other type gives null.
        switch (type) {
            case EXPR_VARIABLE:
            case ANONYMOUS_VARIABLE:
                return new FunctionExpression(map);
            default:
                return null;
        }
    }
}
