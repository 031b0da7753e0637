package casio.calculator.keyboard.handler;

/**
 * Resolves a {@link ButtonLabel} for a given button ID,
 * used by keypad handlers to update visible labels for
 * main, shift, and alpha modes.
 *
 */
public interface LabelProvider {

    /**
     * Called once per key by AbstractKeyHandler; its result is passed straight to setLabel.
     */
    ButtonLabel getLabel(int keyId);
}
