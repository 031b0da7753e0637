/*
 * Carries the settings that steer one expression evaluation: angle unit, exact or decimal output,
 * display modes, statistics and percent options, engine choice and a set of variable names to
 * keep. A config comes from create() with the field defaults, from createFromContext, which reads
 * saved app settings and the keyboard layout, or from copying an existing one. Most setters return
 * this so calls can be chained, but several return void, so a chain has to end at those. Nothing
 * in the class is synchronized.
 */
package casio.evaluate.config;

import android.content.Context;

import casio.calculator.keyboard.KeyboardLayouts;
import casio.calculator.keyboard.KeyboardManager;
import casio.calculator.regression.RegressionType;
import casio.engine.rules.base.ExpressionEvaluator;
import casio.settings.AppSettings;
import casio.settings.PreferenceStore;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings for one evaluation. copy(), clone() and the copy constructor each give the copy a
 * variablesToBeKept set of its own.
 */
public class EvaluateConfig implements Serializable, Cloneable {
    /**
     * Allowed values for percentType, which starts at PERCENT_MODE_ON (1) in a fresh config.
     */
    public static final int PERCENT_MODE_OFF = 0;
    public static final int PERCENT_MODE_ON = 1;

    /**
     * Names that isVariableKept reports as kept; when keepAllVariable is true, that check passes
     * for every name whatever this set holds.
     */
    private HashSet<String> variablesToBeKept = new HashSet<>();
    private AngleUnit angleUnit = AngleUnit.RADIAN;

    private OutputFormat calculateType = OutputFormat.SYMBOLIC;

    private DisplayMode outputFormatType = DisplayMode.NORMAL;

    private DisplayMode complexOutputType = DisplayMode.COMPLEX;

    private boolean complexMode = false;

    private boolean keepAllVariable = false;

    /**
     * Null until set: create() leaves it null, while fromSettings stores whatever width the saved
     * settings give.
     */
    private ExpressionEvaluator.BitWidth bitSize = null;

    private boolean useGxFunction = true;
    private RegressionType statisticsType = RegressionType.SINGLE_VAR;


    private boolean useFrequencyColumnInStatMode = true;


    /**
     * Has no initializer, so a config from create() or copyOf(null) has a null engine; only
     * fromSettings fills it, and always with SYMJA.
     */
    private Engine engine;

    private boolean autoDetectDms = true;

    private boolean implicitMultiplication = true;

    private boolean exactlyExponentiation = false;

    @PercentType
    private int percentType = PERCENT_MODE_ON;


    private boolean highPrecisionMode = false;
    /**
     * Evaluates to 100 and stays so unless setPrecision or fromSettings replaces it.
     */
    private int precision = 1000 / 10;
    private boolean ti84Model = false;
    private boolean reservedFlag = false;
    private boolean auxiliaryFlag = false;

    /**
     * Private, so outside code goes through create(), which gives a config holding exactly the
     * field initializers above.
     */
    private EvaluateConfig() {
    }

    /**
     * Copies the fields one by one, so a new field must be added here too, or copies made this way
     * keep its default; copy() picks new fields up by itself through clone. A null argument
     * returns early and leaves a config equal to create().
     */
    public EvaluateConfig(EvaluateConfig evaluateConfig) {
        if (evaluateConfig == null) {
            return;
        }
        this.setAngleUnit(evaluateConfig.getAngleUnit());
        this.setCalculateType(evaluateConfig.getCalculateType());
        this.setOutputFormatType(evaluateConfig.outputFormatType);
        this.setComplexOutputType(evaluateConfig.complexOutputType);
        this.setComplexMode(evaluateConfig.complexMode);
        // Adds into the set this object made in its own field initializer, which is how this copy
        // ends up with a set separate from the source's.
        this.addVariableSet(evaluateConfig.variablesToBeKept);
        this.setKeepAllVariable(evaluateConfig.keepAllVariable);
        this.setBitSize(evaluateConfig.bitSize);
        this.setUseGxFunction(evaluateConfig.useGxFunction);
        this.setStatisticsType(evaluateConfig.statisticsType);
        this.setUseFrequencyColumn(evaluateConfig.useFrequencyColumnInStatMode);


        this.setEngine(evaluateConfig.engine);
        this.setAutoDetectDms(evaluateConfig.autoDetectDms);
        this.setImplicitMultiplication(evaluateConfig.implicitMultiplication);
        this.setPercentType(evaluateConfig.percentType);
        // Assigned directly instead of through its setter; the effect is the same, since
        // setExactlyExponentiation only stores the value.
        this.exactlyExponentiation = evaluateConfig.exactlyExponentiation;
        this.setHighPrecisionMode(evaluateConfig.highPrecisionMode);
        this.setPrecision(evaluateConfig.precision);
        this.setTi84Model(evaluateConfig.ti84Model);
        this.setReservedFlag(evaluateConfig.reservedFlag);
        this.setAuxiliaryFlag(evaluateConfig.auxiliaryFlag);
    }

