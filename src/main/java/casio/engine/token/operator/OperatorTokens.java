/*
 * Static factories for four infix operators. Each call returns a new InfixOperator with its
 * display symbol, the text the evaluator reads, a token type, a precedence and an associativity.
 */
package casio.engine.token.operator;

import casio.expr.token2.Associativity;
import casio.expr.token2.Precedence;
import casio.expr.token2.TokenType;
import casio.operators.InfixOperator;

/**
 * The operators of the keypad that the arithmetic operator factory does not build: nPr, nCr, the
 * power-of-ten exponent and the store arrow.
 */
public class OperatorTokens {

    private OperatorTokens() {
    }

    public static InfixOperator permutation() {
        // nPr and nCr share level 165, above products, so 2×5P2 groups as 2×(5P2). Left
        // association makes 5P2P1 read as (5P2)P1.
        return new InfixOperator("P", "P", TokenType.OPERATOR_PERMUTATION, Precedence.PRECEDENCE_165, Associativity.LEFT_ASSOCIATIVE);
    }

    public static InfixOperator combination() {
        return new InfixOperator("C", "C", TokenType.OPERATOR_COMBINATION, Precedence.PRECEDENCE_165, Associativity.LEFT_ASSOCIATIVE);
    }

    /**
     * The x10^ key: "2E3" reads as 2*10^3.
     */
    public static InfixOperator answerSlot() {
        return new InfixOperator("\u00d710", "*10^", TokenType.OPERATOR_EXP, Precedence.PRECEDENCE_170, Associativity.RIGHT_ASSOCIATIVE);
    }

    /**
     * The arrow of "value -> variable", which stores the value into the variable.
     */
    public static InfixOperator storeArrow() {
        // Level 10 puts the arrow below every arithmetic level, so 1+2→A stores 3. Right
        // association chains 1→A→B as 1→(A→B).
        return new InfixOperator("\u2192", "->", TokenType.OPERATOR_STORE, Precedence.PRECEDENCE_10, Associativity.RIGHT_ASSOCIATIVE);
    }
}
