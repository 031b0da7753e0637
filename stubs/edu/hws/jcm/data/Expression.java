package edu.hws.jcm.data;

/**
 * Stand-in for JCM's (Java Components for Mathematics) Expression, not served by Maven Central:
 * a parsed expression that is evaluated at the current values of its variables.
 */
public interface Expression {
    /**
     * The value at the current values of the variables; NaN where it is undefined.
     */
    double getVal();

    /**
     * The derivative with respect to the variable, as an expression of its own.
     */
    Expression derivative(Variable wrt);
}
