// Adapts Symja's real org.matheclipse.core.eval.MathMLUtilities under the name the code uses (org.h.b.e.f_2).
package org.h.b.e;

import java.io.Writer;

import org.h.b.l.y;
import org.matheclipse.core.eval.MathMLUtilities;

public class f_2 {
    private final MathMLUtilities utilities;

    public f_2(c_2 engine, boolean mathMTagPrefix, boolean relaxedSyntax) {
        utilities = new MathMLUtilities(engine.engine, mathMTagPrefix, relaxedSyntax);
    }

    public boolean a(y expression, Writer out) {
        return utilities.toMathML(expression.unwrap(), out);
    }
}
