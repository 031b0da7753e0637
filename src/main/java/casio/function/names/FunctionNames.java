/*
 * Builds shared function symbols and pattern variables as static fields that are created once when
 * the class initializes. Each function field comes from ae.a, given a name string and the matching
 * id from FunctionIds. Statistics and some vector names take their string from the nested
 * StatNames class, while the rest are written inline. The pattern variables come from ae.g with
 * dollar-prefixed names, and the static helpers wrap one or two arguments in a call built by ae.bM
 * or ae.b.
 */
package casio.function.names;

import com.soltavik.loader.LibraryLoader;

import org.h.b.f.ae;
import org.h.b.l.ax;
import org.h.b.l.c_2;
import org.h.b.l.y;

import ti84.calc.rules.RuleTable;

public class FunctionNames {
    /**
     * Changing a string or an id changes the pair passed to ae.a for that field, while renaming a
     * field leaves both unchanged.
     */
    public static final ax casio = ae.a("Casio", FunctionIds.casio);
    public static final ax permutation = ae.a("Permutation", FunctionIds.permutation);
    public static final ax undefinedIntegrate = ae.a("UndefinedIntegrate", FunctionIds.undefinedIntegrate);
    public static final ax iSurd = ae.a("ISurd", FunctionIds.iSurd);

    public static final ax multiply = ae.a("Multiply", FunctionIds.multiply);
    /**
     * Reading a StatNames field here initializes that nested class first, so its strings are
     * already set when ae.a receives them.
     */
    public static final ax matrixTimes = ae.a(StatNames.matrixTimes, FunctionIds.matrixTimes);
    public static final ax absVector = ae.a(StatNames.absVector, FunctionIds.absVector);

    public static final ax nullity = ae.a("Nullity", FunctionIds.nullity);
    /**
     * This field is built from the string MatrixProduct and id1061. It is separate from the static
     * method holdAll further down, which Java allows because fields and methods have separate
     * names.
     */
    public static final ax holdAll = ae.a("MatrixProduct", FunctionIds.id1061);


    public static final ax sinDegree = ae.a("SinDegree", FunctionIds.sinDegree);
    public static final ax sinGradian = ae.a("SinGradian", FunctionIds.sinGradian);

    public static final ax arcSinDegree = ae.a("ArcSinDegree", FunctionIds.arcSinDegree);
    public static final ax arcSinGradian = ae.a("ArcSinGradian", FunctionIds.arcSinGradian);

    public static final ax cosDegree = ae.a("CosDegree", FunctionIds.cosDegree);
    public static final ax cosGradian = ae.a("CosGradian", FunctionIds.cosGradian);

    /**
     * From here on, most inline name strings are all lower case, so the text given to ae.a does
     * not follow the field name's case.
     */
    public static final ax arccosDegree = ae.a("arccosdegree", FunctionIds.arccosDegree);
    public static final ax arccosGradian = ae.a("arccosgradian", FunctionIds.arccosGradian);

    public static final ax tanDegree = ae.a("tandegree", FunctionIds.tanDegree);
    public static final ax tanGradian = ae.a("tangradian", FunctionIds.tanGradian);

    public static final ax arctanDegree = ae.a("arctandegree", FunctionIds.arctanDegree);
    public static final ax arctanGradian = ae.a("arctangradian", FunctionIds.arctanGradian);

    public static final ax cotDegree = ae.a("cotdegree", FunctionIds.cotDegree);
    public static final ax cotGradian = ae.a("cotgradian", FunctionIds.cotGradian);

    public static final ax arcCotDegree = ae.a("arccotdegree", FunctionIds.arcCotDegree);
    public static final ax arcCotGradian = ae.a("arccotgradian", FunctionIds.arcCotGradian);

    public static final ax secDegree = ae.a("secdegree", FunctionIds.secDegree);
    public static final ax secGradian = ae.a("secgradian", FunctionIds.secGradian);

    public static final ax arcSecDegree = ae.a("arcsecdegree", FunctionIds.arcSecDegree);
    public static final ax arcSecGradian = ae.a("arcsecgradian", FunctionIds.arcSecGradian);

    public static final ax cscDegree = ae.a("cscdegree", FunctionIds.cscDegree);
    public static final ax cscGradian = ae.a("cscgradian", FunctionIds.cscGradian);

    public static final ax arcCscDegree = ae.a("arccscdegree", FunctionIds.arcCscDegree);
    public static final ax arcCscGradian = ae.a("arccscgradian", FunctionIds.arcCscGradian);


    /**
     * argDegree takes its string from StatNames, while argGradian gives its own inline.
     */
    public static final ax argDegree = ae.a(StatNames.argDegree, FunctionIds.argDegree);
    public static final ax argGradian = ae.a("arggradian", FunctionIds.argGradian);

