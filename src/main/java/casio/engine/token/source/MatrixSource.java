/*
 * Contract for reading and replacing the value that a named token holds.
 */
package casio.engine.token.source;

/**
 * A token that holds a named matrix value.
 */
public interface MatrixSource {
    void setValue(Object value);

    Object getValue();

    String getName();
}
