/*
 * Supplies one fixed configuration object that answers both CalcConfig and AppSettings with
 * hard-coded values. Nearly every setter does nothing, so a caller that writes a setting and reads
 * it back gets the constant, not its own value. The only state that changes is complexMode:
 * setComplexOutput replaces it and getComplexOutput returns it. Several getters return null (angle
 * unit, number base, group and exponent characters, name), so callers must check for null before
 * using them. Nothing is stored or loaded, and openInput returns null instead of a stream.
 */
package casio.settings;

import android.graphics.Typeface;

import java.io.DataInputStream;
import java.io.IOException;

import casio.engine.rules.format.DecimalFormat2;
import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.DisplayMode;
import casio.engine.rules.base.ExpressionEvaluator.BitWidth;
import casio.engine.rules.base.NumberBase;
import casio.calc.config.CalcConfig;
import ti84.plot.PlotMode;

public class DefaultSettings implements CalcConfig, AppSettings {

    public Short shortValue;
    protected IOException ioError;
    private Error error;
    /**
     * Starts as COMPLEX, so getComplexOutput reports COMPLEX until setComplexOutput is called; no
     * other setter in this class changes what a getter returns.
     */
    private DisplayMode complexMode = DisplayMode.COMPLEX;

    /**
     * Ignores the argument, so getBase keeps returning null whatever is passed.
     */
    @Override
    public void setBase(NumberBase base) {

    }

    /**
     * Ignored; getBitSize stays BIT_32.
     */
    @Override
    public void setBitWidth(BitWidth bitWidth) {

    }

    /**
     * Ignored; getAngleUnit still returns null afterwards.
     */
    @Override
    public void setAngleUnit(AngleUnit dms) {

    }

    @Override
    public void setComplexOutput(DisplayMode complexOutput) {
        // No null check: passing null makes getComplexOutput return null from then on.
        this.complexMode = complexOutput;
    }

    /**
     * Ignored; getDisplayMode stays NORMAL.
     */
    @Override
    public void setDisplayMode(DecimalFormat2 mode) {

    }

    @Override
    public void setDisplayModeAt(DecimalFormat2 type, int position) {

    }

    @Override
    public void setPrefix(String prefix) {

    }

    /**
     * Ignored; getFontSize keeps returning 32.
     */
    @Override
    public void setFontSize(int fontSize) {

    }

    @Override
    public void onKeyPressed(PlotMode plotMode) {

    }

    /**
     * Ignored, so getKeyPriority keeps returning the index it is given.
     */
    @Override
    public void setKeyPosition(PlotMode type, int key, int position) {

    }

    @Override
    public void setKeyEnabled(PlotMode type, int key, boolean enabled) {

    }

    /**
     * Ignored; isInstantResult stays false.
     */
    @Override
    public void setInstantResult(boolean instantResult) {

    }

    @Override
    public PlotMode getKeyType() {
        // Fixed to FUNCTION, whatever onKeyPressed has received.
        return PlotMode.FUNCTION;
    }

    @Override
    public boolean isShowHistory() {
        return false;
    }

    @Override
    public boolean isShowAnswers() {
        return false;
    }

    @Override
    public int getFontSize() {
        return 32;
    }

    @Override
    public Typeface getTypeface() {
        // Uses the platform's built-in monospace typeface; setFontFamily does not change it.
        return Typeface.MONOSPACE;
    }

    @Override
    public boolean isLargeFont() {
        return false;
    }

    @Override
    public String getFractionSeparator() {
        // The separator is fixed as a slash.
        return "/";
    }

    @Override
    public boolean isCompactMode() {
        return false;
    }

    @Override
    public int getKeyPriority(PlotMode type, int index) {
        // Hands the index back unchanged, so keys keep the order they are asked in; for example,
        // index 3 gets priority 3.
        return index;
    }

    @Override
    public DecimalFormat2 getDisplayMode() {
        return DecimalFormat2.NORMAL;
    }

    @Override
    public void setSeparator(String groupChar) {

    }

