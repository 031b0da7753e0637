/*
 * Token stores a symbol, a TokenType, a precedence, an associativity, display flags, its index in
 * an expression list, and child tokens. Loading from a map takes two steps: save writes every
 * field plus the indexInList of each child, the map constructor keeps those indexes aside, and
 * linkDependences must then be called with the expression list to turn them into child tokens. The
 * flag getters and setters pass through to a DisplayAttrs instance. compare orders tokens by
 * symbol, type, precedence, associativity and then flags. All the is* checks return false here and
 * are meant to be overridden, as StringToken does with isString.
 */
package casio.expr.token;

import casio.expr.token2.Associativity;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data class for Tokens of an expression.
 */

public class Token implements TokenAttributes, Serializable, Cloneable, Comparable {


    /**
     * These keys are shared by save and the map constructor, so renaming one breaks loading of
     * maps that were saved earlier.
     */
    private static final String PRECEDENCE_KEY = "precedence";
    private static final String ASSOCIATIVE_KEY = "associative";
    private static final String ATTRS_KEY = "attrs";
    private static final String INDEX_IN_LIST_KEY = "indexInList";
    private static final String DEPENDENCE_INDEXES_KEY = "dependenceIndexes";

    public static final String BRACKET = "bracket";

    public static final String FUNCTION = "function";

    public static final String MATRIX = "matrix";

    public static final String VECTOR = "vector";

    public static final String DIGIT = "digit";

    public static final String NUMBER = "number";

    public static final String CONVERSION_COMMAND = "conversionCommand";

    public static final String POSTFIX_OPERATOR = "postfixOperator";

    public static final String INFIX_OPERATOR = "infixOperator";

    public static final String PREFIX_OPERATOR = "prefixOperator";

    public static final String CONSTANT = "constant";

    /**
     * Used by subclasses that share a TokenType but must be told apart on load;
     * ExplicitTermSeparator writes it and TokenFactory reads it.
     */
    public static final String TOKEN_CLASS_KEY = "tokenClass";

    public static final String SYMBOL_KEY = "symbol";

    public static final String TYPE_KEY = "type";

    /**
     * Child Tokens of this Token.
     */
    protected ExpressionList children = new ExpressionList();

    /**
     * Stays 0 unless it is loaded or set; TermSeparator sets 20.
     */
    protected int precedence;

    /**
     * Type of this Token.
     */
    protected TokenType type;

    /**
     * Associativity of this Token.
     */
    protected Associativity associative = Associativity.NONE;

    /**
     * A fresh DisplayAttrs allows deletion and both cursor positions, with no error. The map
     * constructor replaces it with the saved flags.
     */
    protected DisplayAttrs attributes = new DisplayAttrs();

    /**
     * Symbol shown for this Token.
     */
    protected String symbol;

    /**
     * Index of this Token in its expression list.
     */
    protected int indexInList;
    /**
     * Null for tokens built from a symbol and type. It holds the saved child indexes only between
     * map construction and linkDependences.
     */
    private ArrayList<Integer> dependenceIndexes;


    //
    //   Constructor
    //

    public Token(ExpressionMap map) {
        // All seven keys are required, dependenceIndexes included, even when the token has no
        // children.
        map.requireKeys(Token.SYMBOL_KEY, Token.ATTRS_KEY, Token.TYPE_KEY, Token.PRECEDENCE_KEY, Token.ASSOCIATIVE_KEY, Token.INDEX_IN_LIST_KEY, Token.DEPENDENCE_INDEXES_KEY);
        this.symbol = map.getString(Token.SYMBOL_KEY);
        this.attributes = new DisplayAttrs(map.getMap(Token.ATTRS_KEY));
        // Enum valueOf throws IllegalArgumentException for an unknown name; save writes name() so
        // that a round trip matches.
        this.type = TokenType.valueOf(map.getString(Token.TYPE_KEY));
        this.precedence = map.getInteger(Token.PRECEDENCE_KEY);
        this.associative = Associativity.valueOf(map.getString(Token.ASSOCIATIVE_KEY));
        this.indexInList = map.getInteger(Token.INDEX_IN_LIST_KEY);

        // Each item is cast to Integer, so a list holding any other type fails here with
        // ClassCastException.
        List depIndexes = map.getItems(Token.DEPENDENCE_INDEXES_KEY);
        this.dependenceIndexes = new ArrayList<Integer>();
        for (Object i : depIndexes) {
            this.dependenceIndexes.add((Integer) i);
        }

    }


