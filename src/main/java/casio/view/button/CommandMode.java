/*
 * Modifier state of the keypad; exactly one value applies at a time.
 */
package casio.view.button;

/**
 * The state of the keypad that selects which command of a key runs: plain, after SHIFT, after
 * ALPHA, or after STO.
 */
public enum CommandMode {
    NORMAL,
    SHIFT,
    ALPHA,
    STORE
}
