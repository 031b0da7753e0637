/*
 * Turns a calculator expression into function strings for graphing and then into drawable graph
 * objects. buildGraphs splits the expression into parts, chooses the variables for each part, and
 * calls resolveStrings. resolveStrings formats each part and records every resulting string in the
 * shared GraphVariables.INSTANCE, falling back to numeric evaluation when formatting throws. The
 * strings then become PolarFunction, FunctionItem or FunctionGraph objects, each colored by
 * ColorPicker from the theme and the list built so far. Calling buildGraphs therefore also adds
 * entries to GraphVariables as a side effect.
 */
package casio.engine.rules.graph;

import casio.expression.ExpressionList;
import casio.engine.rules.MathEvaluator;
import casio.engine.rules.NumericEvaluator;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.format.ExpressionFormatter;
import casio.engine.util.ExpressionSimplifier;
import casio.graph.variables.GraphVariables;
import casio.graph.items.FunctionGraph;
import casio.graph.items.FunctionItem;
import casio.graph.items.GraphFunction2;
import casio.graph.items.PolarFunction;
import casio.graph.theme.ColorPicker;
import casio.graph.theme.DarkPalette;
import casio.graph.theme.GraphTheme;
import casio.settings.NumericOptions;

import com.soltavik.common.util.DebugLog;

import java.nio.InvalidMarkException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.h.b.l.c_2;
import org.h.b.l.y;

/**
 * Class help to resolver function string
 */
public class GraphFormResolver {
    /**
     * Log tag passed to every DebugLog call in this class.
     */
    private static final String TAG = "GraphFormResolver";

    /**
     * Converts the expression to function strings and registers them in {@link GraphVariables}.
     * If the direct conversion fails, the expression is evaluated before converting.
     *
     * @param expression - the expression need process
     * @param config     - {@link EvaluateConfig}
     * @return - list string
     */
    public static List<String> resolveStrings(ExpressionList expression,
                                              EvaluateConfig config) {

        String function;
        // First attempt: format the expression directly. If that succeeds, the single string is
        // registered as a function without the inequation check that the fallback path applies.
        try {

            function = ExpressionFormatter.format(expression, config);

            if (DebugLog.enabled)
                DebugLog.debug(TAG, (Object) ("function = " + function));

            GraphVariables.INSTANCE.addFunction(function);
            return Collections.singletonList(function);

        } catch (Exception e) {

            // Any exception from the direct path lands here. The fallback formats again, passes
            // the string through MathEvaluator.deleteVariable, and evaluates the result
            // numerically, so it can yield several strings instead of one.
            if (DebugLog.enabled)
                DebugLog.warn(TAG, "Cannot convert expression to JCM " +
                        "form. Try to calculate before converting. [expression=" +
                        expression + ", config=" + config + "]");

            function = ExpressionFormatter.format(expression, config);

            if (DebugLog.enabled)
                DebugLog.debug(TAG, (Object) ("functionString = " + function));

            y functionExpression = MathEvaluator.getInstance().deleteVariable(function);

            y calculate = NumericEvaluator.evaluateNumerically(functionExpression);
            // When T() is true, the evaluated value is cast to c_2 and indexed from 1 to b()
            // inclusive through l, each index producing one string. Otherwise the value itself is
            // formatted as a single string.
            if (calculate.T()) {
                c_2 result = (c_2) calculate;

                List<String> list = new ArrayList<>();
                for (int i = 1; i <= result.b(); i++) {
                    final y equation = result.l(i);
                    // The double equals sign is reduced to one, e.g. x^2+y^2==1 becomes x^2+y^2=1,
                    // which isInequation then routes to addInequation.
                    String equationString = ExpressionFormatter.formatExpression(equation)
                            .replace("==", "=");

                    if (isInequation(equationString)) {
                        GraphVariables.INSTANCE.addInequation(equationString);
                    } else {
                        GraphVariables.INSTANCE.addFunction(equationString);
                    }
                    // Each string is returned in index order, whichever registry it went to.
                    list.add(equationString);
                }

                return list;
            } else {
                // Same normalization and routing as the loop above, applied to one evaluated
                // value.
                String string = ExpressionFormatter.formatExpression(calculate);
                String lastResult = string.replace("==", "=");
                if (isInequation(lastResult)) {
                    GraphVariables.INSTANCE.addInequation(lastResult);
                } else {
                    GraphVariables.INSTANCE.addFunction(lastResult);
                }
                return Collections.singletonList(lastResult);
            }
        }
    }


