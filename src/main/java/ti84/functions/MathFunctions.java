/*
 * Declares the calculator's extra function constants as static ax fields and provides small
 * builders for expressions. The static block assigns each constant the result of ae.a, called with
 * a name and a distinct number between 992 and 1048. Eight of those names come from
 * FunctionModeNames instead of literals. Each helper method passes an ae constant and its own
 * arguments to ae.b, ae.bM or ae.t and returns the c_2 result. register loads the statistics and
 * list rule sets through LibraryLoader.
 */
package ti84.functions;

import com.soltavik.loader.LibraryLoader;

import org.h.b.f.ae;
import org.h.b.l.ax;
import org.h.b.l.c_2;
import org.h.b.l.y;

import ti84.calc.math.functions.rules.ListRules;
import ti84.calc.math.functions.rules.StatisticsRules;

public class MathFunctions {
    /**
     * Each constant field is assigned exactly once in the static block below; the order of the
     * ae.a calls there follows the block, not these declarations.
     */
    public static final ax fMin;
    public static final ax fMax;
    public static final ax remainder;
    public static final ax tiRound;
    public static final ax angle;
    public static final ax angleDegree;
    public static final ax angleGradian;
    public static final ax randInt;
    public static final ax randNorm;
    public static final ax randBin;
    public static final ax randIntNoRep;
    public static final ax radianToDegree;
    public static final ax radianToGradian;
    public static final ax degreeToRadian;
    public static final ax gradianToRadian;
    public static final ax rectToPolarR;
    public static final ax rectToPolarTheta;
    public static final ax rectToPolarThetaDegree;
    public static final ax rectToPolarThetaGradian;
    public static final ax polarToRectX;
    public static final ax polarToRectXDegree;
    public static final ax polarToRectXGradian;
    public static final ax polarToRectY;
    public static final ax polarToRectYDegree;
    public static final ax polarToRectYGradian;

    public static final ax randM;
    public static final ax listSequence;
    public static final ax augment;
    public static final ax errorDataType;
    public static final ax errorArgNotList;
    public static final ax errorDimMismatch;
    public static final ax errorDataEmpty;
    public static final ax minList;
    public static final ax maxList;
    public static final ax expandList;
    public static final ax rref;
    public static final ax rowSwap;
    public static final ax rowPlus;
    public static final ax rowMultiply;
    public static final ax rowMultiplyPlus;
    public static final ax cumSum;
    public static final ax normalPdf;
    public static final ax normalCdf;
    public static final ax invNorm;
    public static final ax invT;
    public static final ax tPdf;
    public static final ax tCdf;
    public static final ax chiSquarePdf;
    public static final ax chiSquareCdf;
    public static final ax fPdf;
    public static final ax fCdf;
    public static final ax binomPdf;
    public static final ax binomCdf;
    public static final ax poissonPdf;
    public static final ax poissonCdf;
    public static final ax geometPdf;
    public static final ax geometCdf;

    static {
        // Numbers rise by one per call in block order, starting at 992.
        fMin = ae.a("fMin", 992);
        fMax = ae.a("fMax", 993);
        remainder = ae.a("Remainder", 994);
        tiRound = ae.a("TiRound", 995);

        angle = ae.a("Angle", 996);
        // Reading a FunctionModeNames field first initializes that nested class, so its strings
        // are set before they are passed here.
        angleDegree = ae.a(FunctionModeNames.angleDegree, 997);
        angleGradian = ae.a(FunctionModeNames.angleGradian, 998);
        randInt = ae.a("RandInt", 999);
        randNorm = ae.a("randNorm", 1000);
        randBin = ae.a("randBin", 1001);
        randIntNoRep = ae.a("RandIntNoRep", 1002);

        radianToDegree = ae.a("RadianToDegree", 1003);
        radianToGradian = ae.a("RadianToGradian", 1004);
        degreeToRadian = ae.a("DegreeToRadian", 1005);
        gradianToRadian = ae.a("GradianToRadian", 1006);

        rectToPolarR = ae.a("RectToPolarR", 1007);
        rectToPolarTheta = ae.a("RectToPolarTheta", 1008);

        rectToPolarThetaDegree = ae.a(FunctionModeNames.rectToPolarThetaDegree, 1009);
        rectToPolarThetaGradian = ae.a(FunctionModeNames.rectToPolarThetaGradian, 1010);

        polarToRectX = ae.a("PolarToRectX", 1011);

        polarToRectXDegree = ae.a(FunctionModeNames.polarToRectXDegree, 1012);

        polarToRectXGradian = ae.a(FunctionModeNames.polarToRectXGradian, 1013);

        polarToRectY = ae.a("PolarToRectY", 1014);
        polarToRectYDegree = ae.a(FunctionModeNames.polarToRectYDegree, 1015);
        polarToRectYGradian = ae.a(FunctionModeNames.polarToRectYGradian, 1016);

        randM = ae.a("RandM", 1017);
        listSequence = ae.a("ListSequence", 1018);
        augment = ae.a("Augment", 1019);
        errorDataType = ae.a("ErrorDataType", 1020);
        // errorArgNotList alone takes 1048, so errorDimMismatch continues the run at 1021 and the
        // run ends at 1047 with geometCdf; all 57 numbers stay distinct.
        errorArgNotList = ae.a("ErrorArgNotList", 1048);
        errorDimMismatch = ae.a("ErrorDimMismatch", 1021);
        errorDataEmpty = ae.a("ErrorDataEmpty", 1022);
        minList = ae.a("MinList", 1023);
        maxList = ae.a("MaxList", 1024);
        expandList = ae.a("ExpandList", 1025);
        rref = ae.a("RREF", 1026);
        rowSwap = ae.a("RowSwap", 1027);
        rowPlus = ae.a("RowPlus", 1028);
        rowMultiply = ae.a("RowMultiply", 1029);
        rowMultiplyPlus = ae.a("RowMultiplyPlus", 1030);
        cumSum = ae.a("cumSum", 1031);
        normalPdf = ae.a("normalpdf", 1032);
        normalCdf = ae.a("normalcdf", 1033);
        invNorm = ae.a("invNorm", 1034);
        invT = ae.a("invt", 1035);
        tPdf = ae.a("tpdf", 1036);
        tCdf = ae.a("tcdf", 1037);
        chiSquarePdf = ae.a("chisquarepdf", 1038);
        chiSquareCdf = ae.a("chisquarecdf", 1039);
        fPdf = ae.a("Fpdf", 1040);
        fCdf = ae.a("Fcdf", 1041);
        binomPdf = ae.a("binompdf", 1042);
        binomCdf = ae.a("binomcdf", 1043);
        poissonPdf = ae.a("poissonpdf", 1044);
        poissonCdf = ae.a("poissoncdf", 1045);
        geometPdf = ae.a("geometpdf", 1046);
        geometCdf = ae.a("geometcdf", 1047);
    }

