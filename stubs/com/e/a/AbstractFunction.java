package com.e.a;

import casio.engine.rules.base.ExpressionEvaluator.BitWidth;

import java.math.BigDecimal;
import java.util.List;

/**
 * Stand-in for the app's bit-width fork of EvalEx (obfuscated package com.e.a; classes named as
 * in EvalEx): a function that gets the word size of the expression with its arguments. It is
 * handed on to EvalEx 2.7 as a function bound to that word size.
 */
public abstract class AbstractFunction {
    protected final String name;
    protected final int numParams;
    protected final boolean booleanFunction;

    protected AbstractFunction(String name, int numParams, boolean booleanFunction) {
        this.name = name;
        this.numParams = numParams;
        this.booleanFunction = booleanFunction;
    }

    public abstract BigDecimal eval(List<BigDecimal> parameters, BitWidth bitWidth);

    com.udojava.evalex.Function bind(final BitWidth bitWidth) {
        return new com.udojava.evalex.AbstractFunction(name, numParams, booleanFunction) {
            @Override
            public BigDecimal eval(List<BigDecimal> parameters) {
                return AbstractFunction.this.eval(parameters, bitWidth);
            }
        };
    }
}
