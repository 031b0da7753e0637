package com.e.a;

import casio.engine.rules.base.ExpressionEvaluator.BitWidth;

import com.udojava.evalex.LazyOperator;

/**
 * Stand-in for the app's bit-width fork of EvalEx (obfuscated package com.e.a; classes named as
 * in EvalEx): the base of its operators. Each one is handed on to EvalEx 2.7 as an operator bound
 * to the word size of the expression that it is added to.
 */
public abstract class AbstractLazyOperator {
    protected final String oper;
    protected final int precedence;
    protected final boolean leftAssoc;

    protected AbstractLazyOperator(String oper, int precedence, boolean leftAssoc) {
        this.oper = oper;
        this.precedence = precedence;
        this.leftAssoc = leftAssoc;
    }

    abstract LazyOperator bind(BitWidth bitWidth);
}
