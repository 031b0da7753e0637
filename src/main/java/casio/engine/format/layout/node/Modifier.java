/*
 * A hook that computeSize runs on a node before measure sizes it.
 */
package casio.engine.format.layout.node;

/**
 * Sets the bounds a node starts from before it is sized.
 */
public interface Modifier {
    void apply(Node target);
}
