/*
 * An expression node built step by step: the function is fixed at construction and arguments are
 * appended in order. toString renders them as function(arg1, arg2).
 */
package org.galvitor.core.model.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A function applied to arguments that are added one by one.
 */
public class FunctionCall extends Expression {
    private final Expression function;
    /**
     * Mutable and kept in insertion order; duplicates are kept as given.
     */
    private final List<Expression> arguments = new ArrayList<>();

    public FunctionCall(Evaluator evaluator, Expression function) {
        super(evaluator);
        this.function = function;
    }

    public void addArgument(Expression argument) {
        arguments.add(argument);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(function).append('(');
        for (int i = 0; i < arguments.size(); i++) {
            // A separator goes before every argument but the first, so no arguments gives "f()".
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(arguments.get(i));
        }
        return builder.append(')').toString();
    }
}
