// Adapts Symja's real org.matheclipse.core.interfaces.IExpr under the name the code uses (org.h.b.l.y).
package org.h.b.l;

import com.soltavik.function.Predicate;
import com.soltavik.function.Transformer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.core.interfaces.IFraction;
import org.matheclipse.core.interfaces.IInteger;
import org.matheclipse.core.interfaces.ISymbol;
import org.matheclipse.parser.client.math.MathException;

/**
 * Holds one Symja expression and passes each query straight to it, wrapping results again through
 * wrap. A MathException from numeric evaluation is rethrown as a_2, which extends MathException,
 * so callers that catch MathException still catch it.
 */
public class y {
    private static final Map<ISymbol, WeakReference<ax>> symbols = new WeakHashMap<ISymbol, WeakReference<ax>>();

    final IExpr expr;

    y(IExpr expr) {
        this.expr = expr;
    }

    /**
     * Wraps a Symja expression in the adapter of its kind, so casts to c_2, ax, ab and ad hold; a
     * symbol always gets the same adapter, so symbols compare with ==.
     */
    public static y wrap(IExpr expr) {
        if (expr == null) return null;
        if (expr instanceof ISymbol) {
            synchronized (symbols) {
                WeakReference<ax> ref = symbols.get(expr);
                ax symbol = ref == null ? null : ref.get();
                if (symbol == null) {
                    symbol = new ax((ISymbol) expr);
                    symbols.put((ISymbol) expr, new WeakReference<ax>(symbol));
                }
                return symbol;
            }
        }
        if (expr instanceof IAST) return new c_2((IAST) expr);
        if (expr instanceof IFraction) return new ab((IFraction) expr);
        if (expr instanceof IInteger) return new ad((IInteger) expr);
        return new y(expr);
    }

    public IExpr unwrap() {
        return expr;
    }

    static IExpr unwrap(y value) {
        return value == null ? null : value.expr;
    }

    public y n() {
        return wrap(expr.head());
    }

    public int b() {
        return expr.argSize();
    }

    public int H() {
        return expr.size();
    }

    public y l(int index) {
        return wrap(expr.getAt(index));
    }

    public boolean aC() {
        return expr.isAST();
    }

    public boolean cK() {
        return expr.isSymbol();
    }

    public boolean T() {
        return expr.isList();
    }

    public int aa() {
        return expr.isVector();
    }

    public boolean cB() {
        return expr.isReal();
    }

    public boolean cv() {
        return expr.isInteger();
    }

    public double cl() {
        try {
            return expr.evalf();
        } catch (MathException e) {
            throw new org.h.c.a.c.a_2(e);
        }
    }

    public boolean bW_() {
        return expr.isTrue();
    }

    public int d_(int defaultValue) {
        return expr.toIntDefault(defaultValue);
    }

    public y F() {
        try {
            return wrap(expr.evalReal());
        } catch (MathException e) {
            throw new org.h.c.a.c.a_2(e);
        }
    }

    public y A(y that) {
        return wrap(expr.equalTo(unwrap(that)));
    }

    public y H(y that) {
        return wrap(expr.lessThan(unwrap(that)));
    }

    public y e(y that) {
        return wrap(expr.plus(unwrap(that)));
    }

    public boolean a(final Predicate<y> predicate, boolean heads) {
        return expr.has(new java.util.function.Predicate<IExpr>() {
            @Override
            public boolean test(IExpr e) {
                return predicate.test(wrap(e));
            }
        }, heads);
    }

    public y d(final Transformer<y, y> transformer) {
        return wrap(expr.replaceAll(new java.util.function.Function<IExpr, IExpr>() {
            @Override
            public IExpr apply(IExpr e) {
                return unwrap(transformer.apply(wrap(e)));
            }
        }));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof y && expr.equals(((y) o).expr);
    }

    @Override
    public int hashCode() {
        return expr.hashCode();
    }

    @Override
    public String toString() {
        return expr.toString();
    }
}
