/*
 * Adds a degree and a relation symbol to a Mode for equation-solving modes.
 */
package casio.calculator.mode;

public interface EquationMode extends Mode {
    int getDegree();
    String getSymbol();
}
