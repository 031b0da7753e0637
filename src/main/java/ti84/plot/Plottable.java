/*
 * Package-private contract that PlotMode implements: each mode lists its dependent and independent
 * variables, the stride grouping dependent variables into one curve, and builds graph items from
 * them.
 */
package ti84.plot;

import casio.evaluate.config.EvaluateConfig;
import casio.engine.token.variable.FunctionExpression;
import casio.graph.items.GraphFunction2;
import casio.graph.theme.GraphTheme;
import casio.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

interface Plottable {

    ArrayList<GraphFunction2> generate(
        GraphTheme theme, EvaluateConfig config, AppSettings options);

    List<FunctionExpression> getVariables();

    List<FunctionExpression> getIndependentVariables();

    int getStride();
}
