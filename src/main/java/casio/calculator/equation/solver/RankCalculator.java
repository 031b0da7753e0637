/*
 * Finds the real roots through the engine's Solve, sorts them and drops duplicates. It then tests
 * the relation at one sample point in each gap and at each root, and turns the runs of positions
 * where it holds into interval text. Coefficients run highest power first. Roots are kept both as
 * engine values, for display, and as doubles, for ordering and sampling. The steps list records
 * only the Solve result.
 */
package casio.calculator.equation.solver;

import casio.calculator.equation.builder.RankInputBuilder;
import casio.calculator.mode.InequalityMode;
import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.MathEvaluator;
import casio.engine.rules.result.ExpressionResult;
import casio.engine.rules.result.FormatResult;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.expr.token.StringToken;
import casio.expression.ExpressionList;
import casio.settings.PreferenceStore;

import org.h.b.l.y;

import java.util.ArrayList;

/**
 * Solves a polynomial inequality such as a x^2 + b x + c > 0 from its coefficients: the real
 * roots split the line into intervals, and the intervals (and, for <= and >=, the roots) where
 * the relation holds are listed, such as "x<1, 2<x".
 */
public class RankCalculator {
    /**
     * The unknown; a name no calculator variable uses, so stored values never replace it.
     */
    private static final String UNKNOWN = "ineqx";
    /**
     * Tolerance for treating an imaginary part as zero and two roots as equal.
     */
    private static final double EPSILON = 1e-9;

    private RankCalculator() {
    }

