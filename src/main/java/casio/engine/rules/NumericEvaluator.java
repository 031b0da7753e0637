/*
 * Holds the numeric fallbacks used by MathEvaluator. evaluateNumerically calls the shared engine
 * config's n() after b(true) and puts back the value read from y() in a finally block; when the
 * expression holds Integrate, it first runs n() with b(false). integrateNumerically turns each
 * Integrate call into NIntegrate with a Romberg method option, approximates the new tree and
 * formats it through ResultUtils. It throws UnsupportedResultException when there is no Integrate
 * or when numericResult returns null.
 */
package casio.engine.rules;

import casio.expression.ExpressionList;
import casio.engine.format.ExpressionFormatter;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.error.UnsupportedResultException;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.result.ResultUtils;

import com.soltavik.function.Predicate;
import com.soltavik.function.Transformer;

import java.io.CharConversionException;

import org.h.b.f.ae;
import org.h.b.l.y;

public class NumericEvaluator {
    private static final String TAG = "NumericEvaluator";
    /**
     * Matches nodes equal to ae.Integrate; it is shared by both methods to test whether an
     * expression holds an integral.
     */
    private static Predicate<y> integrateMatcher = new Predicate<y>() {
        @Override
        public boolean test(y expression) {
            return expression.equals(ae.Integrate);
        }
    };
    protected ClassCircularityError circularityError;
    public NoSuchFieldError noSuchFieldError;
    protected InstantiationError instantiationError;
    private IllegalThreadStateException threadStateError;

    public static FormatResult integrateNumerically(ExpressionList inputExpression, y inputOml, EvaluateConfig config) {
        //evaluate using approximation
        boolean containsIntegral = inputOml.a(integrateMatcher, true);
        if (containsIntegral) { //contain integral symbol
            // The transformer passed to d() returns a rewritten node for each Integrate call and
            // ae.NIL for every other node.
            y numericEvaluated = inputOml.d(new Transformer<y, y>() {
                @Override
                public y apply(y input) {
                    if (input instanceof org.h.b.l.c_2) { //parent node is function
                        org.h.b.l.c_2 call = (org.h.b.l.c_2) input;
                        if (call.n().equals(ae.Integrate)) { //method = Romberg
                            org.h.b.l.c_2 derivativeFunction = (org.h.b.l.c_2) ae.O(call, ae.Integrate, ae.NIntegrate);
                            return derivativeFunction.m(ae.bs(ae.Method, ae.g("Romberg")));
                        } else {
                            return ae.NIL;
                        }
                    } else {
                        return ae.NIL;
                    }
                }
            });
            y omlResult = evaluateNumerically(numericEvaluated);
            // The display tokens come from chooseOutput on the rewritten tree, so the angle-unit
            // rule there also applies to integral results.
            FormatResult result = ResultUtils.numericResult(MathEvaluator.chooseOutput(inputExpression, numericEvaluated, omlResult, config), omlResult);
            if (result == null)
                throw new UnsupportedResultException(ExpressionFormatter.toDisplayString(omlResult));
            return result;
        } else {
            throw new UnsupportedResultException(ExpressionFormatter.toDisplayString(inputOml));
        }
    }

    /**
     * Run numeric evaluation with the engine's numeric mode forced on, then restore the mode.
     */
    public static y evaluateNumerically(y expression) {
        org.h.b.e.c_2 engine = MathEvaluator.getInstance().getEngine().a();
        boolean hasSymbolic = engine.y();
        try {
            if (expression.a(integrateMatcher, true)) {//contain integral symbol
                engine.b(false); //prevent calculate symbolic diff => 0
                expression = engine.n(expression);
            }
            // Runs for every expression, so integral input passes through n() twice: first with
            // b(false), then with b(true).
            engine.b(true);
            return engine.n(expression);
        } finally {
            // Restores the flag on normal return and when n throws.
            engine.b(hasSymbolic);
        }
    }

    private NoSuchFieldError unusedNoSuchFieldError() {
        return null;
    }

    public CharConversionException unusedConversionError() {
        return null;
    }

    protected Runnable unusedRunnable() {
        return null;
    }
}