    public static EvaluateConfig create() {
        return new EvaluateConfig();
    }

    /**
     * The Context serves two purposes: PreferenceStore reads the saved preferences from it, and
     * fromSettings uses it again for the keyboard layout check.
     */
    public static EvaluateConfig createFromContext(Context context) {
        AppSettings settings = PreferenceStore.create(context);
        return fromSettings(settings, context);
    }

    /**
     * A null argument gives a default config instead of throwing.
     */
    public static EvaluateConfig copyOf(EvaluateConfig evaluateConfig) {
        return evaluateConfig != null ? evaluateConfig.copy() : EvaluateConfig.create();
    }

    /**
     * Fields it leaves untouched keep their defaults: complexMode false, outputFormatType NORMAL,
     * statisticsType SINGLE_VAR, keepAllVariable false and an empty variable set.
     */
    private static EvaluateConfig fromSettings(AppSettings settings, Context context) {
        EvaluateConfig builder = create();
        builder.setAngleUnit(settings.getAngleUnit());
        // Fraction output on maps to SYMBOLIC, and off maps to DECIMAL.
        builder.setCalculateType(settings.isFractionOutput() ? OutputFormat.SYMBOLIC : OutputFormat.DECIMAL);
        builder.setComplexOutputType(settings.getComplexOutput());
        builder.setBitSize(settings.getBitSize());
        builder.setUseGxFunction(settings.isTableUseGx());
        builder.setEngine(Engine.SYMJA);
        builder.setUseFrequencyColumn(settings.isStatFrequency());
        builder.setAutoDetectDms(settings.isAutoDetectDms());
        builder.setImplicitMultiplication(settings.isImplicitMultiplication());
        builder.setPercentType(settings.getPercentCalcType());
        builder.setExactlyExponentiation(settings.isExactExp());
        builder.setHighPrecisionMode(settings.isDebugOnly());
        builder.setPrecision(settings.getPrecision());
        // ti84Model becomes true only when the current keyboard layout equals TI_84; any other
        // layout gives false.
        KeyboardManager keyboardManager = new KeyboardManager(context);
        builder.setTi84Model(keyboardManager.getLayout().equals(KeyboardLayouts.Layout.TI_84));
        // Both flags are set to false, the same value as their field defaults.
        builder.setReservedFlag(false);
        builder.setAuxiliaryFlag(false);
        return builder;
    }

    @Override
    public Object clone() {
        // Delegates to copy(), so clone() and copy() give the same result, including the separate
        // variable set.
        return copy();
    }

    public EvaluateConfig copy() {
        try {
            // super.clone copies every field by value, so reference fields end up shared; the set
            // is replaced on the next line so that the two configs do not share it.
            EvaluateConfig copy = (EvaluateConfig) super.clone();
            copy.variablesToBeKept = new HashSet<>(variablesToBeKept);
            return copy;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return create();
        }
    }

    public AngleUnit getAngleUnit() {
        return angleUnit;
    }

    public EvaluateConfig setAngleUnit(AngleUnit angleUnit) {
        this.angleUnit = angleUnit;
        return this;
    }

    public OutputFormat getCalculateType() {
        return calculateType;
    }

    public EvaluateConfig setCalculateType(OutputFormat calculateType) {
        this.calculateType = calculateType;
        return this;
    }

    public DisplayMode getComplexOutputType() {
        return complexOutputType;
    }

    public EvaluateConfig setComplexOutputType(DisplayMode complexOutputType) {
        this.complexOutputType = complexOutputType;
        return this;
    }

    public boolean isComplexMode() {
        return complexMode;
    }

    public EvaluateConfig setComplexMode(boolean complexMode) {
        this.complexMode = complexMode;
        return this;
    }

    /**
     * The set drops duplicates, and a null argument throws NullPointerException from addAll.
     */
    public EvaluateConfig addVariableSet(Set<String> variableSet) {
        variablesToBeKept.addAll(variableSet);
        return this;
    }

    /**
     * A null array throws NullPointerException from Arrays.asList; a null element inside the array
     * is stored as a null name.
     */
    public EvaluateConfig addVariables(String... variables) {
        variablesToBeKept.addAll(Arrays.asList(variables));
        return this;
    }

    /**
     * True for any name while keepAllVariable is set; otherwise true only for names added earlier.
     * For example, after addVariables("x"), "x" gives true and "y" gives false.
     */
    public boolean isVariableKept(String name) {
        return keepAllVariable || variablesToBeKept.contains(name);
    }

    /**
     * Leaves keepAllVariable untouched, so with that flag on, every name is still reported as
     * kept.
     */
    public EvaluateConfig clearVariables() {
        variablesToBeKept.clear();
        return this;
    }


    public DisplayMode getOutputFormatType() {
        return outputFormatType;
    }

