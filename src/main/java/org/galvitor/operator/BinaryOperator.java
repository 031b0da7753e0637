/*
 * Binary operator that turns two operand expressions into one, either by making the right operand
 * a call on the left or by applying the function registered under its name.
 */
package org.galvitor.operator;

import org.galvitor.core.model.base.Evaluator;
import org.galvitor.core.model.base.Expression;
import org.galvitor.core.model.base.FunctionCall;

public class BinaryOperator extends Operator {
    private int priority;

    /**
     * importance becomes the Operator precedence, while priority is kept separately here.
     */
    public BinaryOperator(String symbol, String name, int importance, int priority) {
        super(symbol, name, importance);
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Any symbol other than "//" looks up the evaluator's function by this operator's name and
     * applies it to both operands; with "//", x // f gives a call of f on x.
     */
    public Expression apply(Evaluator evaluator, Expression left, Expression right) {
        if (getSymbol().equals("//")) {
            // the right operand becomes a call that takes the left operand as argument
            FunctionCall call = evaluator.newFunctionCall(right);
            call.addArgument(left);
            return call;

        } else {

            return evaluator.applyBinary(evaluator.getFunction(getName()), left, right);
        }
    }
}
