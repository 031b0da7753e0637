/*
 * Integer ids for calculator functions, covering every value from 992 to 1130 as compile-time
 * constants. FunctionNames pairs most ids from 1048 upward with name strings when it builds its
 * static fields. Because the values are constants, other classes compile the numbers directly into
 * their own code, so changing one means recompiling those users.
 */
package casio.function.names;

public class FunctionIds {

    /**
     * The ids from 992 to 1047 have no field built from them in FunctionNames; each constant
     * equals the number in its name.
     */
    public static final int id992 = 992;
    public static final int id993 = 993;
    public static final int id994 = 994;
    public static final int id995 = 995;
    public static final int id996 = 996;
    public static final int id997 = 997;
    public static final int id998 = 998;
    public static final int id999 = 999;
    public static final int id1000 = 1000;
    public static final int id1001 = 1001;
    public static final int id1002 = 1002;
    public static final int id1003 = 1003;
    public static final int id1004 = 1004;
    public static final int id1005 = 1005;
    public static final int id1006 = 1006;
    public static final int id1007 = 1007;
    public static final int id1008 = 1008;
    public static final int id1009 = 1009;
    public static final int id1010 = 1010;
    public static final int id1011 = 1011;
    public static final int id1012 = 1012;
    public static final int id1013 = 1013;
    public static final int id1014 = 1014;
    public static final int id1015 = 1015;
    public static final int id1016 = 1016;
    public static final int id1017 = 1017;
    public static final int id1018 = 1018;
    public static final int id1019 = 1019;
    public static final int id1020a = 1020;
    public static final int id1020b = 1020;
    public static final int id1021 = 1021;
    public static final int id1022 = 1022;
    public static final int id1023 = 1023;
    public static final int id1024 = 1024;
    public static final int id1025 = 1025;
    public static final int id1026 = 1026;
    public static final int id1027 = 1027;
    public static final int id1028 = 1028;
    public static final int id1029 = 1029;
    public static final int id1030 = 1030;
    public static final int id1031 = 1031;
    public static final int id1032 = 1032;
    public static final int id1033 = 1033;
    public static final int id1034 = 1034;
    public static final int id1035 = 1035;
    public static final int id1036 = 1036;
    public static final int id1037 = 1037;
    public static final int id1038 = 1038;
    public static final int id1039 = 1039;
    public static final int id1040 = 1040;
    public static final int id1041 = 1041;
    public static final int id1042 = 1042;
    public static final int id1043 = 1043;
    public static final int id1044 = 1044;
    public static final int id1045 = 1045;
    public static final int id1046 = 1046;
    public static final int id1047 = 1047;
    /**
     * From here on, most ids are paired in FunctionNames with a field of the same name; id1061 is
     * the exception and backs the field FunctionNames.holdAll.
     */
    public static final int casio = 1048;
    public static final int id1049 = 1049;
    public static final int id1050 = 1050;
    public static final int permutation = 1051;
    public static final int id1052 = 1052;
    public static final int id1053 = 1053;
    public static final int undefinedIntegrate = 1054;
    public static final int id1055 = 1055;
    public static final int iSurd = 1056;
    public static final int multiply = 1057;
    public static final int matrixTimes = 1058;
    public static final int absVector = 1059;
    public static final int nullity = 1060;
    public static final int id1061 = 1061;
    public static final int id1062 = 1062;
    /**
     * Trigonometric ids come in pairs, Degree then Gradian, so each gradian id is its degree id
     * plus one: sinDegree 1063 and sinGradian 1064, up to arcCscGradian 1086.
     */
    public static final int sinDegree = 1063;
    public static final int sinGradian = 1064;
    public static final int arcSinDegree = 1065;
    public static final int arcSinGradian = 1066;
    public static final int cosDegree = 1067;
    public static final int cosGradian = 1068;
    public static final int arccosDegree = 1069;
    public static final int arccosGradian = 1070;
    public static final int tanDegree = 1071;
    public static final int tanGradian = 1072;
    public static final int arctanDegree = 1073;
    public static final int arctanGradian = 1074;
    public static final int cotDegree = 1075;
    public static final int cotGradian = 1076;
    public static final int arcCotDegree = 1077;
    public static final int arcCotGradian = 1078;
    public static final int secDegree = 1079;
    public static final int secGradian = 1080;
    public static final int arcSecDegree = 1081;
    public static final int arcSecGradian = 1082;
    public static final int cscDegree = 1083;
    public static final int cscGradian = 1084;
    public static final int arcCscDegree = 1085;
    public static final int arcCscGradian = 1086;
    /**
     * arg and vectorAngle keep the same Degree-then-Gradian pairing, which ends at 1090.
     */
    public static final int argDegree = 1087;
    public static final int argGradian = 1088;
    public static final int vectorAngleDegree = 1089;
    public static final int vectorAngleGradian = 1090;
    /**
     * Power sums of the statistics data run from 1091 to 1098; FunctionNames takes their name
     * strings from StatNames.
     */
    public static final int sumX = 1091;
    public static final int sumX2 = 1092;
    public static final int sumY = 1093;
    public static final int sumY2 = 1094;
    public static final int sumXY = 1095;
    public static final int sumX3 = 1096;
    public static final int sumX2Y = 1097;
    public static final int sumX4 = 1098;
    /**
     * Summary statistics for x and y run from 1099 to 1117; populationStdDev at 1101 is the only
     * one whose FunctionNames string is written inline instead of coming from StatNames.
     */
    public static final int numberOfItems = 1099;
    public static final int meanX = 1100;
    public static final int populationStdDev = 1101;
    public static final int populationStdDevX = 1102;
    public static final int populationVarianceX = 1103;
    public static final int sampleStdDevX = 1104;
    public static final int sampleVarianceX = 1105;
    public static final int meanY = 1106;
    public static final int populationStdDevY = 1107;
    public static final int populationVarianceY = 1108;
    public static final int sampleStdDevY = 1109;
    public static final int sampleVarianceY = 1110;
    public static final int minX = 1111;
    public static final int maxX = 1112;
    public static final int statMedian = 1113;
    public static final int firstQuartile = 1114;
    public static final int thirdQuartile = 1115;
    public static final int minY = 1116;
    public static final int maxY = 1117;
    /**
     * Regression coefficient, expression, correlation and estimate ids run from 1118 to 1126;
     * id1124 sits between estimateX and estimateX2 and has no FunctionNames field.
     */
    public static final int coefficientA = 1118;
    public static final int coefficientB = 1119;
    public static final int coefficientC = 1120;
    public static final int regressionExpression = 1121;
    public static final int statCorrelation = 1122;
    public static final int estimateX = 1123;
    public static final int id1124 = 1124;
    public static final int estimateX2 = 1125;
    public static final int estimateY = 1126;
    /**
     * The normal distribution and variate ids close the run at 1130, the highest value in this
     * class.
     */
    public static final int cdfNormalDistP = 1127;
    public static final int cdfNormalDistQ = 1128;
    public static final int cdfNormalDistR = 1129;
    public static final int normalizeVariate = 1130;
}