    /**
     * The mode's symbol is compared with <, <= and >; any other symbol is treated as >=.
     */
    public static FormatResult solve(ExpressionList[] coefficients, InequalityMode mode, PreferenceStore settings) {
        EvaluateConfig config = EvaluateConfig.create();
        config.setAngleUnit(settings.getAngleUnit());
        config.setCalculateType(settings.isFractionOutput() ? OutputFormat.SYMBOLIC : OutputFormat.DECIMAL);
        MathEvaluator engine = MathEvaluator.getInstance();
        String polynomial = new RankInputBuilder().build(coefficients, config, UNKNOWN);
        ArrayList<y> steps = new ArrayList<>();
        // Only the exact Solve is used, with no numeric fallback; no values leads to the no-root
        // case below.
        y solutions = engine.getVariable("Solve(" + polynomial + "==0," + UNKNOWN + ")");
        steps.add(solutions);

        // the real roots in increasing order, each value once
        ArrayList<y> roots = new ArrayList<>();
        ArrayList<Double> values = new ArrayList<>();
        if (solutions.T()) {
            for (int i = 1; i < solutions.H(); i++) {
                y rules = solutions.l(i);
                if (!rules.T() || rules.H() < 2 || rules.l(1).H() < 3) {
                    continue;
                }
                y root = rules.l(1).l(2);
                String text = ExpressionFormatter.format(root);
                // Roots whose imaginary part exceeds EPSILON are skipped, since they do not cut
                // the real line.
                if (Math.abs(engine.getVariable("Im(N(" + text + "))").cl()) > EPSILON) {
                    continue;
                }
                double value = engine.getVariable("Re(N(" + text + "))").cl();
                int index = 0;
                // Insertion sort: finds the first stored root not below value - EPSILON; with [1,
                // 2] stored, 1.5 lands at index 1.
                while (index < values.size() && values.get(index) < value - EPSILON) {
                    index++;
                }
                // A root within EPSILON of one already stored is a repeat, so a double root
                // appears once.
                if (index < values.size() && Math.abs(values.get(index) - value) <= EPSILON) {
                    continue;
                }
                values.add(index, value);
                // Inserted at the same index as its double, so roots.get(k) always matches
                // values.get(k).
                roots.add(index, root);
            }
        }
        // Numeric coefficients, highest power first, for sampling with valueAt.
        double[] numeric = new double[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            numeric[i] = engine.getVariable("N(" + ExpressionFormatter.format(coefficients[i], config) + ")").cl();
        }

        // In line order: the interval before root k at 2k, root k at 2k+1, the last interval at
        // the end.
        String symbol = mode.getSymbol();
        int count = values.size();
        // x^2-3x+2 with roots 1 and 2 gives 5 slots: x<1, x=1, 1<x<2, x=2, 2<x.
        boolean[] holds = new boolean[2 * count + 1];
        for (int k = 0; k <= count; k++) {
            double point;
            if (count == 0) {
                // With no real roots the sign never changes, so one sample at 0 decides the whole
                // line.
                point = 0;
            } else if (k == 0) {
                // Outer intervals are sampled one unit past the end roots, and inner ones at the
                // midpoint.
                point = values.get(0) - 1;
            } else if (k == count) {
                point = values.get(count - 1) + 1;
            } else {
                point = (values.get(k - 1) + values.get(k)) / 2;
            }
            // For x^2-3x+2 > 0 the samples 0, 1.5 and 3 give 2, -0.25 and 2, so holds becomes
            // [T,F,F,F,T].
            holds[2 * k] = compare(valueAt(numeric, point), symbol);
            if (k < count) {
                // At a root the polynomial is zero, so the root belongs only when the symbol
                // allows equality; it is not sampled.
                holds[2 * k + 1] = symbol.endsWith("=");
            }
        }

        ExpressionList output = new ExpressionList();
        int i = 0;
        // Each maximal run of true slots becomes one interval in the output.
        while (i < holds.length) {
            if (!holds[i]) {
                i++;
                continue;
            }
            int start = i;
            while (i < holds.length && holds[i]) {
                i++;
            }
            int end = i - 1;
            // A run covering every slot means the relation holds everywhere, and nothing else can
            // follow.
            if (start == 0 && end == holds.length - 1) {
                output.add(new StringToken("All Real Numbers"));
                break;
            }
            if (!output.isEmpty()) {
                output.add(new StringToken(", "));
            }
            // A run of just one root slot is an isolated point: x^2 <= 0 gives [F,T,F], shown as
            // x=0.
            if (start == end && start % 2 == 1) {
                output.add(new StringToken("x="));
                output.addAll(rootTokens(roots.get(start / 2), config));
                continue;
            }
            // A run starting at an odd slot starts at root (start-1)/2 inclusively, and at an even
            // slot just after it: slot 4 of [T,F,F,F,T] gives 2<x.
            if (start > 0) {
                output.addAll(rootTokens(roots.get((start - 1) / 2), config));
                output.add(new StringToken(start % 2 == 1 ? "\u2264" : "<"));
            }
            output.add(new StringToken("x"));
            // The upper bound works the same way: an odd end includes root end/2, and an even end
            // stops before it, so the run 0..0 gives x<1 and >= gives x≤1.
            if (end < holds.length - 1) {
                output.add(new StringToken(end % 2 == 1 ? "\u2264" : "<"));
                output.addAll(rootTokens(roots.get(end / 2), config));
            }
        }
        if (output.isEmpty()) {
            // No slot held, so the inequality has no solution.
            output.add(new StringToken("No Solution"));
        }
        return new ExpressionResult(steps, output);
    }

    /**
     * Horner's rule, highest power first: {1, -3, 2} at 3 gives ((1)*3-3)*3+2 = 2.
     */
    private static double valueAt(double[] coefficients, double x) {
        double value = 0;
        for (double coefficient : coefficients) {
            value = value * x + coefficient;
        }
        return value;
    }

    /**
     * Any symbol other than the first three falls through to >=.
     */
    private static boolean compare(double value, String symbol) {
        switch (symbol) {
            case "<":
                return value < 0;
            case "<=":
                return value <= 0;
            case ">":
                return value > 0;
            default:
                return value >= 0;
        }
    }

    private static ExpressionList rootTokens(y root, EvaluateConfig config) {
        // Formats a root in the config's form, symbolic or decimal.
        return MathEvaluator.evaluateDefault(ExpressionFormatter.parse(root), config).getOutput();
    }
}
