// Adapts Symja's real org.matheclipse.parser.client.SyntaxError under the name the code uses (org.h.c.a.d_2).
package org.h.c.a;

import org.matheclipse.parser.client.SyntaxError;

public class d_2 extends org.h.c.a.c.a_2 {

    public d_2(SyntaxError cause) {
        super(cause);
    }
}
