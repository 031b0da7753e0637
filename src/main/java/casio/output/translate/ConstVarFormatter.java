/*
 * Turns a constant or variable function-expression node into output text for an evaluation config.
 * Constant Expressions print their description, except that the E constant prints as "(EULER)" for
 * the JSX engine. Non-constant Expressions, and other nodes whose name the config does not keep
 * and which have arguments, are expanded. Expansion first runs a depth-first search of nested
 * names for a reference cycle, throwing CyclicDefinitionException on one, then builds a tree from
 * the arguments and formats it in parentheses. The single-argument checks report false for kept
 * names.
 */
package casio.output.translate;

import casio.expr.token2.TokenType;
import casio.engine.token.variable.Expression;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.rules.translate.ExpressionTools;
import casio.engine.rules.errors.definitions.CyclicDefinitionException;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.token.Token;
import casio.expression.ExpressionList;

import java.util.Stack;

/**
 * The constant variable formatter.
 */
public class ConstVarFormatter extends ExpressionNode<FunctionExpression> {
    private static final String NODE_NAME = "ConstVarNode";
    public NoSuchFieldException fieldException;

    /**
     * Construct a ConstVar node.
     *
     * @param node nth node
     */
    public ConstVarFormatter(FunctionExpression node) {
        super(node);
    }

    /**
     * Determine if the node has a cycle.
     *
     * @param stack the stack
     * @param list  the expression list
     * @return true for cycle
     */
    private boolean hasCycle(Stack<String> stack, ExpressionList list) {
        // Depth-first walk where the stack holds the chain of names from the root to here; meeting
        // a name already on the chain is a cycle. Example: root a with argument b whose arguments
        // contain a gives [a], then push b, then a is found, so true.
        for (Token t : list) {
            if (t instanceof FunctionExpression) {
                FunctionExpression f = (FunctionExpression) t;
                if (stack.contains(f.getName())) {
                    return true;
                }

                stack.push(f.getName());
                if (hasCycle(stack, f.getArguments())) {
                    return true;
                }
                // Popping after a clean branch lets sibling branches reuse a name, so b appearing
                // twice side by side is not a cycle; when a cycle is found, the stack is left as
                // it was for the caller to discard.
                stack.pop();
            }
        }
        return false;
    }

    /**
     * Check the cycles.
     */
    private void checkCycles() {
        ExpressionList arguments = data.getArguments();
        Stack<String> nameStack = new Stack<>();
        // The root's own name is on the stack first, so an argument naming the root itself is
        // caught.
        nameStack.push(data.getName());
        if (hasCycle(nameStack, arguments)) {
            throw new CyclicDefinitionException(data);
        }
    }

    /**
     * Format the node with parentheses.
     *
     * @param config the config
     * @return the result string.
     */
    private String formatWithParens(EvaluateConfig config) {
        // The cycle check runs before any tree is built, so a cyclic definition ends in
        // CyclicDefinitionException instead of being expanded.
        checkCycles();
        return "(" + ExpressionTools.buildTree(data.getArguments(), config).format(config) + ")";
    }

    /**
     * Format the constant or variable
     *
     * @param config the configuration
     * @return the string.
     */
    @Override
    public String format(EvaluateConfig config) {
        if (data instanceof Expression) {
            Expression expression = (Expression) data;
            if (expression.isConstant()) {
                // Format by engine.
                if (data.getType() == TokenType.CONST_E && config.getEngine() != null) {
                    // The switch has no default: with the E constant, JSX gives "(EULER)", and
                    // SYMJA or any other engine falls through to describe().
                    switch (config.getEngine()) {
                        case JSX:
                            return "(EULER)";
                        case SYMJA:
                            return data.describe();
                    }
                }
                return data.describe();
            } else {
                return formatWithParens(config);
            }
        } else {
            ExpressionList arguments = data.getArguments();
            // Expand only when the name is not kept and there is something to expand; kept names
            // or empty argument lists print via toString().
            if (!config.isVariableKept(data.getName()) && !arguments.isEmpty()) {
                return formatWithParens(config);
            }
            return data.toString();
        }
    }

    @Override
    public boolean isSingleArgSimple(EvaluateConfig config) {
        // A name the config keeps is never reported as a simple single-argument node.
        if (config.isVariableKept(getData().getName())) {
            return false;
        }
        ExpressionList arguments = getData().getArguments();
        // True only for exactly one argument that reports itself symbolic; zero or several
        // arguments give false.
        return (arguments.size() == 1 && arguments.first().isSymbolic());
    }

    @Override
    public boolean isSingleArgNumeric(EvaluateConfig config) {
        if (config.isVariableKept(getData().getName())) {
            return false;
        }
        ExpressionList arguments = getData().getArguments();
        // True only for exactly one argument that reports itself as a prefix operator.
        return (arguments.size() == 1 && arguments.first().isPrefixOperator());
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
