/*
 * Prefix operator applied by looking up the function registered under its name and applying it to
 * the single operand through the evaluator.
 */
package org.galvitor.operator;

import org.galvitor.core.model.base.Evaluator;
import org.galvitor.core.model.base.Expression;

/**
 * Prefix operators are processed as functions.
 */
public class PrefixOperator extends Operator {

    public PrefixOperator(String string, String name, int priority) {
        super(string, name, priority);
    }

    public Expression apply(Evaluator evaluator, Expression expression) {

        return evaluator.applyUnary(evaluator.getFunction(getName()), expression);
    }
}
