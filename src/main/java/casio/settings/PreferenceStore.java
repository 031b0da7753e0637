/*
 * Reads and writes the app's settings in the default SharedPreferences, turning resource-string
 * keys and stored strings, ints and booleans into the typed values that AppSettings and
 * NumericOptions expose. Getters go through readString, readInt, readFloat and readBoolean, which
 * return the caller's default when a key is missing or holds another type, and several getters
 * clamp the result to a range. Setters write either through one editor created in the constructor
 * or through a fresh editor per call, and both paths use apply(). The static migrateDefaults
 * clears that same preference file and reloads the XML defaults; the values it writes are what the
 * getters later read.
 */
package casio.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.soltavik.common.license.LicenseManager;
import com.soltavik.common.license.XorCipher;
import com.soltavik.common.util.DensityUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

import casio.calculator.TabletDetector;
import casio.calculator.keyboard.KeyboardManager;
import casio.engine.rules.base.ExpressionEvaluator;
import casio.engine.rules.base.NumberBase;
import casio.engine.rules.format.DecimalFormat2;
import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.DisplayMode;
import casio.evaluate.config.EvaluateConfig;
import casio.graph.theme.DarkPalette;
import casio.graph.theme.GraphTheme;
import casio.graph.theme.LightPalette;
import casio.ui.font.FontLoader;
import ti84.plot.PlotMode;

/**
 * A facade class that isolates the application from direct dependencies on Android classes
 * {@link SharedPreferences} as well as {@link Context}.
 */
@SuppressWarnings("FieldCanBeLocal")
public class PreferenceStore implements AppSettings, NumericOptions {
    /**
     * The minimum font size that can be displayed in the display
     */
    public static final int MIN_FONT_SIZE = 15;
    /**
     * Both bounds are in dp; getFontSize converts MIN_FONT_SIZE and this value with
     * DensityUtils.dpToPx before clamping the stored pixel size.
     */
    public static final int MAX_FONT_SIZE = 100;
    public static final float ZOOM_STEP = 0.3f;
    /**
     * Upper limit applied by getKeyboardFontScale; 3 means 300 percent of the default scale of 1.
     */
    public static final float MAX_FONT_SCALE = 3f;
    /**
     * Default precision that we will be used
     */
    public static final int DEFAULT_PRECISION = 10;
    public static final int MIN_PRECISION = 1;
    private static final float DEFAULT_FONT_SCALE = 1;
    /**
     * This constant is both the preference key for the font name and the key passed to XorCipher
     * in getFontName and setFontFamily, so changing it makes any stored font unreadable.
     */
    private static final String FONT_NAME_KEY = "fasdasdasdasdasdajsdhada";
    /**
     * migrateDefaults sets this flag after a reset. Once the stored app version is 1048 or higher,
     * the flag's absence is what triggers the next reset.
     */
    private static final String HAS_SET_DEFAULT_KEY = "KEY_HAS_SET_DEFAULT_VALUE";
    private static final String APP_VERSION_KEY = "KEY_APP_VERSION";
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Created once and reused by setFontSize, setDisplayMode, setFraction and setFontFamily, and
     * also handed out by getEditor. Each apply() on it also writes any edits that callers queued
     * through getEditor.
     */
    private final SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public PreferenceStore(Context application) {
        // The context is kept for resource lookups; every key string is resolved through it on
        // each call rather than cached.
        this.context = application;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(application);
        this.editor = prefs.edit();
    }

    /**
     * Tries the stored float first. If the key holds another type, getFloat throws and the value
     * is read as a string and parsed, so "1.5" stored as text yields 1.5. A second failure, such
     * as a boolean under the key or unparsable text, returns def.
     */
    private float readFloat(String key, float def) {
        try {
            return prefs.getFloat(key, def);
        } catch (Exception e) {
            try {
                String string = prefs.getString(key, String.valueOf(def));
                return Float.parseFloat(string);
            } catch (Exception ignored) {
            }
        }
        return def;
    }

    public static PreferenceStore create(Context application) {
        return new PreferenceStore(application);
    }

    private static void applyDefaultValues(Context context, int xmlId) {
        // readAgain is true, so the XML defaults are applied even if that file was read before. A
        // ClassCastException is swallowed so that a failure in one file does not stop
        // migrateDefaults from loading the others.
        try {
            PreferenceManager.setDefaultValues(context, xmlId, true);
        } catch (ClassCastException ignored) {
        }
    }

