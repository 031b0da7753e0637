/*
 * An ArrayList of tokens used as one expression. It adds factory methods, chainable insert and
 * append helpers that return the same list, in-place replacement, and an ordering by length and
 * then by token. Most helpers change this list; slice, the constructors and the factories build
 * new lists. ZERO and ONE are shared public instances.
 */
package casio.expression;

import casio.tokens.NumberToken;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.engine.util.ExpressionSimplifier;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Comparable is raw, so compareTo receives Object and casts it.
 */
public class ExpressionList extends ArrayList<Token> implements Serializable, Cloneable, Comparable {
    public ExpressionList() {}

    public ExpressionList(int initialCapacity) {
        super(initialCapacity);
    }

    public ExpressionList(Collection<? extends Token> c) {
        super(c);
    }

    public ExpressionList(Token... args) {
        addAll(Arrays.asList(args));
    }

    public static ExpressionList create() {
        return new ExpressionList();
    }

    /**
     * Wraps a Number as a NumberToken of its toString text (2.5 becomes "2.5"), a String as a
     * StringToken and a Token as itself; any other value, null included, throws RuntimeException.
     */
    public static ExpressionList of(Object lastResult) {
        if (lastResult instanceof Number) {
            return new ExpressionList(new NumberToken(lastResult.toString()));
        }
        if (lastResult instanceof String) {
            return new ExpressionList(new StringToken((String) lastResult));
        }
        if (!(lastResult instanceof Token)) {
            throw new RuntimeException("Not implement yet. value " + lastResult);
        }
        return new ExpressionList((Token) lastResult);
    }

    public static ExpressionList ofElements(Token... first) {
        return new ExpressionList(first);
    }

    /**
     * Copies the sublist, so the result stays fixed when this list changes.
     */
    public ExpressionList slice(int fromIndex, int toIndex) {
        List<Token> sub = super.subList(fromIndex, toIndex);
        return new ExpressionList(sub);
    }

    public ExpressionList insertAll(int i, ExpressionList list) {
        super.addAll(i, list);
        return this;
    }
    public ExpressionList insert(int i, Token token) {
        super.add(i, token);
        return this;
    }
    public ExpressionList append(Token token) {
        super.add(token);
        return this;
    }

    /**
     * Inserts the tokens in order from position, e.g. position 2 with a, b puts a at 2 and b at 3.
     */
    public void insertVarargs(int position, Token... tokens) {
        int i=0, size = tokens.length;
        while (i<size){
            super.add(position+i, tokens[i]);
            i++;
        }
    }

    /**
     * Clears and then copies, so passing this list itself leaves it empty.
     */
    public void replaceWith(ExpressionList copy) {
        clear();
        addAll(copy);
    }

    public void replaceWithList(List<? extends Token> copy) {
        clear();
        addAll(copy);
    }

    /**
     * ArrayList.clone is shallow: the new list holds the same Token objects.
     */
    @Deprecated
    public ExpressionList duplicate() {
        return (ExpressionList) super.clone();
    }
    public ExpressionList appendAll(ExpressionList list) {
        addAll(list);
        return this;
    }

    /**
     * Matches by identity rather than equals, removes only the first match, and returns null when
     * nothing matches.
     */
    public Token removeElement(Object o) {
        for (int i = 0; i < size(); i++) {
            if (o==get(i)){
                return remove(i);
            }
        }
        return null;
    }

    public void setSingle(Token token) {
        clear();
        add(token);
    }

    /**
     * The shorter list orders first (size 2 before size 3); for equal sizes, tokens are compared
     * pairwise with Token.compare and the first nonzero result is returned.
     */
    public int compareWith(ExpressionList o) {
        if (size()!=o.size())
            return Integer.valueOf(size()).compareTo(o.size());
        else {
            for (int i = 0; i < size(); i++) {
                if (get(i).compare(o.get(i))!=0){
                    return get(i).compare(o.get(i));
                }
            }
        }

        return 0;
    }

    public ExpressionList simplified() {
        return ExpressionSimplifier.simplify(this);
    }

    public ExpressionList prepend(Token appended) {
        add(0, appended);
        return this;
    }

    @Deprecated
    @Override
    public Object clone() {
        return this.duplicate();
    }

    /**
     * Any argument that is not an ExpressionList throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareWith((ExpressionList) o);
    }

    /**
     * last, first, popLast and dropFirst throw IndexOutOfBoundsException on an empty list.
     */
    public Token last() {
        return get(size()-1);
    }
    public Token first() {
        return get(0);
    }
    public Token popLast() {
        return remove(size()-1);
    }
    public void dropFirst() {
        remove(0);
    }


    private VirtualMachineError buildError() {


        return null;
    }

    protected UnsupportedEncodingException createIoError() {


        return null;
    }

    /**
     * These shared constants are mutable lists, so changing one through any reference changes it
     * for every user.
     */
    public static final ExpressionList ZERO = new ExpressionList(new NumberToken(0));
    public static final ExpressionList ONE = new ExpressionList(new NumberToken(1));
}
