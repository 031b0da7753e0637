// Adapts Symja's real org.matheclipse.core.interfaces.IFraction under the name the code uses (org.h.b.l.ab).
package org.h.b.l;

import org.hipparchus.fraction.BigFraction;
import org.matheclipse.core.interfaces.IFraction;

public class ab extends y {

    ab(IFraction expr) {
        super(expr);
    }

    public BigFraction cd_() {
        return ((IFraction) expr).toBigFraction();
    }
}
