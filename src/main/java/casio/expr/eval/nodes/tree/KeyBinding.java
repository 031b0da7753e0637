/*
 * Wraps one expression node, set in the constructor and never replaced, and returns it unchanged
 * from getNode; the wildcard type lets a node of any Token subtype be held.
 */
package casio.expr.eval.nodes.tree;

import casio.expr.token.Token;
import casio.output.translate.ExpressionNode;

/**
 * The operand node that an operator formats, such as the expression of a derivative or a limit.
 */
public class KeyBinding {
    private final ExpressionNode<? extends Token> node;

    public KeyBinding(ExpressionNode<? extends Token> node) {
        this.node = node;
    }

    public ExpressionNode<? extends Token> getNode() {
        return node;
    }
}
