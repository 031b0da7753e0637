// Adapts Symja's real org.matheclipse.core.interfaces.IAST under the name the code uses (org.h.b.l.c_2).
package org.h.b.l;

import org.matheclipse.core.interfaces.IAST;

public class c_2 extends y {

    c_2(IAST expr) {
        super(expr);
    }

    public y a(int index) {
        return wrap(((IAST) expr).get(index));
    }

    public c_2 m(y value) {
        return (c_2) wrap(((IAST) expr).appendClone(unwrap(value)));
    }

    public boolean i(y value) {
        return ((IAST) expr).contains(unwrap(value));
    }
}
