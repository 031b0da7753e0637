/*
 * Turns coefficient arrays into the engine's polynomial text and passes it to the engine's Solve,
 * falling back to NSolve. It pulls the root values out of the solution list and formats each with
 * evaluateDefault, under a config built from the user's settings. The quadratic path also derives
 * the vertex from the coefficients' text. Every path records the engine's equation and solutions
 * in a steps list. A solution list with no values ends in a MathException rather than an empty
 * result.
 */
package casio.calculator.equation.solver;

import casio.calculator.equation.result.QuadraticResult;
import casio.calculator.equation.result.RootList;
import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.MathEvaluator;
import casio.engine.rules.errors.MathException;
import casio.engine.rules.result.ExpressionResult;
import casio.engine.rules.result.FormatResult;
import casio.engine.token.variable.FunctionExpression;
import casio.evaluate.config.DisplayMode;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.expr.token.StringToken;
import casio.expression.ExpressionList;
import casio.settings.PreferenceStore;

import org.h.b.l.y;

import java.util.ArrayList;

/**
 * Solves polynomial equations from their coefficients, and single equations for one variable,
 * through the engine's Solve.
 */
public class EquationSolver {
    /**
     * The unknown of the coefficient forms; a name no calculator variable uses, so stored values
     * never replace it.
     */
    private static final String UNKNOWN = "eqnx";

    /**
     * a x^2 + b x + c = 0 from the coefficients {a, b, c}: both roots (a double root twice) and
     * the vertex of the parabola, a maximum when a is negative.
     */
    public QuadraticResult solve(ExpressionList[] coefficients, PreferenceStore settings) {
        // Only indexes 0 to 2 are read here, so at least three coefficients are needed; polynomial
        // still uses the whole array for the roots.
        EvaluateConfig config = createConfig(settings);
        String a = ExpressionFormatter.format(coefficients[0], config);
        String b = ExpressionFormatter.format(coefficients[1], config);
        String c = ExpressionFormatter.format(coefficients[2], config);
        // This steps list is thrown away; only the roots are kept.
        ArrayList<FormatResult> roots = solveRoots(polynomial(coefficients, config), config, new ArrayList<y>());
        FormatResult firstRoot = roots.get(0);
        // When the engine returns a single root, the second slot repeats it.
        FormatResult secondRoot = roots.size() > 1 ? roots.get(1) : roots.get(0);
        // Vertex from the text of the coefficients: for {1, -3, 2}, x = -(-3)/(2*(1)) = 1.5 and y
        // = (2)-(-3)^2/(4*(1)) = -0.25. The parentheses keep a negative or compound coefficient
        // whole.
        FormatResult xExtreme = evaluate("-(" + b + ")/(2*(" + a + "))", config);
        FormatResult yExtreme = evaluate("(" + c + ")-(" + b + ")^2/(4*(" + a + "))", config);
        // True only when the engine's numeric form of a compares below zero, so a zero leading
        // coefficient gives false.
        boolean lessThanZero = MathEvaluator.getInstance().getVariable("N(" + a + ")").cl() < 0;
        return new QuadraticResult(firstRoot, secondRoot, xExtreme, yExtreme, lessThanZero);
    }

    /**
     * Every root of the polynomial whose coefficients run from the highest power down to the
     * constant term.
     */
    public RootList findRoots(ExpressionList[] coefficients, PreferenceStore settings) {
        EvaluateConfig config = createConfig(settings);
        // Filled by solveRoots with the equation and then the solutions, and handed to RootList
        // with the roots.
        ArrayList<y> steps = new ArrayList<>();
        ArrayList<FormatResult> roots = solveRoots(polynomial(coefficients, config), config, steps);
        return new RootList(roots, steps);
    }

