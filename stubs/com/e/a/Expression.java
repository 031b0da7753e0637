package com.e.a;

import casio.engine.rules.base.ExpressionEvaluator.BitWidth;

import com.udojava.evalex.AbstractOperator;
import com.udojava.evalex.AbstractUnaryOperator;
import com.udojava.evalex.LazyOperator;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Stand-in for the app's bit-width fork of EvalEx (obfuscated package com.e.a; classes named as
 * in EvalEx): an expression evaluated by EvalEx 2.7, whose added operators and functions get the
 * word size given here. It computes with 34 digits, so 64-bit values stay exact.
 */
public class Expression {
    private final com.udojava.evalex.Expression expression;
    private final BitWidth bitWidth;

    public Expression(String expression, BitWidth bitWidth) {
        this.expression = new com.udojava.evalex.Expression(expression, MathContext.DECIMAL128);
        this.bitWidth = bitWidth;
    }

    public AbstractLazyOperator addOperator(AbstractLazyOperator operator) {
        expression.addOperator(operator.bind(bitWidth));
        return operator;
    }

    public AbstractFunction addFunction(AbstractFunction function) {
        expression.addFunction(function.bind(bitWidth));
        return function;
    }

    public BigDecimal eval() {
        return expression.eval();
    }

    /**
     * A binary operator that gets the word size with its operands.
     */
    public abstract static class Operator extends AbstractLazyOperator {
        public Operator(String oper, int precedence, boolean leftAssoc) {
            super(oper, precedence, leftAssoc);
        }

        public abstract BigDecimal eval(BigDecimal v1, BigDecimal v2, BitWidth bitWidth);

        @Override
        LazyOperator bind(final BitWidth bitWidth) {
            return new AbstractOperator(oper, precedence, leftAssoc) {
                @Override
                public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
                    return Operator.this.eval(v1, v2, bitWidth);
                }
            };
        }
    }

    /**
     * A prefix operator that gets the word size with its operand.
     */
    public abstract static class UnaryOperator extends AbstractLazyOperator {
        public UnaryOperator(String oper, int precedence, boolean leftAssoc) {
            super(oper, precedence, leftAssoc);
        }

        public abstract BigDecimal evalUnary(BigDecimal v1, BitWidth bitWidth);

        @Override
        LazyOperator bind(final BitWidth bitWidth) {
            return new AbstractUnaryOperator(oper, precedence, leftAssoc) {
                @Override
                public BigDecimal evalUnary(BigDecimal v1) {
                    return UnaryOperator.this.evalUnary(v1, bitWidth);
                }
            };
        }
    }
}
