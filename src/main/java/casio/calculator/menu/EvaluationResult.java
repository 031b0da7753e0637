/*
 * Carries the outcome of an evaluation as one ExpressionList together with the NumberBase it is
 * expressed in. The input, output and expression getters all return the same stored list. Both
 * values can be replaced through setters after construction.
 */
package casio.calculator.menu;

import casio.engine.rules.base.NumberBase;
import casio.engine.rules.result.AbstractRootSet;
import casio.expression.ExpressionList;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;

public class EvaluationResult extends AbstractRootSet {

    public FileOutputStream output;

    private ExpressionList expression;

    private NumberBase context;

    protected IncompatibleClassChangeError lastError;

    public EvaluationResult(ExpressionList expression, NumberBase base) {
        this.expression = expression;
        // Both arguments are stored as given. In this package, evaluateAsync passes the one-token
        // result list and the target base.
        this.context = base;
    }

    /**
     * Replaces the stored list, which changes what getInput, getOutput and getExpression
     * return.
     */
    public void setExpression(ExpressionList expr) {
        this.expression = expr;
    }

    public void setContext(NumberBase base) {
        this.context = base;
    }

    /**
     * Returns the base set at construction or by the latest setContext call.
     */
    public NumberBase getContext() {
        return context;
    }

    public InterruptedException createInterruptedError() {
        return null;
    }

    protected StackTraceElement createFrame() {
        return null;
    }

    @Override
    public ExpressionList getInput() {
        return expression;
    }

    @Override
    public ExpressionList getOutput() {
        // Same reference as getInput, so callers cannot tell input from output through this
        // object.
        return expression;
    }

    public BigInteger createBigInteger() {
        return null;
    }

    public ExpressionList getExpression() {
        return expression;
    }

    public DataInputStream createInputStream() {
        return null;
    }
}
