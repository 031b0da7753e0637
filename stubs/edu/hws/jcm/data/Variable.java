package edu.hws.jcm.data;

/**
 * Stand-in for JCM's (Java Components for Mathematics) Variable, not served by Maven Central: a
 * named value that parsed expressions read when they are evaluated.
 */
public class Variable implements Expression {
    private final String name;
    private volatile double value;

    public Variable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setVal(double value) {
        this.value = value;
    }

    @Override
    public double getVal() {
        return value;
    }

    @Override
    public Expression derivative(Variable wrt) {
        return new Parser.Constant(wrt == this ? 1 : 0);
    }

    @Override
    public String toString() {
        return name;
    }
}