    public static final ax vectorAngleDegree = ae.a("vectorangledegree", FunctionIds.vectorAngleDegree);
    public static final ax vectorAngleGradian = ae.a("vectoranglegradian", FunctionIds.vectorAngleGradian);


    public static final ax sumX = ae.a(StatNames.sumX, FunctionIds.sumX);
    public static final ax sumX2 = ae.a(StatNames.sumX2, FunctionIds.sumX2);
    public static final ax sumY = ae.a(StatNames.sumY, FunctionIds.sumY);
    public static final ax sumY2 = ae.a(StatNames.sumY2, FunctionIds.sumY2);
    public static final ax sumXY = ae.a(StatNames.sumXY, FunctionIds.sumXY);
    public static final ax sumX3 = ae.a(StatNames.sumX3, FunctionIds.sumX3);
    public static final ax sumX2Y = ae.a(StatNames.sumX2Y, FunctionIds.sumX2Y);
    public static final ax sumX4 = ae.a(StatNames.sumX4, FunctionIds.sumX4);
    public static final ax numberOfItems = ae.a(StatNames.numberOfItems, FunctionIds.numberOfItems);
    public static final ax meanX = ae.a(StatNames.meanX, FunctionIds.meanX);
    public static final ax meanY = ae.a(StatNames.meanY, FunctionIds.meanY);
    /**
     * This is the one statistics symbol whose string is written inline instead of coming from
     * StatNames.
     */
    public static final ax populationStdDev = ae.a("populationstddev", FunctionIds.populationStdDev);
    public static final ax populationStdDevX = ae.a(StatNames.populationStdDevX, FunctionIds.populationStdDevX);
    public static final ax populationVarianceX = ae.a(StatNames.populationVarianceX, FunctionIds.populationVarianceX);
    public static final ax sampleStdDevX = ae.a(StatNames.sampleStdDevX, FunctionIds.sampleStdDevX);
    public static final ax sampleVarianceX = ae.a(StatNames.sampleVarianceX, FunctionIds.sampleVarianceX);

    public static final ax populationStdDevY = ae.a(StatNames.populationStdDevY, FunctionIds.populationStdDevY);
    public static final ax populationVarianceY = ae.a(StatNames.populationVarianceY, FunctionIds.populationVarianceY);
    public static final ax sampleStdDevY = ae.a(StatNames.sampleStdDevY, FunctionIds.sampleStdDevY);
    public static final ax sampleVarianceY = ae.a(StatNames.sampleVarianceY, FunctionIds.sampleVarianceY);

    public static final ax minX = ae.a(StatNames.minX, FunctionIds.minX);
    public static final ax maxX = ae.a(StatNames.maxX, FunctionIds.maxX);
    public static final ax statMedian = ae.a(StatNames.statMedian, FunctionIds.statMedian);
    public static final ax firstQuartile = ae.a(StatNames.firstQuartile, FunctionIds.firstQuartile);
    public static final ax thirdQuartile = ae.a(StatNames.thirdQuartile, FunctionIds.thirdQuartile);

    public static final ax minY = ae.a(StatNames.minY, FunctionIds.minY);
    public static final ax maxY = ae.a(StatNames.maxY, FunctionIds.maxY);

    public static final ax coefficientA = ae.a(StatNames.coefficientA, FunctionIds.coefficientA);
    public static final ax coefficientB = ae.a(StatNames.coefficientB, FunctionIds.coefficientB);
    public static final ax coefficientC = ae.a(StatNames.coefficientC, FunctionIds.coefficientC);
    public static final ax regressionExpression = ae.a(StatNames.regressionExpression, FunctionIds.regressionExpression);
    public static final ax statCorrelation = ae.a(StatNames.statCorrelation, FunctionIds.statCorrelation);
    public static final ax estimateX = ae.a(StatNames.estimateX, FunctionIds.estimateX);
    public static final ax estimateX2 = ae.a(StatNames.estimateX2, FunctionIds.estimateX2);
    public static final ax estimateY = ae.a(StatNames.estimateY, FunctionIds.estimateY);
    public static final ax cdfNormalDistP = ae.a(StatNames.cdfNormalDistP, FunctionIds.cdfNormalDistP);
    public static final ax cdfNormalDistQ = ae.a(StatNames.cdfNormalDistQ, FunctionIds.cdfNormalDistQ);
    public static final ax cdfNormalDistR = ae.a(StatNames.cdfNormalDistR, FunctionIds.cdfNormalDistR);
    public static final ax normalizeVariate = ae.a(StatNames.normalizeVariate, FunctionIds.normalizeVariate);


    // Pattern variables used by the rule definitions
    public static final ax variableX = ae.g("$x");
    public static final ax variableY = ae.g("$y");

