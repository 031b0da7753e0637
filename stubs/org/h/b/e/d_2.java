// Adapts Symja's real org.matheclipse.core.eval.ExprEvaluator under the name the code uses (org.h.b.e.d_2).
package org.h.b.e;

import org.h.b.l.ax;
import org.h.b.l.y;
import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.interfaces.ISymbol;
import org.matheclipse.parser.client.SyntaxError;
import org.matheclipse.parser.client.math.MathException;

public class d_2 {
    private static final java.util.List<String> MATRIX_ERRORS = java.util.Arrays.asList("sing", "matsq", "tdlen", "dotsh");
    private final ExprEvaluator evaluator;
    private final java.io.ByteArrayOutputStream messages = new java.io.ByteArrayOutputStream();

    public d_2(c_2 engine, boolean outListDisabled, int historyCapacity) {
        evaluator = new ExprEvaluator(engine.engine, outListDisabled, (short) historyCapacity);
    }

    public c_2 a() {
        return new c_2(evaluator.getEvalEngine());
    }

    public y a(String text) {
        y result;
        try {
            begin();
            result = y.wrap(evaluator.eval(text));
        } catch (SyntaxError e) {
            throw new org.h.c.a.d_2(e);
        } catch (MathException e) {
            throw new org.h.c.a.c.a_2(e);
        }
        return checked(result);
    }

    public y a(y expression) {
        y result;
        try {
            begin();
            result = y.wrap(evaluator.eval(expression.unwrap()));
        } catch (SyntaxError e) {
            throw new org.h.c.a.d_2(e);
        } catch (MathException e) {
            throw new org.h.c.a.c.a_2(e);
        }
        return checked(result);
    }

    private void begin() {
        evaluator.getEvalEngine().setMessageShortcut(null);
        messages.reset();
        evaluator.getEvalEngine().setErrorPrintStream(new java.io.PrintStream(messages, true));
    }

    /**
     * Symja only prints a matrix or vector error, such as a singular matrix or lengths that do not
     * match, as "Symbol: text" lines and leaves the call unevaluated; the text of its last message
     * becomes the MathException callers catch.
     */
    private y checked(y result) {
        String shortcut = evaluator.getEvalEngine().getMessageShortcut();
        // Unlike ExprEvaluator.eval, which hands back the unevaluated call, these four message
        // shortcuts become a thrown error here, while any other message still returns the result.
        // The error text is what follows ": " on the last printed line, so "Inverse: Matrix is
        // singular" gives "Matrix is singular". When nothing was printed, the shortcut name is
        // used instead.
        if (shortcut != null && MATRIX_ERRORS.contains(shortcut)) {
            String[] lines = messages.toString().trim().split("\n");
            String last = lines[lines.length - 1];
            throw new org.h.c.a.c.a_2(new MathException(last.isEmpty() ? shortcut : last.substring(last.indexOf(": ") + 2)));
        }
        return result;
    }

    public y b(String text) {
        try {
            return y.wrap(evaluator.parse(text));
        } catch (SyntaxError e) {
            throw new org.h.c.a.d_2(e);
        } catch (MathException e) {
            throw new org.h.c.a.c.a_2(e);
        }
    }

    public void a(String name, y value) {
        evaluator.defineVariable(name, value.unwrap());
    }

    public void a(ax symbol, y value) {
        evaluator.defineVariable((ISymbol) symbol.unwrap(), value.unwrap());
    }
}
