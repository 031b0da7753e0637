/*
 * A bracket token whose single opening flag decides every answer it gives the parser: precedence,
 * associativity, whether it counts as a number or a conversion, and which side needs a
 * placeholder. Opening and closing brackets come from the same class. The flag is its only state,
 * and it is fixed at construction. save writes the flag under its own key next to the base token
 * fields and tags the map with the bracket token class, and the map constructor reads the flag
 * back.
 */
package casio.engine.token.bracket;

import casio.expr.token.Token;
import casio.expr.token2.Associativity;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;
import casio.parser.shunting.ShuntingYard;

/**
 * An opening or closing bracket. An opening bracket is a prefix token below every operator, so the
 * parser multiplies it with an operand written right before it, as in 2(3); a closing bracket ends
 * an operand.
 */
public class ImplicitMultiplyToken extends Token {
    /**
     * Map key that save writes the flag under and that the map constructor reads it back from.
     */
    private static final String OPENING_KEY = "opening";

    private final boolean opening;

    public ImplicitMultiplyToken(String symbol, TokenType type, boolean opening) {
        super(symbol, type);
        this.opening = opening;
        this.precedence = opening ? -1 : 0;
        this.associative = opening ? Associativity.PREFIX : Associativity.NONE;
    }

    public ImplicitMultiplyToken(ExpressionMap map) {
        super(map);
        // The key is checked before it is read, so the flag comes from a map that save wrote for a
        // bracket.
        map.requireKeys(OPENING_KEY);
        opening = map.getFlag(OPENING_KEY);
    }

    public boolean isOpening() {
        return opening;
    }

    /**
     * True for a closing bracket, after which an implicit product may follow.
     */
    public boolean isImplicit() {
        return !opening;
    }

    /**
     * True for a closing bracket, which pops the parser's stack back to its opening bracket.
     */
    public boolean isOpeningMatrix() {
        return !opening;
    }

    /**
     * True for an opening bracket, the one that waits on the parser's stack.
     */
    public boolean isClosingMatrix() {
        return opening;
    }

    /**
     * A separator right after an opening bracket needs a placeholder before it.
     */
    public boolean acceptsTermSeparator() {
        return opening;
    }

    @Override
    public boolean isMatrix() {
        // Every bracket, opening or closing, answers true, so this check alone cannot tell the two
        // kinds apart; isOpening can.
        return true;
    }

    @Override
    public boolean isConversion() {
        return opening;
    }

    @Override
    public boolean isNumber() {
        return !opening;
    }

    /**
     * A closing bracket needs an operand before it, so one that follows an opening bracket or an
     * operator needs a placeholder.
     */
    @Override
    public boolean needsPlaceholderAfter(Token previous) {
        // An opening bracket never needs a placeholder on this side; its side is handled by
        // needsPlaceholderBefore.
        return !opening && !ShuntingYard.endsOperand(previous);
    }

    @Override
    public boolean needsPlaceholderBefore(Token next) {
        // Every opening bracket asks for a placeholder whatever the next token is; the argument is
        // never read.
        return opening;
    }

    /**
     * The evaluator reads every kind of bracket as a round one.
     */
    @Override
    public String describe() {
        return opening ? "(" : ")";
    }

    @Override
    public void save(ExpressionMap map) {
        super.save(map);
        map.put(OPENING_KEY, opening);
        // This is written after the base fields, and the token factory that rebuilds brackets
        // picks them by this class value.
        map.put(Token.TOKEN_CLASS_KEY, Token.BRACKET);
    }
}
