/*
 * Result states stored in DisplayInfo: plain input, an evaluated result or a solve result.
 */
package casio.calculator.display;

public enum DisplayState {
    NORMAL,
    EVAL_RESULT,
    SOLVE_RESULT
}
