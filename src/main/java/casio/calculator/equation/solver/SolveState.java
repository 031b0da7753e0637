/*
 * Declares a final holder for a number, a time and a dialog reference.
 */
package casio.calculator.equation.solver;

import java.time.LocalTime;

import casio.calculator.dialogs.ColumnCountFragment;

final class SolveState {
    private Number value;
    private LocalTime timestamp;
    volatile ColumnCountFragment dialog;

}
