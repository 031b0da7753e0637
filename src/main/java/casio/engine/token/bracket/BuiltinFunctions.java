/*
 * Creates every bracket token as a new ImplicitMultiplyToken from a symbol, a bracket type and an
 * opening or closing flag. Many public methods are aliases that return the same kind of bracket
 * under another name, so changing one base method changes all of its aliases. Brackets that share
 * a type but differ in symbol, such as "(" and the empty template bracket, are treated alike by
 * anything that tests only the type. fromToken rebuilds a saved bracket from an ExpressionMap.
 */
package casio.engine.token.bracket;

import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;

/**
 * Builds the brackets of expressions and templates. Round brackets group and call functions;
 * template brackets have no symbol of their own because the template draws them; argument
 * brackets mark each slot of a template; lists use braces.
 */
public class BuiltinFunctions {
    private BuiltinFunctions() {
    }

    /**
     * The boolean passed to the token is true for opening brackets; close passes false with the
     * same symbol and type.
     */
    private static ImplicitMultiplyToken open(String symbol, TokenType type) {
        return new ImplicitMultiplyToken(symbol, type, true);
    }

    /**
     * Every factory call creates a new token, so no bracket instance is shared between
     * expressions.
     */
    private static ImplicitMultiplyToken close(String symbol, TokenType type) {
        return new ImplicitMultiplyToken(symbol, type, false);
    }

    // round brackets

    public static ImplicitMultiplyToken openParenthesis() {
        return open("(", TokenType.B_PARENTHESES_OPEN);
    }

    public static ImplicitMultiplyToken closeParenthesis() {
        return close(")", TokenType.B_PARENTHESES_CLOSE);
    }

    /**
     * openParen, leftParen, leftParenthesis and the matching closing names all give the same "("
     * or ")" token type as the two methods above.
     */
    public static ImplicitMultiplyToken openParen() {
        return openParenthesis();
    }

    public static ImplicitMultiplyToken closeParen() {
        return closeParenthesis();
    }

    public static ImplicitMultiplyToken leftParen() {
        return openParenthesis();
    }

    public static ImplicitMultiplyToken rightParen() {
        return closeParenthesis();
    }

    public static ImplicitMultiplyToken leftParenthesis() {
        return openParenthesis();
    }

    public static ImplicitMultiplyToken rightParenthesis() {
        return closeParenthesis();
    }

    /**
     * The opening bracket the parser puts around a bare list such as 1,2.
     */
    public static ImplicitMultiplyToken createMatrixStart() {
        // This is the same "(" token as openParenthesis; only the name tells where the parser uses
        // it.
        return openParenthesis();
    }

    /**
     * The closing bracket the parser feeds at the end of the input to close what is still open.
     */
    public static ImplicitMultiplyToken createEndMarker() {
        return closeParenthesis();
    }

    // template brackets, drawn by the template

    public static ImplicitMultiplyToken openTemplate() {
        // The symbol is empty but the type is the round-bracket type, so grouping treats it like
        // "(" while nothing of it is drawn.
        return open("", TokenType.B_PARENTHESES_OPEN);
    }

    public static ImplicitMultiplyToken closeTemplate() {
        return close("", TokenType.B_PARENTHESES_CLOSE);
    }

    /**
     * With template true the bracket is invisible, and with template false it is a visible "(" of
     * the same type.
     */
    public static ImplicitMultiplyToken openMixedFraction(boolean template) {
        return template ? openTemplate() : openParenthesis();
    }

    public static ImplicitMultiplyToken closeMixedFraction(boolean template) {
        return template ? closeTemplate() : closeParenthesis();
    }

    /**
     * implicitMultiply gives the same opening bracket as openMixedFraction for the same flag, and
     * powerOf the matching closing one.
     */
    public static ImplicitMultiplyToken implicitMultiply(boolean template) {
        return openMixedFraction(template);
    }

    public static ImplicitMultiplyToken powerOf(boolean template) {
        return closeMixedFraction(template);
    }

    /**
     * The methods down to groupEnd are aliases of the invisible template pair: the first of each
     * pair opens and the second closes.
     */
    public static ImplicitMultiplyToken implicitMultiplyDefault() {
        return openTemplate();
    }

    public static ImplicitMultiplyToken endMarker() {
        return closeTemplate();
    }

    public static ImplicitMultiplyToken implicitMultiplyLeft() {
        return openTemplate();
    }

    public static ImplicitMultiplyToken implicitMultiplyRight() {
        return closeTemplate();
    }

    public static ImplicitMultiplyToken openSystem() {
        return openTemplate();
    }

    public static ImplicitMultiplyToken closeSystem() {
        return closeTemplate();
    }

    public static ImplicitMultiplyToken groupStart() {
        return openTemplate();
    }

    public static ImplicitMultiplyToken groupEnd() {
        return closeTemplate();
    }

