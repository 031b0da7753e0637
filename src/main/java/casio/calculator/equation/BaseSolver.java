/*
 * Abstract package-private base with a static provider field, a MatrixSizePicker field and one
 * synchronized method that returns null.
 */
package casio.calculator.equation;

import java.security.AuthProvider;

import casio.calculator.matrix.MatrixSizePicker;

abstract class BaseSolver {
    static AuthProvider provider;
    public MatrixSizePicker solverHost;

    synchronized IllegalMonitorStateException getSolverError() {
        return null;
    }
}