    public EvaluateConfig setOutputFormatType(DisplayMode outputFormatType) {
        this.outputFormatType = outputFormatType;
        return this;
    }

    public ExpressionEvaluator.BitWidth getBitSize() {
        return bitSize;
    }

    public EvaluateConfig setKeepAllVariable(boolean keepAllVariable) {
        this.keepAllVariable = keepAllVariable;
        return this;
    }

    /**
     * Unlike most setters here it returns void, so it cannot sit in the middle of a call chain.
     */
    public void setUseGxFunction(boolean useGxFunction) {
        this.useGxFunction = useGxFunction;
    }

    public boolean isUseGxFunction() {
        return useGxFunction;
    }


    public RegressionType getStatisticsType() {
        return statisticsType;
    }

    public EvaluateConfig setStatisticsType(RegressionType statisticsType) {
        this.statisticsType = statisticsType;
        return this;
    }

    /**
     * The parameter named recordOrMatrix is stored in useFrequencyColumnInStatMode, which
     * isUseFrequencyColumn reads back.
     */
    public void setUseFrequencyColumn(boolean recordOrMatrix) {
        this.useFrequencyColumnInStatMode = recordOrMatrix;
    }


    public Engine getEngine() {
        return engine;
    }

    /**
     * Stores any value, null included; of the shown code, only fromSettings chooses an engine.
     */
    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    public boolean isAutoDetectDms() {
        return autoDetectDms;
    }

    public EvaluateConfig setAutoDetectDms(boolean autoDetectDms) {
        this.autoDetectDms = autoDetectDms;
        return this;
    }

    public boolean isImplicitMultiplication() {
        return implicitMultiplication;
    }

    public void setImplicitMultiplication(boolean implicitMultiplication) {
        this.implicitMultiplication = implicitMultiplication;
    }

    @PercentType
    public int getPercentType() {
        return percentType;
    }

    /**
     * The annotation marks the expected values, but nothing here rejects other ints.
     */
    public void setPercentType(@PercentType int percentType) {
        this.percentType = percentType;
    }

    public boolean isExactlyExponentiation() {
        return exactlyExponentiation;
    }

    public void setExactlyExponentiation(boolean exactlyExponentiation) {
        this.exactlyExponentiation = exactlyExponentiation;
    }

    public void setBitSize(ExpressionEvaluator.BitWidth bitSize) {
        this.bitSize = bitSize;
    }

    public boolean isUseFrequencyColumn() {
        return useFrequencyColumnInStatMode;
    }

    public boolean isHighPrecisionMode() {
        return highPrecisionMode;
    }

    public void setHighPrecisionMode(boolean highPrecisionMode) {
        this.highPrecisionMode = highPrecisionMode;
    }

    public int getPrecision() {
        return precision;
    }

    /**
     * There is no range check; getPrecision returns the stored value as is.
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public boolean isTi84Model() {
        return ti84Model;
    }

    public void setTi84Model(boolean ti84Model) {
        this.ti84Model = ti84Model;
    }

    /**
     * Lists every field except reservedFlag and auxiliaryFlag, so two configs that differ only in
     * those print the same.
     */
    @Override
    public String toString() {
        return "EvaluateConfig{" +
                "variablesToBeKept=" + variablesToBeKept +
                ", angleUnit=" + angleUnit +
                ", calculateType=" + calculateType +
                ", outputFormatType=" + outputFormatType +
                ", complexOutputType=" + complexOutputType +
                ", complexMode=" + complexMode +
                ", keepAllVariable=" + keepAllVariable +
                ", bitSize=" + bitSize +
                ", useGxFunction=" + useGxFunction +
                ", statisticsType=" + statisticsType +
                ", useFrequencyColumnInStatMode=" + useFrequencyColumnInStatMode +
                ", engine=" + engine +
                ", autoDetectDms=" + autoDetectDms +
                ", implicitMultiplication=" + implicitMultiplication +
                ", exactlyExponentiation=" + exactlyExponentiation +
                ", percentType=" + percentType +
                ", highPrecisionMode=" + highPrecisionMode +
                ", precision=" + precision +
                ", ti84Model=" + ti84Model +
                '}';
    }

    public boolean isReservedFlag() {
        return reservedFlag;
    }

    public void setReservedFlag(boolean reservedFlag) {
        this.reservedFlag = reservedFlag;
    }

    public boolean isAuxiliaryFlag() {
        return auxiliaryFlag;
    }

    public void setAuxiliaryFlag(boolean auxiliaryFlag) {
        this.auxiliaryFlag = auxiliaryFlag;
    }

    // Marks int values that are one of PERCENT_MODE_OFF or PERCENT_MODE_ON
    public @interface PercentType {
    }

    /**
     * Engines a config may name; fromSettings always picks SYMJA.
     */
    public enum Engine {
        SYMJA,
        JCM,
        JSX
    }
}