    /**
     * Opens a fraction template: numerator and denominator follow as two argument groups.
     */
    public static ImplicitMultiplyToken implicitMultiplyFirst() {
        // The only brackets with fraction types; implicitMultiplyLast closes what this opens.
        return open("", TokenType.B_FRACTION_OPEN);
    }

    public static ImplicitMultiplyToken implicitMultiplyLast() {
        return close("", TokenType.B_FRACTION_CLOSE);
    }

    /**
     * Opening bracket the evaluator wraps around an input together with a leading function.
     */
    public static ImplicitMultiplyToken getFirstBuiltin() {
        return openParenthesis();
    }

    public static ImplicitMultiplyToken getLastBuiltin() {
        return closeParenthesis();
    }

    // argument slots of templates

    public static ImplicitMultiplyToken openArgument() {
        // Argument slots use the term type with an empty symbol; openGroup, leftBracket,
        // createElement and openSubscript below, and their closing partners, give the same slot.
        return open("", TokenType.B_TERM_OPEN);
    }

    public static ImplicitMultiplyToken closeArgument() {
        return close("", TokenType.B_TERM_CLOSE);
    }

    /**
     * A slot drawn below the line, such as the lower bound of a sum or the base of a logarithm.
     * When shown, it is drawn with square brackets.
     */
    public static ImplicitMultiplyToken openLowerArgument(boolean hidden) {
        // Hidden gives the empty argument bracket; shown gives "[" with the same term type, so
        // both read alike and differ only in what is drawn.
        return hidden ? openArgument() : open("[", TokenType.B_TERM_OPEN);
    }

    public static ImplicitMultiplyToken closeLowerArgument(boolean hidden) {
        return hidden ? closeArgument() : close("]", TokenType.B_TERM_CLOSE);
    }

    public static ImplicitMultiplyToken openGroup() {
        return openArgument();
    }

    public static ImplicitMultiplyToken closeGroup() {
        return closeArgument();
    }

    public static ImplicitMultiplyToken leftBracket() {
        return openArgument();
    }

    public static ImplicitMultiplyToken rightBracket() {
        return closeArgument();
    }

    public static ImplicitMultiplyToken createElement() {
        return openArgument();
    }

    public static ImplicitMultiplyToken closeElement() {
        return closeArgument();
    }

    public static ImplicitMultiplyToken openSubscript() {
        return openArgument();
    }

    public static ImplicitMultiplyToken closeSubscript() {
        return closeArgument();
    }

    // square brackets and braces

    public static ImplicitMultiplyToken openBracket() {
        // The same token that openLowerArgument(false) gives.
        return open("[", TokenType.B_TERM_OPEN);
    }

    public static ImplicitMultiplyToken closeBracket() {
        return close("]", TokenType.B_TERM_CLOSE);
    }

    public static ImplicitMultiplyToken openBrace() {
        // Braces have their own list type, unlike square brackets, which share the term type with
        // argument slots.
        return open("{", TokenType.B_LIST_OPEN);
    }

    public static ImplicitMultiplyToken closeBrace() {
        return close("}", TokenType.B_LIST_CLOSE);
    }

    /**
     * wrapFunction and implicitMultiplyTerm are aliases of the brace pair, opening and closing.
     */
    public static ImplicitMultiplyToken wrapFunction() {
        return openBrace();
    }

    public static ImplicitMultiplyToken implicitMultiplyTerm() {
        return closeBrace();
    }

    /**
     * An opening list bracket shown with the given symbol.
     */
    public static ImplicitMultiplyToken bracket(String symbol) {
        // Any symbol given is drawn, but the type is always the opening list type, so it pairs
        // with a list closing bracket such as closeBrace.
        return open(symbol, TokenType.B_LIST_OPEN);
    }

    // superscripts and other blocks

    public static ImplicitMultiplyToken openExponent() {
        // Superscripts are invisible like templates but have their own type; openSuperscript and
        // closeSuperscript are aliases.
        return open("", TokenType.B_SUPERSCRIPT_OPEN);
    }

    public static ImplicitMultiplyToken closeExponent() {
        return close("", TokenType.B_SUPERSCRIPT_CLOSE);
    }

    public static ImplicitMultiplyToken openSuperscript() {
        return openExponent();
    }

    public static ImplicitMultiplyToken closeSuperscript() {
        return closeExponent();
    }

    /**
     * The same "|" symbol opens and closes; only the type and the opening flag tell the two apart.
     */
    public static ImplicitMultiplyToken openAbsolute() {
        return open("|", TokenType.B_ABS_OPEN);
    }

    public static ImplicitMultiplyToken closeAbsolute() {
        return close("|", TokenType.B_ABS_CLOSE);
    }

    /**
     * Restores a bracket saved by ImplicitMultiplyToken.save; any other token gives null.
     */
    public static Token fromToken(TokenType type, ExpressionMap map) {
        // Only a map marked with the bracket class name is rebuilt; the type argument is not read
        // here.
        if (Token.BRACKET.equals(map.getString(Token.TOKEN_CLASS_KEY))) {
            return new ImplicitMultiplyToken(map);
        }
        return null;
    }
}
