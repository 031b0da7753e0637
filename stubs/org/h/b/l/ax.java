// Adapts Symja's real org.matheclipse.core.interfaces.ISymbol under the name the code uses (org.h.b.l.ax).
package org.h.b.l;

import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.core.interfaces.ISymbol;

/**
 * Wraps one Symja symbol; y.wrap keeps one ax per symbol.
 */
public class ax extends y {

    ax(ISymbol expr) {
        super(expr);
    }

    public void i(y value) {
        ((ISymbol) expr).assignValue(unwrap(value));
    }

    public y a(y... args) {
        IExpr[] exprs = new IExpr[args.length];
        for (int k = 0; k < args.length; k++) {
            exprs[k] = unwrap(args[k]);
        }
        return wrap(F.function(expr, exprs));
    }

    public String ah() {
        return ((ISymbol) expr).getSymbolName();
    }
}
