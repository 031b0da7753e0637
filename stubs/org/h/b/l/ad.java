// Adapts Symja's real org.matheclipse.core.interfaces.IInteger under the name the code uses (org.h.b.l.ad).
package org.h.b.l;

import org.matheclipse.core.interfaces.IInteger;

public class ad extends y {

    ad(IInteger expr) {
        super(expr);
    }

    public long ck() {
        return ((IInteger) expr).longValue();
    }

    public int cg() {
        return ((IInteger) expr).intValue();
    }
}
