/*
 * Turns the statistics table into engine variables and evaluates statistics expressions against
 * them, as one lazily built singleton. prepare fills those variables: it takes the single- or
 * paired-variable table token, drops rows with an empty cell, repeats each row by its frequency
 * into a list, stores that list in the data variable, and stores the regression type's formula, or
 * ae.NIL, in the expression variable. evaluate and each builder call prepare first and then
 * evaluate stat symbol tokens through MathEvaluator, so results follow the table as it is at call
 * time.
 */
package casio.calculator.stat;

import casio.calculator.regression.ExtendedStatsBuilder;
import casio.calculator.regression.RegressionTableBuilder;
import casio.calculator.regression.RegressionType;
import casio.calculator.regression.StatsSummaryBuilder;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.engine.format.ExpressionFormatter;
import casio.engine.format.ExpressionValidator;
import casio.engine.rules.Evaluator;
import casio.engine.rules.MathEvaluator;
import casio.engine.rules.NumericEvaluator;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.engine.rules.exception.input.FrequencyException;
import casio.function.names.FunctionNames;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.result.MultiExpressionResult;
import casio.expr.token.Token;
import casio.calculator.token.matrix.MatrixToken;
import casio.calculator.token.matrix.MatrixTokens;
import casio.e.e.stat.StatSymbols;
import casio.e.e.stat.StatTokenFactory;
import casio.graph.theme.DefaultPalette;
import casio.graph.items.FunctionGraph;
import casio.graph.items.GraphFunction2;
import casio.graph.items.PointItem;
import casio.graph.items.WindowBounds;

import com.soltavik.common.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.h.b.f.ae;
import org.h.b.l.ad;
import org.h.b.l.c_2;
import org.h.b.l.y;

public class StatEvaluator implements Evaluator {
    private static final String LOG_TAG = "StatEvaluator";
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static StatEvaluator INSTANCE;

    private StatEvaluator() {
    }

    //remove row empty
    private ArrayExpression removeEmptyRows(ArrayExpression arr) {
        // Works on a copy, so the token's own matrix keeps its rows. A row goes if any one cell is
        // empty: rows [1,2], [3, empty], [4,5] leave [1,2] and [4,5].
        final ArrayExpression tmp = arr.copy();
        // getRows() is read again on each pass, so the bound follows the matrix as rows are
        // removed.
        for (int y = 0; y < tmp.getRows(); y++) {
            ExpressionList[] rows = tmp.getRow(y);
            //check if row has empty pos
            boolean empty = false;
            for (ExpressionList cell : rows) {
                if (cell.isEmpty()) {
                    empty = true;
                    break;
                }
            }
            // Removing row y shifts the next row down into index y, so y is stepped back to
            // check that row as well.
            if (empty) tmp.removeRow(y--);
        }
        return tmp;
    }

