/*
 * Enumerates three graphing modes and turns the expressions stored in each mode's named variables
 * into graph items. generate walks getVariables in order, skips empty slots, resolves each slot's
 * tokens through GraphFormResolver into one or more expression strings, and wraps each string in
 * the mode's graph item with a display label and a color keyed by mode and slot index. getStride
 * tells how many consecutive variables make one curve, and count sets how many curves a mode has.
 * The first slot that fails to resolve ends the whole call with a CalculatorException, so no
 * partial list is returned.
 */
package ti84.plot;

import casio.expression.ExpressionList;
import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.graph.GraphFormResolver;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.engine.format.ExpressionFormatter;
import casio.graph.items.FunctionGraph;
import casio.graph.items.GraphFunction2;
import casio.graph.items.ParametricFunction;
import casio.graph.items.PolarFunction;
import casio.graph.theme.GraphTheme;
import casio.settings.AppSettings;
import casio.settings.NumericOptions;
import ti84.error.CalculatorException;
import ti84.error.CalculatorException.ErrorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum PlotMode implements Plottable {
    /**
     * Ten slots Y0 to Y9, each plotted against the variable from FunctionUtils.getXVariable; one
     * slot yields several graphs when resolveStrings returns several strings.
     */
    FUNCTION(10) {
        @Override
        public ArrayList<GraphFunction2> generate(
            GraphTheme theme, EvaluateConfig config, AppSettings options) {
            // The list is rebuilt on each call, and its index i doubles as the slot number passed
            // to getKeyPriority.
            List<FunctionExpression> list = this.getVariables();
            ArrayList result = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                ExpressionList tok = list.get(i).getTokens();
                // Empty slots are skipped without error; if every slot is empty the result is an
                // empty list.
                if (tok.isEmpty()) {
                    continue;
                }
                try {
                    int color = options.getKeyPriority(this, i);
                    List<String> funct = GraphFormResolver.resolveStrings(
                        tok, config);
                    for (String s : funct) {
                        FunctionGraph graph = new FunctionGraph(s, color);
                        String var = this.getIndependentVariables().get(0)
                            .getName();
                        // The label reads slot(var)=expression, formatted from the raw tokens on a
                        // copy of config with the angle unit set to radian, so every string
                        // resolved from one slot shares one label.
                        graph.setName(list.get(i).getName() + "(" + var + ")=" +
                            ExpressionFormatter.format(tok,
                                config.copy().setAngleUnit(AngleUnit.RADIAN)));
                        graph.setColor(options.getKeyPriority(this, i));
                        result.add(graph);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Catching Exception here also catches a CalculatorException raised inside the
                    // try, so every failure in this mode is reported as SYNTAX under the slot's
                    // name.
                    throw new CalculatorException(ErrorType.SYNTAX,
                        "Could not parse " + list.get(i).getName());
                }
            }
            return result;
        }

        @Override
        public int getStride() {
            return 1;
        }

        @Override
        public List<FunctionExpression> getVariables() {
            ArrayList<FunctionExpression> vars = new ArrayList<>();
            for (int i = 0; i < this.getCount(); i++) {
                var var = FunctionUtils.createVariable("Y" + i);
                vars.add(var);
            }
            return vars;
        }

        @Override
        public List<FunctionExpression> getIndependentVariables() {
            return Collections.singletonList(FunctionUtils.getXVariable());
        }
    },
    /**
     * Six curves, each made of two consecutive variables, X then Y, which gives stride 2 and
     * twelve variables.
     */
    PARAMETRIC(6) {
        @Override
        public ArrayList<GraphFunction2> generate(
            GraphTheme theme, EvaluateConfig config, AppSettings options) {
            List<FunctionExpression> list = this.getVariables();
            ArrayList result = new ArrayList();
            // The t range comes from the NumericOptions getters when options is that subclass,
            // otherwise -20 to 20; every curve uses the same range.
            double minFloat = options instanceof NumericOptions ?
                ((NumericOptions) options).getTolerance() : -20;
            double maxFloat = options instanceof NumericOptions ?
                ((NumericOptions) options).getEpsilon() : 20.0;
            // i counts curves: with twelve variables it runs 0 to 5 and reads indices 2i and 2i+1,
            // so i=2 reads X2t and Y2t.
            for (int i = 0; i < list.size() / 2; i++) {
                ExpressionList tokListX = list.get(i * 2).getTokens();
                ExpressionList tokListY = list.get(i * 2 + 1).getTokens();
                // A curve is skipped when either half is empty, so a lone X or Y expression is
                // ignored without error.
                if (tokListX.isEmpty() || tokListY.isEmpty()) {
                    continue;
                }
                try {
                    // funcX and funcY lengths must match or one could be 1
                    List<String> funcX = GraphFormResolver.resolveStrings(
                        tokListX, config);
                    List<String> funcY = GraphFormResolver.resolveStrings(
                        tokListY, config);
                    // A single string on one side is reused against every string on the other:
                    // sizes 3 and 1 plot three curves, while 2 and 3 throw.
                    if (funcX.size() != funcY.size() && funcX.size() != 1 &&
                        funcY.size() != 1) {
                        throw new CalculatorException(
                            ErrorType.INVALID_DIMENSION, "Could not perform " +
                            "simultaneous plotting because of dimensions " +
                            "mismatch error.");
                    }
                    int color = options.getKeyPriority(this, i);
                    // When funcX has one string the count follows funcY, otherwise funcX; with
                    // sizes 3 and 1 the count is 3 and the lone Y string serves k = 0, 1 and 2.
                    int count = funcX.size() == 1 ? funcY.size() : funcX.size();
                    for (int k = 0; k < count; k++) {
                        String curX = funcX.size() == 1 ? funcX.get(0) :
                            funcX.get(k);
                        String curY = funcY.size() == 1 ? funcY.get(0) :
                            funcY.get(k);
                        ParametricFunction graph = new ParametricFunction(
                            color, curX, curY, minFloat, maxFloat);
                        String var = this.getIndependentVariables().get(0)
                            .getName();
                        // The label joins both halves with a semicolon, each naming the shared t
                        // variable and formatted in radians.
                        graph.setName(list.get(i * 2).getName() + "(" + var +
                            ")=" + ExpressionFormatter.format(tokListX,
                            config.copy().setAngleUnit(AngleUnit.RADIAN)) +
                            ";" + list.get(i * 2 + 1).getName() + "(" + var +
                            ")=" + ExpressionFormatter.format(tokListY,
                            config.copy().setAngleUnit(AngleUnit.RADIAN)));
                        graph.setColor(options.getKeyPriority(this, i));
                        result.add(graph);
                    }
                } catch (CalculatorException ce) {
                    throw ce;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Other failures are reported under the X variable's name even when the Y
                    // expression caused them.
                    throw new CalculatorException(ErrorType.SYNTAX,
                        "Could not parse " + list.get(i * 2).getName());
                }
            }
            return result;
        }

        @Override
        public int getStride() {
            return 2;
        }

        @Override
        public List<FunctionExpression> getVariables() {
            ArrayList<FunctionExpression> vars = new ArrayList<>();
            for (int i = 0; i < this.getCount(); i++) {
                // Adding X before Y for each index is what makes list.get(i * 2) the X half and i
                // * 2 + 1 the Y half in generate.
                var var = FunctionUtils.createVariable("X" + i + "t");
                vars.add(var);
                var = FunctionUtils.createVariable("Y" + i + "t");
                vars.add(var);
            }
            return vars;
        }

        @Override
        public List<FunctionExpression> getIndependentVariables() {
            return Collections.singletonList(FunctionUtils.createVariable("t"));
        }
    },
    /**
     * Six radius slots R0 to R5 plotted against t, one variable per curve.
     */
    POLAR(6) {
        @Override
        public ArrayList<GraphFunction2> generate(
            GraphTheme theme, EvaluateConfig config, AppSettings options) {
            List<FunctionExpression> list = this.getVariables();
            ArrayList result = new ArrayList();
            // The t range comes from getMinExponent and getMaxExponent when options is
            // NumericOptions, otherwise 0 to 2π, one full turn.
            double minFloat = options instanceof NumericOptions ?
                ((NumericOptions) options).getMinExponent() : 0.0;
            double maxFloat = options instanceof NumericOptions ?
                ((NumericOptions) options).getMaxExponent() : (2.0 * Math.PI);
            for (int i = 0; i < list.size(); i++) {
                ExpressionList tok = list.get(i).getTokens();
                if (tok.isEmpty()) {
                    continue;
                }
                try {
                    List<String> funct = GraphFormResolver.resolveStrings(
                        tok, config);
                    int color = options.getKeyPriority(this, i);
                    for (String s : funct) {
                        PolarFunction graph = new PolarFunction(s, color,
                            minFloat, maxFloat);
                        String var = this.getIndependentVariables().get(0)
                            .getName();
                        graph.setName(list.get(i).getName() + "(" + var + ")=" + ExpressionFormatter.format(tok,
                            config.copy().setAngleUnit(AngleUnit.RADIAN)));
                        graph.setColor(options.getKeyPriority(this, i));
                        result.add(graph);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw new CalculatorException(ErrorType.SYNTAX,
                        "Could not parse " + list.get(i).getName());
                }
            }
            return result;
        }

        @Override
        public int getStride() {
            return 1;
        }

        @Override
        public List<FunctionExpression> getVariables() {
            ArrayList<FunctionExpression> vars = new ArrayList<>();
            for (int i = 0; i < this.getCount(); i++) {
                var var = FunctionUtils.createVariable("R" + i);
                vars.add(var);
            }
            return vars;
        }

        @Override
        public List<FunctionExpression> getIndependentVariables() {
            return Collections.singletonList(FunctionUtils.createVariable("t"));
        }
    };

    /**
     * Curves per mode; getVariables returns count times getStride variables, which gives 10, 12
     * and 6.
     */
    private int count;

    PlotMode(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
