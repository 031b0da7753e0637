/*
 * Declares the settings contract that callers use as a single type. It merges CalcConfig,
 * DisplayOptions, FormatOptions, InputOptions and KeyHandler, then adds getters and setters for
 * number base, bit width, angle unit, complex and fraction output, input helpers and evaluation
 * limits. PreferenceStore implements it on top of SharedPreferences.
 */
package casio.settings;

import casio.calc.config.CalcConfig;
import casio.engine.rules.base.ExpressionEvaluator;
import casio.engine.rules.base.NumberBase;
import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.DisplayMode;

public interface AppSettings extends CalcConfig, DisplayOptions,
        FormatOptions, InputOptions, KeyHandler {
    boolean isImplicitMultiplication();

    int getPercentCalcType();

    ExpressionEvaluator.BitWidth getBitSize();

    NumberBase getBase();

    boolean isTableUseGx();

    boolean isStatFrequency();

    boolean isExactExp();

    /**
     * PreferenceStore clamps this limit to 100..100000 and the recursion limit to 50..5000.
     */
    int getLoopIterationLimit();

    int getRecursionLimit();

    void setBase(NumberBase base);

    void setBitWidth(ExpressionEvaluator.BitWidth bitWidth);

    void setAngleUnit(AngleUnit mode);

    void setInstantResult(boolean result);

    void setComplexOutput(DisplayMode mode);

    void setFraction(boolean isFraction);

    void setImplicitMultiplication(boolean multiplication);

    boolean isInstantResult();

    boolean isHistorySort();

    boolean isScreenOn();

    boolean isAutoAddZero();

    boolean isAutoAddCloseBracket();

    boolean isAutoRemoveOp();

    boolean isAutoMultiplyBeforeFraction();

    boolean isFractionOutput();

    boolean isDebugOnly();

    AngleUnit getAngleUnit();

    DisplayMode getComplexOutput();

    boolean isAutoDetectDms();
}
