/*
 * Defines the base of the translation tree. Subclasses are built per token, linked with addChild,
 * and turned into engine text by format, which recurses into the children in order. Shared helpers
 * check argument counts and kinds, throwing SyntaxException or InvalidVariableException with the
 * offending token, and tell integer-valued numbers apart. The integer flag is read when a number
 * formats itself and is set only through markInteger, which can act on any node passed to it.
 */
package casio.output.translate;

import casio.engine.rules.errors.input.SyntaxException;
import casio.engine.output.errors.format.InvalidVariableException;
import casio.engine.token.variable.FunctionExpression;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.tokens.NumberToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree that an input is read into. Each node holds one token, its operands or
 * arguments as children, and writes itself as engine text.
 */
public abstract class ExpressionNode<T extends Token> {
    protected final T data;
    /**
     * Kept in argument order; getFirstChild, getSecondChild and formatArguments all index into it.
     */
    protected final List<ExpressionNode<? extends Token>> children = new ArrayList<>();
    /**
     * Set by addChild and followed by getRoot; null on the root.
     */
    private ExpressionNode<? extends Token> parent;
    private boolean bracketed;
    private boolean integer;

    protected ExpressionNode(T data) {
        this.data = data;
    }

    /**
     * The engine text of this node and everything below it.
     */
    public abstract String format(EvaluateConfig config);

    public T getData() {
        return data;
    }

    public List<ExpressionNode<? extends Token>> getChildren() {
        return children;
    }

    public int getChildCount() {
        return children.size();
    }

    public ExpressionNode<? extends Token> getFirstChild() {
        // Returns null rather than throwing when there are no children. getSecondChild does the
        // same with fewer than two.
        return children.isEmpty() ? null : children.get(0);
    }

    public ExpressionNode<? extends Token> getSecondChild() {
        return children.size() < 2 ? null : children.get(1);
    }

    public ExpressionNode<? extends Token> getRoot() {
        ExpressionNode<? extends Token> root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root;
    }

    public void addChild(ExpressionNode<? extends Token> child) {
        // The parent link is set before the child is added, so getRoot called from the child
        // reaches this node's root.
        child.parent = this;
        children.add(child);
    }

    /**
     * True for a node written as a bracketed list, such as {x, y}.
     */
    public boolean isBracketed() {
        return bracketed;
    }

    public void setBracketed(boolean bracketed) {
        this.bracketed = bracketed;
    }

    public boolean isList() {
        return data.getType() == TokenType.FUN_LIST;
    }

    public boolean isNumber() {
        return data instanceof NumberToken;
    }

    boolean isMarkedInteger() {
        return integer;
    }

    /**
     * True for a matrix-valued node.
     */
    public boolean isNumericOnly(EvaluateConfig config) {
        return false;
    }

    /**
     * True for a vector-valued node.
     */
    public boolean isRealOnly(EvaluateConfig config) {
        return false;
    }

    public boolean isSingleArgSimple(EvaluateConfig config) {
        return false;
    }

    public boolean isSingleArgNumeric(EvaluateConfig config) {
        return false;
    }

    protected void checkArgCount(int count) {
        if (children.size() != count) {
            // For example, a node with three children checked for 2 fails with "x takes 2
            // arguments, not 3", where x is the token's string form.
            throw new SyntaxException(data + " takes " + count + " arguments, not " + children.size(), data);
        }
    }

    /**
     * The argument at the index must be a variable.
     */
    protected void checkVariableArg(int index) {
        // An index past the last child fails in List.get with IndexOutOfBoundsException before any
        // kind check.
        ExpressionNode<? extends Token> child = children.get(index);
        if (!(child instanceof ConstVarFormatter) || !(child.getData() instanceof FunctionExpression)) {
            throw new InvalidVariableException(child.getData());
        }
    }

    /**
     * The argument at the index must be a list of variables.
     */
    protected void checkVariableListArg(int index) {
        ExpressionNode<? extends Token> child = children.get(index);
        if (!(child instanceof FunctionFormatter) || !child.isList()) {
            throw new InvalidVariableException(child.getData());
        }
        for (int i = 0; i < child.getChildCount(); i++) {
            // Called on the list node, so each index refers to an element of the list. The first
            // non-variable element stops the check.
            child.checkVariableArg(i);
        }
    }

    /**
     * The argument at the index must be a function call.
     */
    protected void checkFunctionArg(int index) {
        ExpressionNode<? extends Token> child = children.get(index);
        if (!(child instanceof FunctionFormatter)) {
            throw new SyntaxException("A function call is expected", child.getData());
        }
    }

    /**
     * Makes a number node write itself as an integer.
     */
    protected void markInteger(ExpressionNode<? extends Token> node) {
        node.integer = true;
    }

    protected boolean isIntegerNode(ExpressionNode<? extends Token> node) {
        if (!node.isNumber()) {
            return false;
        }
        BigDecimal value = ((NumberToken) node.getData()).getDecimal();
        // Zero counts as an integer through the signum test. Otherwise trailing zeros are
        // stripped, so 5.00 and 1E+2 reach scale 0 and -2 and pass, while 2.5 keeps scale 1 and
        // fails.
        return value.signum() == 0 || value.stripTrailingZeros().scale() <= 0;
    }

    /**
     * The children's engine text, separated by commas.
     */
    protected String formatArguments(EvaluateConfig config) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < children.size(); i++) {
            if (i > 0) {
                // Commas go only between arguments, so three children give a,b,c and no children
                // give an empty string.
                builder.append(',');
            }
            builder.append(children.get(i).format(config));
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
