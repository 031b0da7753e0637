/*
 * Settings contract with defaults: the name is the runtime class's simple name, visible and active
 * are true, and setting the exponent separator does nothing unless overridden.
 */
package casio.calc.config;

/**
 * Calculator settings beyond display, format, input and keys: the programming options and the
 * last edited document.
 */
public interface CalcConfig {

    boolean isRelaxedSyntax();

    String getLastDocument();

    void setLastDocument(String name);

    boolean isShowSymbolBar();

    default String getName() {
        return getClass().getSimpleName();
    }

    default boolean isVisible() {
        return true;
    }

    default boolean isActive() {
        return true;
    }

    default void setExponentSeparator(String separator) {
    }
}
