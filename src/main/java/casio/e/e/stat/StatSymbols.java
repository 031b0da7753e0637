/*
 * Defines the display symbols for statistics results, with a static factory method for each, so
 * stat tokens are built from one place. Summary and regression values become symbol tokens through
 * BooleanSymbols.createToken, each pairing a symbol with a StatNames entry. P, Q and R become
 * functions through FunctionFactory, and the estimate and normalize symbols become Operator tokens
 * with their own token types at precedence 180. Every factory method and constant is static, so no
 * instance is needed.
 */
package casio.e.e.stat;

import casio.expression.ExpressionMap;
import casio.function.names.FunctionNames.StatNames;
import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.functions.Function;
import casio.functions.FunctionFactory;
import casio.operators.Operator;
import casio.engine.token.variable.BooleanSymbols;

import java.io.FileNotFoundException;
import java.io.InvalidClassException;
import java.math.BigInteger;

public class StatSymbols {
    /**
     * Several of these symbols are written with Unicode escapes, so token lookups must compare the
     * exact code points, not text that merely looks the same.
     */
    public static final String ESTIMATE_X_HAT = "x\u0302";
    public static final String ESTIMATE_Y_HAT = "y\u0302";
    public static final String REGRESSION_C = "c";
    public static final String REGRESSION_B = "b";
    public static final String REGRESSION_A = "a";
    public static final String NORMALIZE_VARIATE = "\u2192t";
    public static final String REGRESSION_R = "r";
    public static final String REG_EQ = "RegEQ";


    /**
     * Each sum symbol in this block feeds exactly one createSum factory; the numbered estimate
     * symbols feed createEstimateX1 and createEstimateX2.
     */
    public static final String SUM_X2 = "\u2211x\u00b2";
    public static final String SUM_X = "\u2211x";
    public static final String ESTIMATE_X_HAT_1 = "x\u03021";
    public static final String SUM_Y2 = "\u2211y\u00b2";
    public static final String SUM_Y = "\u2211y";
    public static final String SUM_XY = "\u2211xy";
    public static final String ESTIMATE_X_HAT_2 = "x\u03022";
    public static final String SUM_X3 = "\u2211x\u00b3";
    public static final String SUM_X2Y = "\u2211x\u00b2y";
    public static final String SUM_X4 = "\u2211x\u2074";
    /**
     * Names of the three functions built by createPolyP, createPolyQ and createPolyR.
     */
    public static final String POLY_P = "P";
    public static final String POLY_Q = "Q";
    public static final String POLY_R = "R";


    public InvalidClassException parseError;
    protected BigInteger number;

    /**
     * Single- and paired-variable summary symbols, each passed to exactly one create method below.
     */
    public static final String SAMPLE_SIZE = "n";
    public static final String MEAN_X = "\u035ex";
    public static final String MEAN_Y = "\u035ey";
    public static final String SIGMA_X = "\u03c3x";
    public static final String VARIANCE_X = "\u03c3\u00b2x";
    public static final String SAMPLE_STDEV_X = "sx";
    public static final String SAMPLE_VARIANCE_X = "s\u00b2x";
    public static final String POP_SIGMA_Y = "\u03c3\u00b2y";
    public static final String VARIANCE_Y = "\u03c3y";
    public static final String SAMPLE_VARIANCE_Y = "s\u00b2y";
    public static final String SAMPLE_STDEV_Y = "sy";
    public static final String MIN_X = "min(x)";
    public static final String MAX_X = "max(x)";
    public static final String Q1 = "Q1";
    public static final String MED = "Med";

    /**
     * Pairs the correlation symbol r with StatNames.statCorrelation; no token type is passed, so
     * the type comes from the BooleanSymbols factory.
     */
    public static Token createR() {
        return BooleanSymbols.createToken(REGRESSION_R, StatNames.statCorrelation);
    }

    /**
     * The regression-equation token uses the multi-letter symbol "RegEQ" rather than a single
     * character.
     */
    public static Token createRegEq() {
        return BooleanSymbols.createToken(REG_EQ, StatNames.regressionExpression);
    }

    /**
     * Uses the literal "a", which equals REGRESSION_A, so changing that constant does not change
     * this token.
     */
    public static Token createA() {
        return (BooleanSymbols.createToken("a", StatNames.coefficientA));
    }

    public static Token createB() {
        return (BooleanSymbols.createToken(REGRESSION_B, StatNames.coefficientB));
    }

    public static Token createC() {
        return (BooleanSymbols.createToken(REGRESSION_C, StatNames.coefficientC));
    }

    /**
     * P, Q and R come back as Function objects from FunctionFactory rather than as symbol tokens,
     * each tied to its own StatNames entry.
     */
    public static Function createPolyP() {
        return FunctionFactory.create(POLY_P, StatNames.cdfNormalDistP);
    }

    public static Function createPolyQ() {
        return FunctionFactory.create(POLY_Q, StatNames.cdfNormalDistQ);
    }

    public static Function createPolyR() {
        return FunctionFactory.create(POLY_R, StatNames.cdfNormalDistR);
    }

    /**
     * Built directly as an Operator with precedence 180, higher than the 157 of ConversionCommand
     * and the 121 default of OperatorBase; each call returns a new object.
     */
    public static Token createNormalizeT() {
        return new Operator(NORMALIZE_VARIATE,
                TokenType.OPERATOR_NORMALIZE_VARIATE, 180);
    }

    public static Token createEstimateX() {
        return new Operator(ESTIMATE_X_HAT,
                TokenType.OPERATOR_ESTIMATE_X, 180);
    }