    /**
     * Solves an equation (tokens holding "=") for the variable; numeric asks for approximate
     * roots only. The result lists "x=root" for each root.
     */
    public FormatResult solve(ExpressionList expressions, FunctionExpression variable, EvaluateConfig config,
                              boolean numeric) {
        String equation = ExpressionFormatter.format(expressions, config);
        // The variable is formatted with the same config as the equation, so its name matches the
        // engine text.
        String name = ExpressionFormatter.format(new ExpressionList(variable), config);
        ArrayList<y> steps = new ArrayList<>();
        y solutions = MathEvaluator.getInstance().getVariable(
                (numeric ? "NSolve(" : "Solve(") + equation + "," + name + ")");
        steps.add(solutions);
        ArrayList<y> values = rootValues(solutions);
        if (values.isEmpty()) {
            // Thrown before any output is built, so callers never receive an empty answer.
            throw new MathException("No solution");
        }
        ExpressionList output = new ExpressionList();
        for (int i = 0; i < values.size(); i++) {
            // A separator goes before every root but the first: two roots give x=-2, x=2.
            if (i > 0) {
                output.add(new StringToken(", "));
            }
            output.add(new StringToken(variable.getName() + "="));
            output.addAll(evaluate(values.get(i), config).getOutput());
        }
        return new ExpressionResult(steps, output);
    }

    private static EvaluateConfig createConfig(PreferenceStore settings) {
        EvaluateConfig config = EvaluateConfig.create();
        config.setAngleUnit(settings.getAngleUnit());
        // Fraction output selects symbolic results; otherwise roots come out as decimals.
        config.setCalculateType(settings.isFractionOutput() ? OutputFormat.SYMBOLIC : OutputFormat.DECIMAL);
        // Roots may be complex numbers.
        config.setComplexOutputType(DisplayMode.COMPLEX);
        config.setComplexMode(true);
        return config;
    }

    /**
     * Same layout as RankInputBuilder, in the fixed unknown: {2, 5} gives (2)*eqnx^1+(5), and a
     * single coefficient {7} gives just (7).
     */
    private static String polynomial(ExpressionList[] coefficients, EvaluateConfig config) {
        StringBuilder builder = new StringBuilder();
        int degree = coefficients.length - 1;
        for (int i = 0; i <= degree; i++) {
            if (i > 0) {
                builder.append("+");
            }
            builder.append("(").append(ExpressionFormatter.format(coefficients[i], config)).append(")");
            if (degree - i > 0) {
                builder.append("*").append(UNKNOWN).append("^").append(degree - i);
            }
        }
        return builder.toString();
    }

    /**
     * Exact roots where the engine finds them, numeric ones otherwise; the equation and its
     * solutions are added to steps.
     */
    private static ArrayList<FormatResult> solveRoots(String polynomial, EvaluateConfig config, ArrayList<y> steps) {
        MathEvaluator engine = MathEvaluator.getInstance();
        // The equation is recorded first, so steps read equation, then solutions.
        steps.add(engine.getVariable(polynomial + "==0"));
        y solutions = engine.getVariable("Solve(" + polynomial + "==0," + UNKNOWN + ")");
        ArrayList<y> values = rootValues(solutions);
        // Falls back to numeric solving only when the exact solve yields no values.
        if (values.isEmpty()) {
            solutions = engine.getVariable("NSolve(" + polynomial + "==0," + UNKNOWN + ")");
            values = rootValues(solutions);
        }
        if (values.isEmpty()) {
            throw new MathException("No solution");
        }
        // Only the solutions that produced the roots are recorded; a failed exact attempt is not.
        steps.add(solutions);
        ArrayList<FormatResult> roots = new ArrayList<>();
        for (y value : values) {
            roots.add(evaluate(value, config));
        }
        return roots;
    }

    /**
     * The right-hand sides of a solution list such as {{x->1},{x->2}}.
     */
    private static ArrayList<y> rootValues(y solutions) {
        ArrayList<y> values = new ArrayList<>();
        // An empty list, not an exception, comes back here; each caller decides whether that means
        // no solution.
        if (!solutions.T()) {
            return values;
        }
        // Entries that fail the shape checks are skipped silently, so a malformed entry shortens
        // the list instead of throwing.
        for (int i = 1; i < solutions.H(); i++) {
            y rules = solutions.l(i);
            if (rules.T() && rules.H() > 1 && rules.l(1).H() > 2) {
                values.add(rules.l(1).l(2));
            }
        }
        return values;
    }

    private static FormatResult evaluate(y value, EvaluateConfig config) {
        // Each root is shown in the config's format, symbolic or decimal, with complex parts
        // allowed.
        return MathEvaluator.evaluateDefault(ExpressionFormatter.parse(value), config);
    }

    private static FormatResult evaluate(String text, EvaluateConfig config) {
        // The text is evaluated by the engine first, then formatted the same way as a root.
        return evaluate(MathEvaluator.getInstance().getVariable(text), config);
    }
}
