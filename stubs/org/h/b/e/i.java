// Adapts Symja's real org.matheclipse.core.eval.TeXUtilities under the name the code uses (org.h.b.e.i).
package org.h.b.e;

import java.io.Writer;

import org.h.b.l.y;
import org.matheclipse.core.eval.TeXUtilities;

public class i {
    private final TeXUtilities utilities;

    public i(c_2 engine, boolean relaxedSyntax) {
        utilities = new TeXUtilities(engine.engine, relaxedSyntax);
    }

    public boolean a(y expression, Writer out) {
        return utilities.toTeX(expression.unwrap(), out);
    }
}