    /**
     * Builds the graph functions for each part of the expression,
     * parts containing t become {@link PolarFunction}s over the range given by numericOptions
     *
     * @return object for drawing graph
     */
    public static List<GraphFunction2> buildGraphs(ExpressionList expression,
                                                   EvaluateConfig config,
                                                   GraphTheme theme,
                                                   NumericOptions numericOptions) {
        // Graph objects accumulate here. ColorPicker receives this list each time, so every new
        // graph's color is picked with the graphs already added in view.
        List<GraphFunction2> functions = new ArrayList<>();
        // A null theme falls back to DarkPalette, so ColorPicker always gets a theme.
        if (theme == null) {
            theme = new DarkPalette();
        }
        // Each part returned by ExpressionSimplifier.split is handled on its own. All of their
        // graphs are appended to the same result list.
        ArrayList<ExpressionList> list = ExpressionSimplifier.split(expression);
        for (ExpressionList equation : list) {
            // A part mentioning t is treated as polar. It is resolved on a copy of config with t
            // added as a variable, and drawn over 0 to 2π unless numericOptions supplies the
            // range.
            if (ExpressionSimplifier.containsVariable(equation, "t")) {
                List<String> strings = resolveStrings(equation, config.copy().addVariables("t"));
                double start = 0;
                double end = Math.PI * 2;
                if (numericOptions != null) {
                    // Both bounds are replaced together from getMinExponent and getMaxExponent.
                    start = numericOptions.getMinExponent();
                    end = numericOptions.getMaxExponent();
                }
                for (String s : strings) {
                    // A string that PolarFunction rejects is printed and skipped; the remaining
                    // strings are still drawn.
                    try {
                        PolarFunction function = new PolarFunction(
                                s, ColorPicker.pickColor(theme, functions), start, end);
                        functions.add(function);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Non-polar parts are resolved on a config copy with x and y added as variables.
                EvaluateConfig copy = config.copy().addVariables("x", "y");

                // When the part has at least two tokens and begins with a prefix operator whose
                // symbol is y, its first two tokens are dropped. If the remainder has no y, only
                // the remainder is resolved; otherwise the whole part is resolved as is.
                if (equation.size() >= 2 && equation.first().isPrefixOperator()
                        && equation.first().getSymbol().equals("y")) {
                    ExpressionList subList = equation.slice(2, equation.size());
                    boolean containsVariable = ExpressionSimplifier.containsVariable(subList, "y");
                    if (!containsVariable) {
                        List<String> strings = resolveStrings(subList, copy);
                        for (String s : strings) {
                            addGraph(s, theme, functions);
                        }
                    } else {
                        List<String> strings = resolveStrings(equation, copy);
                        for (String s : strings) {
                            addGraph(s, theme, functions);
                        }
                    }
                } else {
                    List<String> strings = resolveStrings(equation, copy);
                    for (String fun : strings) {
                        addGraph(fun, theme, functions);
                    }
                }
            }

        }
        return functions;
    }

    /**
     * Chooses the graph type with isInequation: strings containing =, > or < become FunctionItem,
     * and all others become FunctionGraph. A construction failure is printed and the string is
     * dropped, leaving functions unchanged.
     */
    private static void addGraph(String s, GraphTheme theme, List<GraphFunction2> functions) {
        try {
            if (isInequation(s)) { //inequation
                FunctionItem function = new FunctionItem(s, ColorPicker.pickColor(theme, functions));
                functions.add(function);
            } else { //function
                FunctionGraph function = new FunctionGraph(s, ColorPicker.pickColor(theme, functions));
                functions.add(function);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A plain substring test, so any equals sign counts. For example, y=x+1 is classed as an
     * inequation just like x>2, while x^2+1 is not.
     */
    private static boolean isInequation(String string) {
        return string.contains("=") || string.contains(">") || string.contains("<");
    }


    protected NoSuchMethodException lastError;


    public InvalidMarkException getFailure() {
        return null;
    }

    public Byte getByte() {
        return null;
    }

    protected Double getDouble() {
        return null;
    }
}