    public static StatEvaluator getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new StatEvaluator();
        }
        return INSTANCE;
    }

    /**
     * Evaluate expression
     *
     * @param token  - input token
     * @param config - the configuration
     * @return - the result of the calculation
     */
    private static FormatResult evaluateItem(Token token, EvaluateConfig config) {
        // A single token is wrapped in a one-element list so it goes through the same default
        // evaluation as a whole expression.
        ExpressionList list = new ExpressionList(new Token[]{token});
        return evaluateList(list, config);
    }

    private static FormatResult evaluateList(ExpressionList list, EvaluateConfig config) {
        return MathEvaluator.evaluateDefault(list, config);
    }

    /**
     * Store data and expression to `data` and `expression` variable
     * <p>
     *
     * @param config the configuration
     */
    private void computeAndStore(EvaluateConfig config) {
        MathEvaluator evaluator = MathEvaluator.getInstance();
        RegressionType type = config.getStatisticsType();

        // Single-variable types read the single-variable table, all other types the paired table.
        MatrixToken dataToken;
        if (type.isSingleVariable()) {
            dataToken = StatTokenFactory.createSingleVarToken();
        } else {
            dataToken = StatTokenFactory.createPairedVarToken();
        }
        // Empty rows are dropped and the matrix rewrapped as a token, so evaluate and buildSeries
        // only see complete rows.
        ArrayExpression array = dataToken.getMatrix();
        array = removeEmptyRows(array);
        dataToken = MatrixTokens.fromMatrix(array);

        c_2 data;
        if (type.isSingleVariable()) { //single variable: {x} or {x, frequency}
            data = this.evaluate(dataToken, config);
            if (DebugLog.enabled) DebugLog.log(LOG_TAG, "data = " + data);
        } else {
            data = this.buildSeries(dataToken, config);
            if (DebugLog.enabled) DebugLog.log(LOG_TAG, "data = " + data);
        }
        // The expanded list is assigned to the data variable, which buildHistogramPlot later reads
        // back numerically.
        FunctionNames.getDataVariable().i(data);

        // Without a formula template the expression variable is set to ae.NIL, so a formula stored
        // for an earlier type does not carry over.
        if (type.getFormulaTemplate() != null) {
            FunctionNames.getExpressionVariable().i(evaluator.deleteVariable(type.getFormulaTemplate()));
        } else {
            FunctionNames.getExpressionVariable().i(ae.NIL);
        }
    }

    @Override
    public FormatResult evaluate(ExpressionList expressionList, EvaluateConfig config) {
        // prepare runs first so the user's expression sees variables built from the current table.
        prepare(config);
        return MathEvaluator.evaluateDefault(expressionList, config);
    }

    /**
     * Builds the single-variable data list: each row adds one entry per unit of frequency, so a
     * row x=5 with frequency 3 adds three entries of {5, ae.C1}.
     */
    c_2 evaluate(MatrixToken matrixToken, EvaluateConfig config) {
        MathEvaluator engine = MathEvaluator.getInstance();
        ArrayExpression arrayExpression = matrixToken.getMatrix();

        c_2 data = ae.h();
        y xValue;
        int len = arrayExpression.getRowCount();
        for (int i = 0; i < len; i++) {
            ExpressionList[] row = arrayExpression.getRow(i);

            // The x cell is validated, then formatted to text that deleteVariable turns into an
            // engine value.
            ExpressionValidator.validate(row[0]);
            String xExpr = ExpressionFormatter.format(row[0], config); //x value
            String fExpr;  //frequency value

            // row[1] is read only with the frequency column on, so a one-column table works;
            // without it each row counts once.
            if (config.isUseFrequencyColumn()) {
                ExpressionValidator.validate(row[1]);
                fExpr = ExpressionFormatter.format(row[1], config);
            } else {
                fExpr = "1"; //frequency default = 1
            }

            xValue = engine.deleteVariable(xExpr);
            y f = engine.expand(engine.deleteVariable(fExpr));
            // The frequency is expanded before the check; if cv() is false the whole computation
            // stops with FrequencyException.
            if (!f.cv()) throw new FrequencyException("Frequency must be integer value");
            ad help = (ad) f;

            // A ck() above 1000 also throws; cg() then sets how many copies of the row are
            // appended.
            if (help.ck() > 1000L) throw new FrequencyException("Frequency must be lower than 1000"); //max frequency
            for (int j = 0; j < help.cg(); j++) { //append value
                // The result of m is assigned back to data each time, so copies build up in row
                // order.
                data = data.m(ae.h(new y[]{xValue, ae.C1}));
            }
        }
        data.b();
        return data;
    }

    /**
     * Prepare expression
     *
     * @param config the configuration
     */
    void prepare(EvaluateConfig config) {
        computeAndStore(config);
    }

    /**
     * @return the data points, the graph window and the regression curve
     */
    MultiExpressionResult buildHistogramPlot(final EvaluateConfig config) {
        List<GraphFunction2> lists = new ArrayList<>();

        // Works on a copy set to DECIMAL output, so the caller's config keeps its format while the
        // plot gets decimal values.
        EvaluateConfig newConfig = config.copy();
        newConfig.setCalculateType(OutputFormat.DECIMAL);

        this.prepare(newConfig); //store variables

        // The stored data list is evaluated numerically; the elements from index 1 up to H()-1
        // each give one point, with x from l(1) and y from l(2).
        y numericEvaluate = NumericEvaluator.evaluateNumerically(FunctionNames.getDataVariable());

        // The window starts at [-3, 3] by [-5, 5] and only widens to take in points: x from 0 to
        // 20 and y from 0 to 8 give xMin -3, xMax 20, yMin -5, yMax 8.
        double xMin = -3, xMax = 3, yMin = -5, yMax = 5;
        for (int i = 1; i < numericEvaluate.H(); i++) {
            y result = numericEvaluate.l(i);

            double x = result.l(1).cl();
            double y = result.l(2).cl();
            lists.add(new PointItem(x, y, DefaultPalette.colors[0]));

            xMin = Math.min(xMin, x);
            xMax = Math.max(xMax, x);

            yMin = Math.min(yMin, y);
            yMax = Math.max(yMax, y);
        }

        // The margin is a tenth of the x range and is added on all four sides, y included: with x
        // from -3 to 20, wAdd is 2.3 and the window is [-5.3, 22.3] by [-7.3, 10.3].
        double wAdd = (xMax - xMin) / 10;
        // Inserted at index 0 so the window comes before every point in the list.
        lists.add(0, new WindowBounds(xMin - wAdd, xMax + wAdd, yMin - wAdd, yMax + wAdd));

        MathEvaluator evaluator = MathEvaluator.getInstance();
        // The regression expression variable is formatted and drawn as the last item, after the
        // window and points.
        y exp = evaluator.getVariable(FunctionNames.StatNames.regressionExpression);
        String functionText = ExpressionFormatter.formatExpression(exp);
        FunctionGraph function = new FunctionGraph(functionText, DefaultPalette.colors[1]);
        lists.add(function);
        return new MultiExpressionResult(lists);
    }

    /**
     * Builds the paired data list like evaluate, but each copy is {x, y}; a row (2, 7, 2) with the
     * frequency column on adds {2, 7} twice.
     */
    c_2 buildSeries(MatrixToken matrixToken, EvaluateConfig config) {
        MathEvaluator engine = MathEvaluator.getInstance();
        ArrayExpression arrayExpression = matrixToken.getMatrix();

        c_2 data = ae.h();
        y xValue;
        y yValue;
        int len = arrayExpression.getRowCount();
        for (int i = 0; i < len; i++) {
            ExpressionList[] row = arrayExpression.getRow(i);

            String xExpr = ExpressionFormatter.format(row[0], config); //x value
            String yExpr = ExpressionFormatter.format(row[1], config); //y value
            String fExpr = "1";  //frequency value

            // A third cell is read only when the frequency column is on and the row has one;
            // otherwise each row counts once.
            if (config.isUseFrequencyColumn() && row.length > 2) {
                fExpr = ExpressionFormatter.format(row[2], config);
            }

            xValue = engine.deleteVariable(xExpr);
            yValue = engine.deleteVariable(yExpr);
            y f = engine.expand(engine.deleteVariable(fExpr));
            if (!f.cv()) throw new FrequencyException("Frequency must be integer value");
            ad help = (ad) f;

            if (help.ck() > 1000L) throw new FrequencyException("Frequency must be lower than 1000"); //max frequency
            for (int j = 0; j < help.cg(); j++) { //append value
                data = data.m(ae.h(new y[]{xValue, yValue}));
            }
        }
        data.b();
        return data;
    }

    StatsSummaryBuilder buildScatterResult(EvaluateConfig config) {
        // Thirteen single-variable symbols are each evaluated on their own after prepare; results
        // keep the list's order, and the builder receives both together.
        prepare(config);
        ExpressionList list = new ExpressionList(
                StatSymbols.createMeanX(),
                StatSymbols.createSumX(),
                StatSymbols.createSumX2(),
                StatSymbols.createVarianceX(),
                StatSymbols.createSigmaX(),
                StatSymbols.createSampleVarX(),
                StatSymbols.createSampleStdevX(),
                StatSymbols.createSampleSize(),
                StatSymbols.createMinX(),
                StatSymbols.createQ1(),
                StatSymbols.createMedian(),
                StatSymbols.createQ3(),
                StatSymbols.createMaxX());

        List<FormatResult> results = new ArrayList<>();
        for (Token token : list) {
            results.add(evaluateItem(token, config));
        }

        return new StatsSummaryBuilder(list, results);
    }

    /**
     * Works like buildScatterResult with twenty-three symbols covering x, y, cross sums and both
     * columns' extremes, returned as an ExtendedStatsBuilder.
     */
    FormatResult buildFitResult(EvaluateConfig config) {
        prepare(config);
        ExpressionList list = new ExpressionList(
                StatSymbols.createMeanX(),
                StatSymbols.createSumX(),
                StatSymbols.createSumX2(),
                StatSymbols.createVarianceX(),
                StatSymbols.createSigmaX(),
                StatSymbols.createSampleVarX(),
                StatSymbols.createSampleStdevX(),
                StatSymbols.createSampleSize(),

                StatSymbols.createMeanY(),
                StatSymbols.createSumY(),
                StatSymbols.createSumY2(),
                StatSymbols.createVarianceY(),
                StatSymbols.createSigmaY(),
                StatSymbols.createSampleVarY(),
                StatSymbols.createSampleStdevY(),

                StatSymbols.createSumXY(),
                StatSymbols.createSumX3(),
                StatSymbols.createSumX2Y(),
                StatSymbols.createSumX4(),
                StatSymbols.createMinX(),
                StatSymbols.createMaxX(),
                StatSymbols.createMinY(),
                StatSymbols.createMaxY());

        List<FormatResult> results = new ArrayList<>();
        for (Token token : list) {
            results.add(evaluateItem(token, config));
        }

        return new ExtendedStatsBuilder(list, results);
    }

    RegressionTableBuilder buildRegressionResult(EvaluateConfig config) {
        prepare(config);
        RegressionType type = config.getStatisticsType();

        // The list holds a, b and r, with c between b and r only for QUADRATIC_REG, so three or
        // four results come back; the type goes to the builder as well.
        ExpressionList list = new ExpressionList(StatSymbols.createA(), StatSymbols.createB());
        if (type == RegressionType.QUADRATIC_REG) {
            list.add(StatSymbols.createC());
        }
        list.add(StatSymbols.createR());

        List<FormatResult> results = new ArrayList<>();
        for (Token token : list) {
            results.add(evaluateItem(token, config));
        }

        return new RegressionTableBuilder(list, results, type);
    }
}
