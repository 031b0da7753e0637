package casio.expr.token2;

/**
 * An enumeration representing the associativity of an operator.
 *
 * <p>Operators use associativity to determine how to group terms when equal precedence operators appear in a row.
 **/
public enum Associativity {
    /**
     * The operator has no associativity.
     **/
    NONE,

    /**
     * The operator is left-associative.
     **/
    LEFT_ASSOCIATIVE,

    /**
     * The operator is right-associative.
     **/
    RIGHT_ASSOCIATIVE,

    /**
     * Unary operator that precedes its operand.
     **/
    PREFIX,

    /** An operator which appears after its operand.*/
    POSTFIX;
}
