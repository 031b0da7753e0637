// Adapts Symja's real org.matheclipse.core.eval.EvalEngine under the name the code uses (org.h.b.e.c_2).
package org.h.b.e;

import org.h.b.l.y;
import org.matheclipse.core.eval.EvalEngine;
import org.matheclipse.parser.client.SyntaxError;
import org.matheclipse.parser.client.math.MathException;

public class c_2 {
    private static EvalEngine home;

    final EvalEngine engine;

    /**
     * Every engine made here shares one symbol table, the one that ae names its symbols in, so the
     * app's symbols and the parsed ones are the same objects.
     */
    public c_2(boolean relaxedSyntax) {
        this(new EvalEngine(relaxedSyntax));
        engine.setContextPath(home().getContextPath());
    }

    c_2(EvalEngine engine) {
        this.engine = engine;
    }

    public static synchronized EvalEngine home() {
        if (home == null) {
            home = new EvalEngine(true);
        }
        return home;
    }

    public static c_2 a() {
        return new c_2(EvalEngine.get());
    }

    public void a(int iterationLimit) {
        engine.setIterationLimit(iterationLimit);
    }

    public void b(int recursionLimit) {
        engine.setRecursionLimit(recursionLimit);
    }

    public void b(boolean numericMode) {
        engine.setNumericMode(numericMode);
    }

    public void e(boolean relaxedSyntax) {
        engine.setRelaxedSyntax(relaxedSyntax);
    }

    public boolean y() {
        return engine.isNumericMode();
    }

    public y n(y expression) {
        EvalEngine.set(engine);
        try {
            return y.wrap(engine.evaluate(expression.unwrap()));
        } catch (SyntaxError e) {
            throw new org.h.c.a.d_2(e);
        } catch (MathException e) {
            throw new org.h.c.a.c.a_2(e);
        }
    }

    public y c(String text) {
        try {
            return y.wrap(engine.parse(text));
        } catch (SyntaxError e) {
            throw new org.h.c.a.d_2(e);
        } catch (MathException e) {
            throw new org.h.c.a.c.a_2(e);
        }
    }
}
