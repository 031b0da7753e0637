/*
 * Suffix operator that resolves the function named after it and applies it to its one operand
 * through the evaluator, just as the prefix form does.
 */
package org.galvitor.operator;

import org.galvitor.core.model.base.Evaluator;
import org.galvitor.core.model.base.Expression;

/**
 * Suffix operators are processed as functions.
 */
public class SuffixOperator extends Operator {


    public SuffixOperator(String symbol, String name, int precedence) {
        super(symbol, name, precedence);
    }

    public Expression apply(Evaluator evaluator, Expression operand) {
        return evaluator.applyUnary(evaluator.getFunction(getName()), operand);
    }

}