    /**
     * Each pattern variable is created once from its dollar-prefixed name and shared by every user
     * of the field.
     */
    public static final ax variableA = ae.g("$a");
    public static final ax variableB = ae.g("$b");
    public static final ax variableC = ae.g("$c");

    /**
     * dataVariable and expression are also exposed through getDataVariable and
     * getExpressionVariable.
     */
    public static final ax dataVariable = ae.g("$data");
    public static final ax expression = ae.g("$expr");
    public static final ax mean = ae.g("$mean");

    public static final ax res = ae.g("$res");



    /**
     * Both getters return the same instances as the public fields, so every caller sees one object
     * per variable.
     */
    public static ax getDataVariable() {
        return dataVariable;
    }

    public static ax getExpressionVariable() {
        return expression;
    }

    /**
     * Each call passes the same RuleTable.rules to LibraryLoader.load; this class keeps no record
     * of whether it has already run.
     */
    public static void loadLibrary() {
        LibraryLoader.load(RuleTable.rules);
    }


    /**
     * Each one-argument helper passes one named member of ae and its argument to ae.bM, and
     * returns what that gives.
     */
    public static c_2 eigenvalues(y expression) {
        return ae.bM(ae.Eigenvalues, expression);
    }

    public static c_2 eigenvectors(y expression) {
        return ae.bM(ae.Eigenvectors, expression);
    }

    /**
     * A static method distinct from the holdAll field above; it uses ae.HoldAll rather than the
     * MatrixProduct name.
     */
    public static c_2 holdAll(y expression) {
        return ae.bM(ae.HoldAll, expression);
    }

    public static c_2 sort(y expression) {
        return ae.bM(ae.Sort, expression);
    }


    public static c_2 vectorQuery(y expression) {
        return ae.bM(ae.VectorQ, expression);
    }

    /**
     * The two-argument helpers use ae.b instead of ae.bM and pass their arguments in the order
     * received.
     */
    public static c_2 vectorAngle(y first, y second) {
        return ae.b(ae.VectorAngle, first, second);
    }

    public static c_2 matrixRank(y expression) {
        return ae.bM(ae.MatrixRank, expression);
    }

    public static c_2 correlation(y first, y second) {
        return ae.b(ae.Correlation, first, second);
    }

    public static c_2 diagonalMatrix(y param) {
        return ae.bM(ae.DiagonalMatrix, param);
    }


    // Names of the statistics and vector functions
    public static class StatNames {
        /**
         * These fields are not final, so FunctionNames reads them when it initializes, and its
         * symbols keep whatever values are in place at that moment.
         */
        public static String numberOfItems = "NumberOfItems";

        /**
         * Declared as java.lang.String, the same type as the plain String on the other fields.
         */
        public static java.lang.String sumX = "SumX";
        public static String sumX2 = "SumX2";
        public static String sumY = "SumY";
        public static String sumY2 = "SumY2";
        public static String sumXY = "SumXY";
        public static String sumX3 = "SumX3";
        public static String sumX2Y = "SumX2Y";
        public static String sumX4 = "SumX4";

        public static String meanX = "MeanX";
        public static String meanY = "MeanY";

        public static String populationStdDevX = "PopulationStdDevX";
        public static String populationVarianceX = "PopulationVarianceX";
        public static String sampleStdDevX = "SampleStdDevX";
        public static String sampleVarianceX = "SampleVarianceX";

        public static String populationStdDevY = "PopulationStdDevY";
        public static String populationVarianceY = "PopulationVarianceY";
        public static String sampleStdDevY = "SampleStdDevY";
        public static String sampleVarianceY = "SampleVarianceY";

        public static String minX = "MinX";
        public static String maxX = "MaxX";

        public static String minY = "MinY";
        public static String maxY = "MaxY";

        public static String statMedian = "StatMedian";
        public static String firstQuartile = "FirstQuartile";
        public static String thirdQuartile = "ThirdQuartile";

        public static String coefficientA = "CoefficientA";
        public static String coefficientB = "CoefficientB";
        public static String coefficientC = "CoefficientC";

        public static String regressionExpression = "RegressionExpression";
        public static String statCorrelation = "StatCorrelation";
        public static String estimateX = "EstimateX";
        public static String estimateX2 = "EstimateX2";
        public static String estimateY = "EstimateY";
        public static String cdfNormalDistP = "CDFNormalDistP";
        public static String cdfNormalDistQ = "CDFNormalDistQ";
        public static String cdfNormalDistR = "CDFNormalDistR";
        public static String normalizeVariate = "NormalizeVariate";
        /**
         * matrixTimes, absVector and argDegree are the vector entries that FunctionNames uses
         * alongside the statistics names.
         */
        public static String matrixTimes = "MatrixTimes";
        public static String absVector = "AbsVector";
        public static String argDegree = "ArgDegree";
    }
}
