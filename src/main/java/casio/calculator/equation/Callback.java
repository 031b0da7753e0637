/*
 * Receives either a solver result or the exception that stopped the solve.
 */
package casio.calculator.equation;

public interface Callback<T> {
    void onResult(T result);
    void onError(Exception exception);
}
