/*
 * Base for named operators with a symbol and a precedence. Lombok's @Getter supplies getName,
 * getSymbol and getPrecedence, and equality and hashing use the name alone.
 */
package org.galvitor.operator;

import lombok.Getter;

@Getter
public abstract class Operator {
    protected String name;
    protected String symbol;
    protected int precedence;

    public Operator(String symbol, String name, int precedence) {
        this.symbol = symbol;
        this.name = name;
        this.precedence = precedence;
    }

    public boolean matchesSymbol(String symbol) {
        return this.symbol.equals(symbol);
    }

    /**
     * Only the name is compared, so two operators that share a name but differ in symbol or
     * precedence are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof Operator) {
            return name.equals(((Operator) o).name);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "[" + name + "," + symbol + "," + precedence + "]";
    }
}