    @Override
    public void setFraction(boolean fraction) {

    }

    @Override
    public boolean isKeyAllowed(PlotMode type, int key) {
        // Every key is allowed in every mode, even after setKeyEnabled is called with false.
        return true;
    }

    @Override
    public boolean isInstantResult() {
        return false;
    }

    @Override
    public int getPrecision() {
        return 10;
    }

    @Override
    public void setGroupSeparator(String groupSeparator) {

    }

    private ArithmeticException lastArithmeticError() {
        return null;
    }

    @Override
    public boolean isHistorySort() {
        return false;
    }

    @Override
    public boolean isScreenOn() {
        return false;
    }

    @Override
    public boolean isAutoAddZero() {
        return false;
    }

    @Override
    public boolean isAutoAddCloseBracket() {
        return false;
    }

    @Override
    public boolean isAutoRemoveOp() {
        return false;
    }

    @Override
    public boolean isImplicitMultiplication() {
        return false;
    }

    @Override
    public boolean isAutoMultiplyBeforeFraction() {
        return false;
    }

    @Override
    public boolean isFractionOutput() {
        return false;
    }

    @Override
    public boolean isDebugOnly() {
        return false;
    }

    @Override
    public AngleUnit getAngleUnit() {
        // Null, not a default unit, so callers must supply their own fallback.
        return null;
    }

    @Override
    public DisplayMode getComplexOutput() {
        return complexMode;
    }

    @Override
    public boolean isAutoDetectDms() {
        return false;
    }

    @Override
    public int getPercentCalcType() {
        return 0;
    }

    @Override
    public BitWidth getBitSize() {
        // Always BIT_32, because setBitWidth ignores its argument.
        return BitWidth.BIT_32;
    }

    @Override
    public NumberBase getBase() {
        // Null, like getAngleUnit; a caller that needs a base has to choose one itself.
        return null;
    }

    @Override
    public boolean isTableUseGx() {
        return true;
    }

    @Override
    public boolean isStatFrequency() {
        return true;
    }

    @Override
    public boolean isExactExp() {
        return false;
    }

    /**
     * Both limits are constants: 10000 here and 512 from getRecursionLimit.
     */
    @Override
    public int getLoopIterationLimit() {
        return 10000;
    }

    @Override
    public int getRecursionLimit() {
        return 512;
    }

    @Override
    public int getDigits() {
        return 100;
    }

    @Override
    public int getExponentDigits() {
        return 10;
    }

    @Override
    public int getMaxDigits() {
        return 10;
    }

    @Override
    public boolean isFixed() {
        return true;
    }

    @Override
    public Character getGroupChar() {
        // Boxed and null, so callers must check it before unboxing; getDecimalChar instead returns
        // a primitive '.'.
        return null;
    }

    @Override
    public char getDecimalChar() {
        return '.';
    }

    @Override
    public Character getExponentChar() {
        return null;
    }

    @Override
    public boolean isScientific() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void setExponentSeparator(String s) {

    }

    @Override
    public boolean isRelaxedSyntax() {
        return true;
    }

    @Override
    public String getLastDocument() {
        // Returns an empty string on every call, because setLastDocument does not store the name.
        return "";
    }

    @Override
    public void setLastDocument(String name) {

    }

    @Override
    public boolean isShowSymbolBar() {
        return true;
    }

    @Override
    public void setImplicitMultiplication(boolean b) {

    }

    @Override
    public void setFontFamily(String fontFamily) {

    }

    /**
     * Not an interface method, and it returns null instead of a stream, so a caller has to check
     * before reading.
     */
    public DataInputStream openInput() {
        return null;
    }

    @Override
    public boolean isKeyboardVisible() {
        return false;
    }

    @Override
    public boolean isVibrateEnabled() {
        return false;
    }

    @Override
    public boolean isHapticFeedback() {
        return false;
    }

    @Override
    public int getKeyRepeatDelay() {
        // Zero repeat delay, fixed.
        return 0;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }
}
