/*
 * Resolves function names to expressions and applies a function expression to one or two operands,
 * passed in order after the function.
 */
package org.galvitor.core.model.base;

/**
 * Looks up functions by name and applies them; operators hand their operands to it.
 */
public interface Evaluator {

    Expression getFunction(String name);

    FunctionCall newFunctionCall(Expression function);

    Expression applyUnary(Expression function, Expression operand);

    Expression applyBinary(Expression function, Expression left, Expression right);
}
