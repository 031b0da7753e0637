package casio.engine.format.layout.node;

/**
 * Adjusts a node after its size is computed.
 */
public interface Modifier {
    void apply(Node target);
}
