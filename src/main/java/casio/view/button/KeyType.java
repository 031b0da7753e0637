/*
 * Key categories with lower-case names; valueOf on a name must match that case exactly.
 */
package casio.view.button;

/**
 * The kind of a key in a {@link casio.calculator.keyboard.settings.KeyLayout}; it picks the
 * layout that the key is inflated from.
 */
public enum KeyType {
    shift,
    alpha,
    main,
    secondary,
    direction,
    clear,
    operator
}
