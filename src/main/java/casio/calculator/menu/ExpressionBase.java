/*
 * Holds the Evaluator contract that the programmer screen uses to convert and evaluate expressions
 * between number bases.
 */
package casio.calculator.menu;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.engine.rules.base.NumberBase;
import casio.e.async.Job.ResultCallback;
import casio.expression.ExpressionList;

public class ExpressionBase {

    protected StringBuilder buffer;

    /**
     * Extends CalculatorContext, so any evaluator also serves as the calculator context;
     * EvaluatingCalculator implements it.
     */
    public interface Evaluator extends CalculatorContext {
        ExpressionList evaluate(ExpressionList expr, NumberBase from, NumberBase to);
        void evaluateAsync(ExpressionList expr, NumberBase from, NumberBase to, ResultCallback cb);
    }
}
