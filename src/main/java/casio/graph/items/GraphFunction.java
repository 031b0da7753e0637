/*
 * Adds evaluation, a derivative value and the source text to a graph item.
 */
package casio.graph.items;

/**
 * A graph item that is a function of one variable.
 */
public interface GraphFunction extends GraphFunction2 {
    double evaluate(double x);

    double evaluateDerivative(double x);

    String getFunctionText();
}