    /**
     * Resets the preferences to their defaults when forced or when the defaults were never set
     *
     * @param context - application context
     * @param force   - reset even if the defaults were already set
     */
    public static void migrateDefaults(Context context, boolean force) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing version reads as 0, which takes the older branch below.
        int appVersion = prefs.getInt(APP_VERSION_KEY, 0);
        boolean should = force;
        // Installs that recorded version 1048 or later rely on HAS_SET_DEFAULT_KEY; older or fresh
        // installs are reset when no keyboard style is stored. Example: a fresh install has
        // version 0 and no style, so should becomes true. After a reset the version is 1090 and
        // the flag is set, so later calls reset only when force is true.
        if (appVersion >= 1048) {
            should |= !prefs.getBoolean(HAS_SET_DEFAULT_KEY, false);
        } else {
            should |= prefs.getString(context.getString(R.string.pref_key_keyboard_style), "").isEmpty();
        }
        if (should) {
            // Clearing first removes every stored key. setDefaultValues only fills keys that are
            // absent, so the XML defaults loaded below then cover every entry instead of only the
            // missing ones.
            prefs.edit().clear().apply();//clear shared preferences
            prefs.edit().putBoolean(HAS_SET_DEFAULT_KEY, true).apply();
            prefs.edit().putInt(APP_VERSION_KEY, 1090).apply();

            applyDefaultValues(context, R.xml.preferences_display);
            applyDefaultValues(context, R.xml.preferences_keyboard);
            applyDefaultValues(context, R.xml.preferences_input);
            applyDefaultValues(context, R.xml.preferences_format);
            applyDefaultValues(context, R.xml.prefercences_ruler);
            applyDefaultValues(context, R.xml.preferences_unit_converter);
            applyDefaultValues(context, R.xml.preference_editor);
            applyDefaultValues(context, R.xml.preferences_graph);

            //init keyboard style
            KeyboardManager keyboardManager =
                    new KeyboardManager(context);
            // The keyboard style default comes from KeyboardManager rather than XML. Storing it
            // also makes the pre-1048 check in this method see a non-empty style.
            String defaultStyle = keyboardManager.getDefaultStyle();
            prefs.edit().putString(context.getString(R.string.pref_key_keyboard_style), defaultStyle).apply();

            //init angle mode
            if (TabletDetector.isTi83App(context)) {
                prefs.edit().putString(context.getString(R.string.pref_key_angle_unit),
                        context.getString(R.string.value_angle_mode_radian)).apply();
            }

            //init implicit multiplication
            (TabletDetector.isTi83App(context) ? prefs.edit().putBoolean(context.getString(R.string.pref_key_implicit_multiplication), false)
                    : prefs.edit().putBoolean(context.getString(R.string.pref_key_implicit_multiplication), true))
                    .apply();
        }
    }

    private float getDefaultTextSize() {
        // Returns a pixel size from the dimension resource; getFontSize uses it as the default
        // before clamping.
        return context.getResources().getDimensionPixelSize(R.dimen.default_display_text_size);
    }

    /**
     * Uses the same fallback as readFloat, in two separate tries. Values written as text by
     * putObject or putString, such as precision "7", are parsed back to 7; unparsable text or
     * another type returns def.
     */
    private int readInt(String key, int def) {
        try {
            return prefs.getInt(key, def);
        } catch (Exception ignored) {
        }
        try {
            String string = prefs.getString(key, String.valueOf(def));
            return Integer.parseInt(string);
        } catch (Exception ignored) {
        }
        return def;
    }

    private String getResString(int id) {
        return context.getString(id);
    }

    private Character parseThousandSep(String string) {
        // Maps the stored separator choice to a character, where null means no grouping. Point and
        // comma both give ',' when isFixed reports a dot decimal separator and '.' otherwise, so
        // the result never equals getDecimalChar. Space and apostrophe are fixed characters, and
        // unknown strings give null.
        if (string.equals(getResString(R.string.value_thousand_sep_none)))
            return null;//do not use thousand sep
        if (string.equals(getResString(R.string.value_thousand_sep_point)))
            return isFixed() ? ',' : '.';
        else if (string.equals(getResString(R.string.value_thousand_sep_comma)))
            return isFixed() ? ',' : '.';
        else if (string.equals(getResString(R.string.value_thousand_sep_space)))
            return ' ';
        else if (string.equals(getResString(R.string.value_thousand_sep_apostrophe)))
            return '\'';
        else return null;
    }

    /**
     * implicit multiplication
     *
     * @return typing "1x" is okay
     */
    @Override
    public boolean isImplicitMultiplication() {
        // False applies only when the key is absent; migrateDefaults writes an explicit value on
        // each reset.
        return readBoolean(getResString(R.string.pref_key_implicit_multiplication), false);
    }

    @Override
    public
    @EvaluateConfig.PercentType
    int getPercentCalcType() {
        String key = getResString(R.string.pref_key_percent_calculate_type);
        String rpn = getResString(R.string.percent_calculate_type_rpn_value);
        // The RPN value is also the default, so a missing key gives 1. Any other stored string
        // gives 0.
        String readString = readString(key, rpn);
        if (readString.equals(rpn)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public ExpressionEvaluator.BitWidth getBitSize() {
        // Strings come from setBitWidth, with "32" as the default. Any value not matched below,
        // including the "64" that setBitWidth stores, falls through to BIT_64.
        String string = readString(getResString(R.string.pref_key_bit_size), "32");
        switch (string) {
            case "8":
                return ExpressionEvaluator.BitWidth.BIT_8;
            case "16":
                return ExpressionEvaluator.BitWidth.BIT_16;
            case "32":
                return ExpressionEvaluator.BitWidth.BIT_32;
            default:
                return ExpressionEvaluator.BitWidth.BIT_64;
        }
    }

    @Override
    public NumberBase getBase() {
        // Unrecognized strings fall back to DECIMAL, the same result as the default "10".
        String string = readString(getResString(R.string.pref_key_base), "10");
        switch (string) {
            case "2":
                return NumberBase.BINARY;
            case "8":
                return NumberBase.OCTAL;
            case "16":
                return NumberBase.HEXADECIMAL;
            case "10":
            default:
                return NumberBase.DECIMAL;
        }
    }

    @Override
    public boolean isTableUseGx() {
        return readBoolean(getResString(R.string.pref_key_table_use_gx), true);
    }

    @Override
    public boolean isStatFrequency() {
        return readBoolean(getResString(R.string.key_pref_stat_frequency), true);
    }

    @Override
    public boolean isExactExp() {
        return readBoolean(getResString(R.string.pref_key_calculate_exp_exactly), false);
    }

    @Override
    public int getLoopIterationLimit() {
        int iterationLimit = readInt(getResString(R.string.pref_key_loop_iteration_limit), 10000);
        // Clamped to 100..100000: the default 10000 passes unchanged, and a stored 5 becomes 100.
        return Math.max(100, Math.min(iterationLimit, 100000));
    }

    @Override
    public int getRecursionLimit() {
        int recursionLimit = readInt(getResString(R.string.pref_key_function_recursion_limit), 10000);
        // Clamped to 50..5000, so the default 10000 comes back as 5000 and a stored 20 as 50.
        return Math.max(50, Math.min(recursionLimit, 5000));
    }

    @Override
    public boolean isKeyboardVisible() {
        // This getter and the ones below read exactly the resource key they name. readBoolean or
        // readInt returns the given default when that key is missing or holds another type.
        return readBoolean(getResString(R.string.key_keyboard_scroll), false);
    }

    @Override
    public boolean isVibrateEnabled() {
        return readBoolean(getResString(R.string.key_page_scroll), false);
    }

    @Override
    public boolean isHapticFeedback() {
        return readBoolean(getResString(R.string.key_vibrate), true);
    }

    @Override
    public int getKeyRepeatDelay() {
        // Read with readInt, so a value stored as text such as "20" is parsed; the default is 20.
        return readInt(getResString(R.string.key_vibrate_strength), 20);
    }

    @Override
    public boolean isSwipeEnabled() {
        return readBoolean(getResString(R.string.key_play_sound), false);
    }

    public boolean isStatusBarShown() {
        return readBoolean(getResString(R.string.key_show_status_bar), false);
    }

    /**
     * Whether to show navigation bar
     */
    public boolean isNavigationBarShown() {
        return readBoolean(getResString(R.string.pref_key_show_navigation_bar), true);
    }

    /**
     * @return get user scale of keyboard, default is 100%, max is 300%
     */
    public float getKeyboardFontScale() {
        // Only the upper bound is applied: a stored 4.5 gives 3, while 0.5 passes unchanged.
        return Math.min(MAX_FONT_SCALE, readFloat(getResString(R.string.pref_key_keyboard_font_size_scaling),
                DEFAULT_FONT_SCALE));
    }

    /**
     * @return the selected key sound file, or the default one if it requires a license
     */
    public String getSoundPath() {
        final String defaultValue = "sounds/multimedia_button_click_030.mp3";
        String result = readString(getResString(R.string.key_sound_path), defaultValue);
        // A non-default path is returned only when LicenseManager.isLicensed is true. The
        // comparison ignores case, so a stored path that differs only in case counts as the
        // default and is returned as stored.
        if (!result.equalsIgnoreCase(defaultValue)) {
            if (LicenseManager.isLicensed(context)) {
                return result;//we use PRO version
            } else {
                return defaultValue;
            }
        } else {
            return result;
        }
    }

    public SharedPreferences.Editor getEditor() {
        // Returns the shared editor; changes queued on it are written by the next apply() from
        // either the caller or this class.
        return editor;
    }

    @Override
    public boolean isShowHistory() {
        return readBoolean(getResString(R.string.pref_key_multi_lines_display), false);
    }

    @Override
    public boolean isShowAnswers() {
        return readBoolean(getResString(R.string.key_decimal_clear_screen), false);
    }

    /**
     * get the size of display in pixels
     *
     * @return size in pixels
     */
    @Override
    public int getFontSize() {
        // The default is the resource dimension in pixels, and both bounds are converted from dp.
        // If dpToPx gives 30 and 200, a stored 20 becomes 30 and 500 becomes 200.
        int size = readInt(getResString(R.string.key_display_font_size), (int) getDefaultTextSize());
        size = Math.min(DensityUtils.dpToPx(context, MAX_FONT_SIZE), Math.max(DensityUtils.dpToPx(context, MIN_FONT_SIZE), size));
        return size;
    }

    @Override
    public Typeface getTypeface() {
        // The name comes from getFontName, so without a license a premium font is replaced by the
        // default.
        String fontName = getFontName();
        return FontLoader.getTypeface(context, fontName);
    }

    @Override
    public boolean isLargeFont() {
        return readBoolean(getResString(R.string.key_blink_cursor), true);
    }

    @Override
    public String getFractionSeparator() {
        String defaultSeparator = getResString(R.string.keyboard_operator_divide);
        String sign =
                readString(getResString(R.string.pref_key_division_sign), defaultSeparator);
        // An empty stored sign falls back to the divide operator string, as a missing key does.
        return sign.isEmpty() ? defaultSeparator : sign;
    }

    @Override
    public boolean isCompactMode() {
        return readBoolean(getResString(R.string.pref_key_show_calculator_toolbar), true);
    }

    @Override
    public int getKeyPriority(PlotMode mode, int index) {
        // The key is the plot mode name followed by the index, so FUNCTION and 2 give "FUNCTION2",
        // the key setKeyPosition writes. With nothing stored, the default cycles through the
        // current palette's colors, and index 7 of a 5-color palette gives colors[2]. The index
        // must be non-negative for the remainder to stay in range.
        String key = mode.name() + index;
        // getValueFormat builds a new palette on each call.
        int[] colors = getValueFormat().getColors();
        return readInt(key, colors[index % colors.length]);
    }

    @Override
    public DecimalFormat2 getDisplayMode() {
        int format = readInt(getResString(R.string.key_pref_decimal_format_type), DecimalFormat2.NORMAL.ordinal());
        // The ordinal stored by setDisplayMode indexes DecimalFormat2.values(). Reordering that
        // enum changes what saved numbers mean, and an out-of-range number throws.
        return DecimalFormat2.values()[format];
    }

    public String getStringByRes(int resId, String def) {
        // Works like readString but takes a resource id for the key.
        String key = context.getString(resId);
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    /*---------------------SET METHODS -----------------------*/
    @Override
    public void setFontSize(int textSize) {
        String key = getResString(R.string.key_display_font_size);
        // Expected in pixels, matching what getFontSize reads back and clamps.
        editor.putInt(key, textSize).apply();
    }

    @Override
    public void setBase(NumberBase base) {
        // Every case sets the same key, and only the value differs. The strings match the ones
        // getBase parses, and a null base throws at the switch.
        String pref = null;
        String value = null;
        switch (base) {
            case BINARY:
                pref = getResString(R.string.pref_key_base);
                value = "2";
                break;
            case OCTAL:
                pref = getResString(R.string.pref_key_base);
                value = "8";
                break;
            case DECIMAL:
                pref = getResString(R.string.pref_key_base);
                value = "10";
                break;
            case HEXADECIMAL:
                pref = getResString(R.string.pref_key_base);
                value = "16";
                break;
        }
        if (pref != null && value != null) {
            putString(pref, value);
        }
    }

    /**
     * set bit width
     *
     * @param bitWidth - bit size
     * @see ExpressionEvaluator.BitWidth
     */
    @Override
    public void setBitWidth(ExpressionEvaluator.BitWidth bitWidth) {
        String pref = null;
        String value = null;
        // The values match getBitSize's strings; "64" is read back through getBitSize's default
        // branch.
        switch (bitWidth) {
            case BIT_8:
                pref = getResString(R.string.pref_key_bit_size);
                value = "8";
                break;
            case BIT_16:
                pref = getResString(R.string.pref_key_bit_size);
                value = "16";
                break;
            case BIT_32:
                pref = getResString(R.string.pref_key_bit_size);
                value = "32";
                break;
            case BIT_64:
                pref = getResString(R.string.pref_key_bit_size);
                value = "64";
                break;
        }
        if (pref != null && value != null) {
            putString(pref, value);
        }

    }

    @Override
    public void setAngleUnit(AngleUnit mode) {
        String pref = null;
        int value = -1;
        // Stores the resource string for the unit rather than the enum name, because getAngleUnit
        // compares against those same strings.
        switch (mode) {
            case DEGREE:
                pref = getResString(R.string.pref_key_angle_unit);
                value = R.string.value_angle_mode_degree;
                break;
            case RADIAN:
                pref = getResString(R.string.pref_key_angle_unit);
                value = R.string.value_angle_mode_radian;
                break;
            case GRADIAN:
                pref = getResString(R.string.pref_key_angle_unit);
                value = R.string.value_angle_mode_gradian;
                break;
        }
        if (pref != null && value != -1) {
            putString(pref, getResString(value));
        }
    }

    @Override
    public void setComplexOutput(DisplayMode mode) {
        String key = getResString(R.string.key_def_output_complex);
        // Any mode other than POLAR_COORDINATES is saved as the complex value, which matches
        // getComplexOutput's fallback.
        int value = mode == DisplayMode.POLAR_COORDINATES ? R.string.value_complex_output_polar :
                R.string.value_complex_output_complex;
        putObject(key, getResString(value));
    }

    @Override
    public void setDisplayMode(DecimalFormat2 displayMode) {
        // Stored as an int ordinal through the shared editor and read back by getDisplayMode.
        editor.putInt(getResString(R.string.key_pref_decimal_format_type), displayMode.ordinal()).apply();
    }

    @Override
    public void setDisplayModeAt(DecimalFormat2 type, int precision) {
        // Precision is clamped to 1..DEFAULT_PRECISION, so 15 becomes 10 and 0 becomes 1. NORMAL
        // has no precision key and writes nothing, while ENG and ENG_SI share one key. putObject
        // saves the number as text, which readInt in getPrecisionFor parses back.
        precision = Math.max(1, Math.min(precision, DEFAULT_PRECISION));
        String key = null;
        switch (type) {
            case NORMAL:
                break;
            case FIXED:
                key = getResString(R.string.key_precision_fix_mode);
                break;
            case ENG:
            case ENG_SI:
                key = getResString(R.string.key_precision_eng_mode);
                break;
            case SCI:
                key = getResString(R.string.key_precision_science_mode);
                break;
        }
        if (key != null) {
            putObject(key, precision);
        }
    }

    @Override
    public void setPrefix(String separator) {
        // Writes the key that getGroupChar reads.
        String key = getResString(R.string.key_pref_thousand_separator);
        putString(key, separator);
    }

    public void putInt(String key, int value) {
        // This helper and the three below each open their own editor and apply it, so they never
        // flush edits queued on the shared editor.
        prefs.edit().putInt(key, value).apply();
    }

    public void putObject(String key, Object value) {
        // Stores value.toString() as a string, and a null value throws. Readers such as readInt
        // parse the text back.
        prefs.edit().putString(key, value.toString()).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void onKeyPressed(PlotMode type) {
        String key = getResString(R.string.pref_key_ti84_graph_mode);
        // Writes the graph mode string that getKeyType reads back. A mode outside the three cases
        // leaves force null, and nothing is written.
        String force = null;
        switch (type) {
            case FUNCTION:
                force = getResString(R.string.pref_value_graph_mode_func);
                break;
            case PARAMETRIC:
                force = getResString(R.string.pref_value_graph_mode_param);
                break;
            case POLAR:
                force = getResString(R.string.pref_value_graph_mode_polar);
                break;
        }
        if (force != null) {
            putObject(key, force);
        }
    }

    /**
     * Set position of key
     *
     * @param type     - {@link PlotMode} of key
     * @param position - index of key
     * @param priority - priority of key
     */
    @Override
    public void setKeyPosition(PlotMode type, int position, int priority) {
        // Uses the key layout that getKeyPriority reads; for example, PARAMETRIC and 0 give
        // "PARAMETRIC0".
        putInt(type.name() + position, priority);
    }

    @Override
    public void setKeyEnabled(PlotMode type, int position, boolean enabled) {
        // The key is the mode name, "visible" and the position, as in "POLARvisible3";
        // isKeyAllowed reads it with a default of true.
        putBoolean(type.name() + "visible" + position, enabled);
    }

    @Override
    public void setInstantResult(boolean result) {
        String key = getResString(R.string.key_instant_result);
        putBoolean(key, result);
    }

    /**
     * Get the stored font name, or the default font
     */
    public String getFontName() {
        String def = context.getString(R.string.default_font);
        // An empty default_font resource falls back to monospace.
        if (def.isEmpty()) {
            def = "monospace";
        }
        // setFontFamily stores the name after XorCipher.decodeXor; here the stored text goes
        // through XorCipher.encodeXor with the same key before use. A missing or empty entry gives
        // the default.
        String encoded = prefs.getString(FONT_NAME_KEY, null);
        if (encoded != null && !encoded.isEmpty()) {
            String decode = XorCipher.encodeXor(encoded, FONT_NAME_KEY);
            boolean license = LicenseManager.isLicensed(context);
            boolean premium = FontLoader.isPremiumFont(context, decode);
            // premium fonts are only used with a license
            if (license || !premium) {
                return decode;//decoded font name
            }
        }
        return def; //default font
    }

    @Override
    public boolean isDebugOnly() {
        return false;
    }

    @Override
    public AngleUnit getAngleUnit() {
        String value = readString(getResString(R.string.pref_key_angle_unit),
                getResString(R.string.value_angle_mode_degree));
        // A missing key means degrees. Any stored string other than the degree and radian values,
        // including the gradian value, gives GRADIAN.
        if (getResString(R.string.value_angle_mode_degree).equals(value))
            return AngleUnit.DEGREE;
        else if (getResString(R.string.value_angle_mode_radian).equals(value))
            return AngleUnit.RADIAN;

        return AngleUnit.GRADIAN;
    }

    @Override
    public DisplayMode getComplexOutput() {
        final String key = getResString(R.string.key_def_output_complex);
        String value = readString(key, getResString(R.string.value_complex_output_complex));
        // The complex value is the default, so only the exact polar string selects
        // POLAR_COORDINATES.
        if (getResString(R.string.value_complex_output_polar).equals(value))
            return DisplayMode.POLAR_COORDINATES;
        else
            return DisplayMode.COMPLEX;
    }

    @Override
    public boolean isAutoDetectDms() {
        return readBoolean(getResString(R.string.pref_key_auto_detect_dms), true);
    }

    @Override
    public boolean isRelaxedSyntax() {
        return readBoolean(getResString(R.string.pref_key_programming_relaxed_syntax), true);
    }

    @Override
    public double getMinExponent() {
        // This getter and the next three return fixed numbers and ignore stored settings.
        return 0;
    }

    @Override
    public double getMaxExponent() {
        return 2 * StrictMath.PI;
    }

    @Override
    public double getTolerance() {
        return -20;
    }

    @Override
    public double getEpsilon() {
        return 20;
    }

    @Override
    public boolean isRoundingEnabled() {
        String cartesian = getResString(R.string.graph_cartesian_coordinate_value);
        String coord = readString(getResString(R.string.pref_graph_coordinate), cartesian);
        // True only when the graph coordinate setting equals the cartesian value, which is also
        // its default.
        return coord.equals(cartesian);
    }

    @Override
    public boolean isStrictMode() {
        return readBoolean(getResString(R.string.pref_key_graph_show_axes), true);
    }

    @Override
    public boolean isAutoExpand() {
        return readBoolean(getResString(R.string.pref_key_graph_show_grid), true);
    }

    @Override
    public boolean isSigned() {
        return readBoolean(getResString(R.string.pref_key_graph_show_label), true);
    }

    @Override
    public GraphTheme getValueFormat() {
        // Builds a new palette on each call, using the light palette when the key is absent.
        boolean b = readBoolean(getResString(R.string.pref_key_graph_light_theme), true);
        if (b) {
            return new LightPalette();
        } else {
            return new DarkPalette();
        }
    }

    @Override
    public boolean isShowUnits() {
        return readBoolean(getResString(R.string.pref_key_graph_show_legends), true);
    }

    @Override
    public boolean isCompactUnits() {
        return readBoolean(getResString(R.string.pref_key_graph_independent_zoom), true);
    }

    @Override
    public PlotMode getKeyType() {
        //read value from preference
        String defaultValue = getResString(R.string.pref_value_graph_mode_func);
        String key = getResString(R.string.pref_key_ti84_graph_mode);
        String string = readString(key, defaultValue);

        // Matching ignores case. The function value is both the default and the fallback, so an
        // unknown string gives FUNCTION.
        if (string.equalsIgnoreCase(defaultValue)) {
            return PlotMode.FUNCTION;
        } else if (string.equalsIgnoreCase(getResString(R.string.pref_value_graph_mode_param))) {
            return PlotMode.PARAMETRIC;
        } else if (string.equalsIgnoreCase(getResString(R.string.pref_value_graph_mode_polar))) {
            return PlotMode.POLAR;
        }
        return PlotMode.FUNCTION;//default
    }

    @Override
    public int getDigits() {
        return 100;
    }

    /**
     * Get precision for display the result
     *
     * @param type the decimal format
     */
    public int getPrecisionFor(DecimalFormat2 type) {
        int result;
        try {
            // NORMAL uses 30 whatever is stored. The other formats read the key that
            // setDisplayModeAt writes, which readInt parses from text, and no clamp is applied on
            // read. The catch returns DEFAULT_PRECISION when something throws, for example a null
            // type at the switch.
            switch (type) {
                case NORMAL:
                    result = 30;//do not trim the result
                    break;
                case FIXED:
                    result = readInt(getResString(R.string.key_precision_fix_mode), DEFAULT_PRECISION);
                    break;
                case ENG:
                case ENG_SI:
                    result = readInt(getResString(R.string.key_precision_eng_mode), DEFAULT_PRECISION);
                    break;
                case SCI:
                    result = readInt(getResString(R.string.key_precision_science_mode), DEFAULT_PRECISION);
                    break;
                default:
                    result = DEFAULT_PRECISION;
                    break;
            }
        } catch (Exception ignored) {
            result = DEFAULT_PRECISION;
        }
        return result;
    }

    /**
     * Returns the default value if the stored value is not a string
     */
    public String readString(String key, String def) {
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    @Override
    public void setSeparator(String separator) {
        // Saved as text, while isFixed reads this key with readInt, which parses it. Text that is
        // not a number reads as 0, meaning a dot.
        putString(getResString(R.string.key_decimal_separator), separator);
    }

    @Override
    public void setFraction(boolean isFraction) {
        final String key = getResString(R.string.key_fraction);
        // Written through the shared editor; isFractionOutput compares the stored string against
        // the fraction value.
        if (isFraction) {
            editor.putString(key, getResString(R.string.output_fraction_value)).apply();
        } else {
            editor.putString(key, getResString(R.string.output_decimal_value)).apply();
        }
    }

    public boolean readBoolean(String key, boolean def) {
        try {
            // A non-boolean value under the key throws ClassCastException, and def is returned
            // instead.
            return prefs.getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    @Override
    public boolean isKeyAllowed(PlotMode type, int position) {
        // Reads the key that setKeyEnabled writes; keys never set count as allowed.
        return readBoolean(type.name() + "visible" + position, true);
    }

    @Override
    public int getPrecision() {
        try {
            // Reads the ENG precision key. readInt already returns the default for bad data, so
            // the catch only matters if the resource lookup throws.
            String key = getResString(R.string.key_precision_eng_mode);
            return readInt(key, DEFAULT_PRECISION);
        } catch (Exception ignored) {
        }
        return DEFAULT_PRECISION;
    }

    @Override
    public void setGroupSeparator(String separator) {
        // Writes the key that getExponentChar reads, not the one getGroupChar reads.
        putString(getResString(R.string.key_pref_thousandth_separator), separator);
    }

    @Override
    public void setImplicitMultiplication(boolean multiplication) {
        putBoolean(getResString(R.string.pref_key_implicit_multiplication), multiplication);
    }

    @Override
    public int getExponentDigits() {
        try {
            // Reads the FIXED-mode precision key that setDisplayModeAt writes.
            String key = getResString(R.string.key_precision_fix_mode);
            return readInt(key, DEFAULT_PRECISION);
        } catch (Exception ignored) {
        }
        return DEFAULT_PRECISION;
    }

    @Override
    public void setLastDocument(String name) {
        String key = getResString(R.string.pref_key_last_edited_document);
        putObject(key, name);
    }

    @Override
    public int getMaxDigits() {
        try {
            // Reads the SCI-mode precision key that setDisplayModeAt writes.
            String key = getResString(R.string.key_precision_science_mode);
            return readInt(key, DEFAULT_PRECISION);
        } catch (Exception ignored) {
        }
        return DEFAULT_PRECISION;
    }

    @Override
    public void setFontFamily(String font) {
        // Written through the shared editor; the stored form is what getFontName passes to
        // encodeXor.
        String encoded = XorCipher.decodeXor(font, FONT_NAME_KEY);
        editor.putString(FONT_NAME_KEY, encoded).apply();
    }

    /**
     * @return true if the decimal separator is a dot
     */
    @Override
    public boolean isFixed() {
        String key = getResString(R.string.key_decimal_separator);
        // A missing key or non-numeric text reads as 0, meaning a dot. Any other number makes
        // getDecimalChar return a comma.
        int separator = readInt(key, 0);
        return separator == 0; //dot
    }

    @Override
    public Character getGroupChar() {
        String key = getResString(R.string.key_pref_thousand_separator);
        // The default "" goes through parseThousandSep like any stored choice, and setPrefix
        // writes this key.
        String sep = readString(key, "");
        return parseThousandSep(sep);
    }

    @Override
    public char getDecimalChar() {
        return isFixed() ? '.' : ',';
    }

    @Override
    public Character getExponentChar() {
        String key = getResString(R.string.key_pref_thousandth_separator);
        String sep = readString(key, "");
        return parseThousandSep(sep);
    }

    /**
     * @return true if the Indian digit grouping style is used
     */
    @Override
    public boolean isScientific() {
        return readBoolean(getResString(R.string.pref_key_use_indian_digit_grouping_style), false);
    }

    @Override
    public String getLastDocument() {
        // Returns an empty string until setLastDocument stores a name.
        return readString(getResString(R.string.pref_key_last_edited_document), "");
    }

    @Override
    public boolean isShowSymbolBar() {
        return readBoolean(getResString(R.string.pref_key_show_symbol_bar), true);//show by default
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    @Override
    public boolean isInstantResult() {
        // Defaults to true when absent; setInstantResult writes this same key.
        return readBoolean(getResString(R.string.key_instant_result), true);
    }

    @Override
    public boolean isHistorySort() {
        return readBoolean(getResString(R.string.key_pref_history_sort), true);
    }

    @Override
    public boolean isScreenOn() {
        return readBoolean(getResString(R.string.key_screen_on), true);
    }

    @Override
    public boolean isAutoAddZero() {
        return readBoolean(getResString(R.string.key_pref_auto_add_zero), true);
    }

    @Override
    public boolean isAutoAddCloseBracket() {
        // Of the four auto-input flags here, this is the only one that defaults to false.
        return readBoolean(getResString(R.string.key_pref_auto_add_close_bracket), false);
    }

    /**
     * auto remove unnecessary operator
     */
    @Override
    public boolean isAutoRemoveOp() {
        return readBoolean(getResString(R.string.key_pref_auto_remove_unnecessary_op), true);
    }

    @Override
    public boolean isAutoMultiplyBeforeFraction() {
        return readBoolean(getResString(R.string.pref_key_auto_add_multiply_before_fraction), true);
    }

    @Override
    public boolean isFractionOutput() {
        // Fraction output is the default. Any other stored value, such as the decimal value
        // setFraction writes, gives false.
        String def = getResString(R.string.output_fraction_value);
        String value = readString(getResString(R.string.key_fraction), def);
        return value.equals(def);
    }
}
