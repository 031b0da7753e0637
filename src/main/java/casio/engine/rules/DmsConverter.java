/*
 * Converts a decimal-degree expression into degree, minute and second parts. It defines a ToDms
 * rule in the shared MathEvaluator, then calls that rule on the formatted top node. Each part is
 * checked to be finite before a DmsResult is built from the list copy taken at the start.
 */
package casio.engine.rules;

import casio.expression.ExpressionList;
import casio.expr.token.Token;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.errors.MathException;
import casio.engine.rules.result.DmsResult;
import casio.engine.rules.result.FormatResult;
import casio.output.translate.ExpressionNode;
import org.h.b.l.c_2;

import java.nio.ByteOrder;
import java.nio.InvalidMarkException;

public class DmsConverter {

    /**
     * Example: 12.5 gives d=12 and m=IntegerPart(0.5*60)=30. Then s=N((12.5-12-30/60)*3600)=0, so
     * the rule yields {12, 30, 0}.
     */
    public static final String toDmsRule = "ToDms(num_):=Block({d,m,s},d=IntegerPart(num);m=IntegerPart((num-d)*60);s=N((num-d-m/60)*3600);{d,m,s})";

    public ByteOrder byteOrder;

    /**
     * Throws MathException for a NaN or infinite part, so no such value reaches the result.
     */
    private void checkFinite(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) {
            throw new MathException("Unable convert to DMS form.");
        }
    }

    protected String getLabel() {
        return null;
    }

    private InvalidMarkException getMark() {
        return null;
    }

    private Comparable getKey() {
        return null;
    }

    /**
     * Converts from decimal degrees to degree-minute-second form.
     */
    public FormatResult convert(ExpressionList expressions, ExpressionNode<? extends Token> top, EvaluateConfig config) {
        ExpressionList copy = expressions.duplicate();
        String tl = top.format(config);
        MathEvaluator evaluator = MathEvaluator.getInstance();
        // Registers the rule on each call, and this must come before the ToDms lookup below.
        evaluator.getVariable(toDmsRule);
        // The rule yields the list {d, m, s}
        c_2 expr = (c_2) evaluator.getVariable("ToDms(" + tl + ")");
        // Indices 1 to 3 read d, m and s in the rule's order.
        double deg = expr.a(1).cl();
        checkFinite(deg);
        double min = expr.a(2).cl();
        checkFinite(min);
        double sec = expr.a(3).cl();
        checkFinite(sec);
        // Degrees and minutes are cast to long, which truncates toward zero, while seconds keep
        // their fraction.
        return new DmsResult(copy, (long) deg, (long) min, sec);
    }
}