    /**
     * Declared after the static block, so this field and tempVariable are set after every ae.a
     * call above, following Java's textual order of static initialization.
     */
    public static final ax loopVariable = ae.g("$i");

    public static final ax tempVariable = ae.g("$tmp");

    /**
     * Single-argument builders call ae.bM and multi-argument ones call ae.b, passing the ae
     * constant first and then the arguments in the order given.
     */
    public static c_2 randomInteger(y range) {
        return ae.bM(ae.RandomInteger, range);
    }

    public static c_2 randomInteger(y a, y b) {
        return ae.b(ae.RandomInteger, a, b);
    }

    public static c_2 forLoop(y i, y from, y to, y each) {
        return ae.b(ae.For, i, from, to, each);
    }

    /**
     * Has no guard, so each call repeats both LibraryLoader.load calls.
     */
    public static void register() {
        registerTypes();
    }

    /**
     * Takes no arguments and passes only the constant to ae.t.
     */
    public static c_2 randomReal() {
        return ae.t(ae.RandomReal);
    }

    public static c_2 randomSample(y expressions) {
        return ae.bM(ae.RandomSample, expressions);
    }

    public static c_2 mean(y expressions, y mean) {
        return ae.b(ae.Mean, expressions, mean);
    }

    public static c_2 chiSquareDistribution(y m) {
        return ae.bM(ae.ChiSquareDistribution, m);
    }

    public static c_2 fRatioDistribution(y m, y n) {
        return ae.b(ae.FRatioDistribution, m, n);
    }

    /**
     * Mode-variant names for the Degree and Gradian constants; the fields are package-private and
     * not final.
     */
    public static class FunctionModeNames {
        static String angleDegree = "AngleDegree";
        static String angleGradian = "AngleGradian";
        static String rectToPolarThetaDegree = "RectToPolarThetaDegree";
        static String rectToPolarThetaGradian = "RectToPolarThetaGradian";
        static String polarToRectXDegree = "PolarToRectXDegree";
        static String polarToRectXGradian = "PolarToRectXGradian";
        static String polarToRectYDegree = "PolarToRectYDegree";
        static String polarToRectYGradian = "PolarToRectYGradian";
    }

    private static void registerTypes() {
        // StatisticsRules is loaded before ListRules.
        LibraryLoader.load(StatisticsRules.rule);
        LibraryLoader.load(ListRules.rule);
    }

    public static c_2 matrixQ(y expressions) {
        return ae.bM(ae.MatrixQ, expressions);
    }

    public static c_2 median(y expressions, y mean) {
        return ae.b(ae.Median, expressions, mean);
    }

    public static c_2 fromPolarCoordinates(y expressions) {
        return ae.bM(ae.FromPolarCoordinates, expressions);
    }

    public static c_2 binomialDistribution(y n, y p) {
        return ae.b(ae.BinomialDistribution, n, p);
    }

    public static c_2 toPolarCoordinates(y expressions) {
        return ae.bM(ae.ToPolarCoordinates, expressions);
    }

    public static c_2 standardDeviation(y expressions, y mean) {
        return ae.b(ae.StandardDeviation, expressions, mean);
    }

    public static c_2 poissonDistribution(y lambda) {
        return ae.bM(ae.PoissonDistribution, lambda);
    }

    public static c_2 variance(y expressions, y variance) {
        return ae.b(ae.Variance, expressions, variance);
    }

    public static c_2 geometricDistribution(y p) {
        return ae.bM(ae.GeometricDistribution, p);
    }

    /**
     * The distribution is passed first and the probability second, both unchanged.
     */
    public static c_2 inverseCdf(y dist, y p) {
        return ae.b(ae.InverseCDF, dist, p);
    }

    /**
     * The value is passed first and i second.
     */
    public static c_2 round(y v, y i) {
        return ae.b(ae.Round, v, i);
    }
}