    /**
     * Shares the OPERATOR_ESTIMATE_X type with createEstimateX, so code that dispatches on type
     * treats both alike and only the symbol tells them apart.
     */
    public static Token createEstimateX1() {
        return new Operator(ESTIMATE_X_HAT_1,
                TokenType.OPERATOR_ESTIMATE_X, 180);
    }

    /**
     * Unlike the first numbered estimate, this one has its own OPERATOR_ESTIMATE_X2 type.
     */
    public static Token createEstimateX2() {
        return new Operator(ESTIMATE_X_HAT_2,
                TokenType.OPERATOR_ESTIMATE_X2, 180);
    }

    /**
     * Same precedence as the x estimates, with the OPERATOR_ESTIMATE_Y type.
     */
    public static Token createEstimateY() {
        return new Operator(ESTIMATE_Y_HAT,
                TokenType.OPERATOR_ESTIMATE_Y, 180);
    }

    private FileNotFoundException buildFileError() {
        return null;
    }

    /**
     * The sum factories from here on follow one pattern: the SUM_ constant paired with the
     * StatNames entry of matching name.
     */
    public static Token createSumX() {
        return BooleanSymbols.createToken(SUM_X, StatNames.sumX);
    }

    public static Token createSumX2() {
        return BooleanSymbols.createToken(SUM_X2, StatNames.sumX2);
    }

    public static Token createSumY2() {
        return BooleanSymbols.createToken(SUM_Y2, StatNames.sumY2);
    }

    public static Token createStat(TokenType type, ExpressionMap map) {
        return null;
    }

    public static Token createSumY() {
        return BooleanSymbols.createToken(SUM_Y, StatNames.sumY);
    }

    public static Token createSumXY() {
        return BooleanSymbols.createToken(SUM_XY, StatNames.sumXY);
    }

    public static Token createSumX3() {
        return BooleanSymbols.createToken(SUM_X3, StatNames.sumX3);
    }

    public static Token createSumX2Y() {
        return BooleanSymbols.createToken(SUM_X2Y, StatNames.sumX2Y);
    }

    public static Token createSumX4() {
        return BooleanSymbols.createToken(SUM_X4, StatNames.sumX4);
    }

    /**
     * Sample size is exposed under the symbol "n" with the StatNames.numberOfItems key.
     */
    public static Token createSampleSize() {
        return BooleanSymbols.createToken(SAMPLE_SIZE, StatNames.numberOfItems);
    }

    public static Token createMeanX() {
        return BooleanSymbols.createToken(MEAN_X, StatNames.meanX);
    }

    public static Token createMeanY() {
        return BooleanSymbols.createToken(MEAN_Y, StatNames.meanY);
    }

    /**
     * The x spread tokens pair each symbol with the population or sample StatNames entry for
     * standard deviation or variance.
     */
    public static Token createSigmaX() {
        return BooleanSymbols.createToken(SIGMA_X, StatNames.populationStdDevX);
    }

    public static Token createVarianceX() {
        return BooleanSymbols.createToken(VARIANCE_X, StatNames.populationVarianceX);
    }

    public static Token createSampleStdevX() {
        return BooleanSymbols.createToken(SAMPLE_STDEV_X, StatNames.sampleStdDevX);
    }

    public static Token createSampleVarX() {
        return BooleanSymbols.createToken(SAMPLE_VARIANCE_X, StatNames.sampleVarianceX);
    }

    public static Token createSigmaY() {
        return BooleanSymbols.createToken(VARIANCE_Y, StatNames.populationStdDevY);
    }

    public static Token createVarianceY() {
        return BooleanSymbols.createToken(POP_SIGMA_Y, StatNames.populationVarianceY);
    }

    public static Token createSampleStdevY() {
        return BooleanSymbols.createToken(SAMPLE_STDEV_Y, StatNames.sampleStdDevY);
    }

    public static Token createSampleVarY() {
        return BooleanSymbols.createToken(SAMPLE_VARIANCE_Y, StatNames.sampleVarianceY);
    }

    /**
     * The min and max symbols carry the parenthesised variable in their text, such as "min(x)", so
     * they are matched as whole strings.
     */
    public static Token createMinX() {
        return BooleanSymbols.createToken(MIN_X, StatNames.minX);
    }

    public static Token createMaxX() {
        return BooleanSymbols.createToken(MAX_X, StatNames.maxX);
    }

    /**
     * Median and quartiles use the short labels "Med", "Q1" and "Q3".
     */
    public static Token createMedian() {
        return (BooleanSymbols.createToken(MED, StatNames.statMedian));
    }

    public static Token createQ1() {
        return (BooleanSymbols.createToken(Q1, StatNames.firstQuartile));
    }

    /**
     * Q3, MIN_Y and MAX_Y are declared at the end of the class; a method body can use static
     * fields declared later, so their position does not matter here.
     */
    public static Token createQ3() {
        return (BooleanSymbols.createToken(Q3, StatNames.thirdQuartile));
    }

    public static Token createMinY() {
        return (BooleanSymbols.createToken(MIN_Y, StatNames.minY));
    }

    public static Token createMaxY() {
        return (BooleanSymbols.createToken(MAX_Y, StatNames.maxY));
    }

    /**
     * Constants for the third quartile and the y extremes, used by createQ3, createMinY and
     * createMaxY.
     */
    public static final String Q3 = "Q3";
    public static final String MIN_Y = "min(y)";
    public static final String MAX_Y = "max(y)";



}