    /**
     * Creates a Token with the given symbol and type.
     *
     * @param symbolIn - symbol (as String) of this Token.
     * @param typeIn - Type of this Token
     */
    public Token(String symbolIn, TokenType typeIn) {
        // Everything else keeps its default: no children, precedence 0, associativity NONE and
        // default display flags.
        this.symbol = symbolIn;
        this.type = typeIn;
    }


    //
    //   Attribute getter methods
    //

    public ExpressionList getChildren() {
        // Returns the live list, so changes the caller makes go straight into this token.
        return children;
    }

    public int getPrecedence() {
        return precedence;
    }

    public final TokenType getType() {
        return type;
    }

    public Associativity getAssociative() {
        return associative;
    }

    public int getIndexInList() {
        return indexInList;
    }

    //
    //   Attribute methods of TokenAttributes
    //

    @Override
    public boolean getErrorToken() {
        return attributes.getErrorToken();
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public boolean getCanDelete() {
        return attributes.getCanDelete();
    }

    @Override
    public boolean getCanPutCursorAfter() {
        return attributes.getCanPutCursorAfter();
    }

    @Override
    public boolean getCanPutCursorBefore() {
        return attributes.getCanPutCursorBefore();
    }

    //
    //   Miscellaneous methods
    //

    public String describe() {
        return toString();
    }

    /**
     * Object.clone is shallow: the copy shares this token's children list and DisplayAttrs, so
     * setting a flag on the copy also changes the original. The runtime class is kept, so
     * subclasses copy as themselves.
     */
    public Token copy() {
        try {
            return (Token) super.clone();
        } catch (Exception e) {
            // Any failure is wrapped as unchecked so callers need no checked-exception handling.
            throw new RuntimeException(e);
        }
    }

    //
    //   Object methods
    //

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public String toString() {
        return this.getSymbol();
    }

    /**
     * Orders by symbol, then type, then precedence, then associativity. If all of those tie, equal
     * attributes give 0 and otherwise the display flags decide the order.
     */
    public int compare(Token other) {
        // Symbols are compared with String.compareTo; for example "ab" against "b" is negative, so
        // "ab" sorts first.
        if (this.getSymbol().compareTo(other.getSymbol()) != 0) {
            return (this.getSymbol().compareTo(other.getSymbol()));

        } else if (this.getType().compareTo(other.getType()) != 0) {
            // Enum compareTo follows declaration order in TokenType.
            return (this.getType().compareTo(other.getType()));

        } else if (this.getPrecedence() != other.getPrecedence()) {
            // Precedence 20 against 5 gives a positive result, so the higher precedence sorts
            // later.
            return (Integer.valueOf(this.getPrecedence()).compareTo(other.getPrecedence()));

        } else if (this.getAssociative().compareTo(other.getAssociative()) != 0) {
            return (this.getAssociative().compareTo(other.getAssociative()));
        }
        // Check for attributes
        if (this.attributes.equals(other.attributes)) {
            return 0;
        }
        // Boolean.compare puts false before true, so when everything earlier ties a non-error
        // token sorts before an error token. Later flags decide only while the result is still 0.
        int result = Boolean.compare(this.getErrorToken(), other.getErrorToken());
        if (result == 0) {
            result = Boolean.compare(this.getCanDelete(), other.getCanDelete());
        }
        if (result == 0) {
            result = Boolean.compare(this.getCanPutCursorAfter(), other.getCanPutCursorAfter());
        }
        if (result == 0) {
            result = Boolean.compare(this.getCanPutCursorBefore(), other.getCanPutCursorBefore());
        }
        return result;
    }

    @Override
    public int compareTo(Object other) {
        // The Object argument is cast, so comparing with a non-Token throws ClassCastException.
        return this.compare((Token)other);
    }

    //
    //   Attribute check methods
    //

    public boolean isFunction() {
        return false;
    }

    public boolean isNumber() {
        return false;
    }

    public boolean isConversion() {
        return false;
    }

    public boolean isString() {
        return false;
    }

    public boolean isBracket() {
        return false;
    }

    public boolean isMatrix() {
        return false;
    }

    public boolean isNumberLiteral() {
        return false;
    }

    public boolean isPostfixOperator() {
        return false;
    }

    public boolean isInfixOperator() {
        return false;
    }

    public boolean isPrefixOperator() {
        return false;
    }

    public boolean isConstant() {
        return false;
    }

    public boolean isPrefixFunction() {
        return false;
    }

    public boolean isSymbolic() {
        return false;
    }

    //
    //   Attribute setter methods
    //

    public final void setAssociative(Associativity associative) {
        this.associative = associative;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public final void setCanDelete(boolean canDeleteIn) {
        // Writes into the shared DisplayAttrs, which a copy made by copy() also sees.
        this.attributes.setCanDelete(canDeleteIn);
    }

    @Override
    public final void setCanPutCursorAfter(boolean canPutCursorAfterIn) {
        this.attributes.setCanPutCursorAfter(canPutCursorAfterIn);
    }

    @Override
    public final void setCanPutCursorBefore(boolean canPutCursorBeforeIn) {
        this.attributes.setCanPutCursorBefore(canPutCursorBeforeIn);
    }

    @Override
    public void setErrorToken(boolean errorTokenIn) {
        this.attributes.setErrorToken(errorTokenIn);
    }

    public final void setIndexInList(int indexInListIn) {
        this.indexInList = indexInListIn;
    }

    public final void setPrecedence(int precedenceIn) {
        this.precedence = precedenceIn;
    }

    public void addChildren(Token... children) {
        // Children are appended in argument order after any existing ones.
        this.children.addAll(Arrays.asList(children));
    }


    @Override
    public boolean needsPlaceholderAfter(Token previousToken) {
        // DisplayAttrs always answers false; DegreeToken and TermSeparator override this method
        // with their own rules.
        return this.attributes.needsPlaceholderAfter(previousToken);
    }

    @Override
    public boolean needsPlaceholderBefore(Token nextToken) {
        return attributes.needsPlaceholderBefore(nextToken);
    }


    /**
     * For each saved index, appends expList.get(id) to children in saved order, so the list passed
     * in must hold the tokens at the positions they had when saved. Saved indexes [2, 5] add
     * expList.get(2) and then expList.get(5).
     */
    public void linkDependences(ExpressionList expList) {
        if (dependenceIndexes != null) {
            for (Integer id : dependenceIndexes) {
                children.add(expList.get(id));
            }
        }
        // Clearing the indexes makes a second call add nothing, which prevents duplicate children.
        dependenceIndexes = null;
    }

    //
    //   Save method
    //

    public void save(ExpressionMap map) {
        // Enums are stored by name() so that valueOf in the map constructor can read them back.
        map.put(Token.TYPE_KEY, this.getType().name());
        map.put(Token.PRECEDENCE_KEY, this.precedence);
        map.put(Token.ASSOCIATIVE_KEY, this.associative.name());
        map.put(Token.SYMBOL_KEY, this.symbol);
        // The flags go into their own nested map, which the map constructor passes to new
        // DisplayAttrs.
        ExpressionMap attrMap = new ExpressionMap();
        attributes.save(attrMap);
        map.put(Token.ATTRS_KEY, attrMap);
        map.put(Token.INDEX_IN_LIST_KEY, this.indexInList);

        // Each child is stored only by its indexInList, so every child's index must be correct
        // before save, or linkDependences will attach the wrong tokens on load.
        List<Integer> depIndexes = new ArrayList<Integer>();
        for (Token t : children) {
            depIndexes.add(t.indexInList); // store indexInList of children
        }
        map.put(Token.DEPENDENCE_INDEXES_KEY, depIndexes);

    }


}
