// Adapts Symja's real org.matheclipse.parser.client.math.MathException under the name the code uses (org.h.c.a.c.a_2).
package org.h.c.a.c;

import org.matheclipse.parser.client.math.MathException;

public class a_2 extends MathException {

    public a_2(MathException cause) {
        super(cause.getMessage(), cause);
    }
}
