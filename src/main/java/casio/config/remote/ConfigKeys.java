/*
 * Central table of string keys shared by the config classes, plus a helper that derives a per-mode
 * key. Of these, the settings classes read IS_APP_SUSPENDED, NEW_PACKAGE and the banner and
 * full-screen unit-id keys. DefaultSettings seeds defaults for a subset, and any key left out of
 * that map comes back as false or null there.
 */
package casio.config.remote;

import casio.calculator.mode.Mode;

public class ConfigKeys {

    /**
     * In the photo_math keys, the first value carries a casio_ prefix and SHOWED_BANNER ends in
     * _1, so each value must be matched exactly rather than rebuilt from the constant name.
     */
    public static final String PHOTO_MATH_INF_SCAN = "casio_photo_math_inf_scan";
    public static final String PHOTO_MATH_SHOWED_BANNER = "photo_math_showed_banner_1";
    public static final String PHOTO_MATH_SHOW_ADS_REWARD = "photo_math_show_ads_reward";
    public static final String PHOTO_MATH_SCAN_FAILED = "photo_math_scan_failed";
    public static final String PHOTO_MATH_SCAN_SUCCESS = "photo_math_scan_success";
    public static final String PHOTO_MATH_LOAD_REWARD_FAILED = "photo_math_load_reward_failed";
    public static final String PHOTO_MATH_LOAD_REWARD_SUCCESS = "photo_math_load_reward_success";

    /**
     * open_ keys, one per screen or tool; each value is the lower-cased constant name.
     */
    public static final String OPEN_PHOTO_MATH = "open_photo_math";
    public static final String OPEN_CONSTANT = "open_constant";
    public static final String OPEN_DOCUMENT = "open_document";
    public static final String OPEN_UNIT_CONVERTER = "open_unit_converter";
    public static final String OPEN_MATH_FORMULAS = "open_math_formulas";
    public static final String OPEN_GRAPH = "open_graph";
    public static final String OPEN_GRAPH_WORKSPACE = "open_graph_workspace";
    public static final String OPEN_PROGRAMMING = "open_programming";
    public static final String OPEN_HISTORY = "open_history";
    public static final String OPEN_TEX_EDITOR = "open_tex_editor";
    public static final String OPEN_CHEMISTRY_ATOMIC = "open_chemistry_atomic";
    public static final String OPEN_CHEMISTRY_EQUATIONS = "open_chemistry_equations";

    /**
     * click_ keys; here too each value is the lower-cased constant name.
     */
    public static final String CLICK_SHARE = "click_share";
    public static final String CLICK_SHOW_RESULT_FORMAT = "click_show_result_format";
    public static final String CLICK_UPGRADE = "click_upgrade";
    public static final String CLICK_RATE = "click_rate";
    public static final String CLICK_CREATE_SHORTCUT = "click_create_shortcut";
    public static final String CLICK_CREDIT = "click_credit";
    public static final String CLICK_VARIABLE = "click_variable";


    /**
     * IS_APP_SUSPENDED breaks this block's pattern: it carries the casio_ prefix and is the flag
     * ReleaseSettings reads to decide whether checkConfig2 offers the new app.
     */
    public static final String IS_APP_SUSPENDED = "casio_is_app_suspended";
    public static final String CLICK_CHANGE_FONT = "click_change_font";
    public static final String CLICK_CHANGE_THEME = "click_change_theme";
    public static final String CLICK_TRANSLATE = "click_translate";
    public static final String GRAPH_CLICK_OPEN_SETTINGS = "graph_click_open_settings";
    public static final String GRAPH_CLICK_EXPORT_TO_IMAGE = "graph_click_export_to_image";
    public static final String GRAPH_CLICK_TOGGLE_TANGENT_MODE = "graph_click_toggle_tangent_mode";
    public static final String GRAPH_CLICK_TOGGLE_TRACE_MODE = "graph_click_toggle_trace_mode";
    /**
     * The graph_add_new_ values keep mixed-case type names, for example
     * graph_add_new_CartesianFunction, unlike the constant names.
     */
    public static final String GRAPH_ADD_CARTESIAN_FUNCTION = "graph_add_new_CartesianFunction";
    public static final String GRAPH_ADD_PARAMETRIC_FUNCTION = "graph_add_new_ParametricFunction";
    public static final String GRAPH_ADD_POLAR_FUNCTION = "graph_add_new_PolarFunction";
    public static final String GRAPH_ADD_IMPLICIT_FUNCTION = "graph_add_new_ImplicitFunction";
    public static final String GRAPH_ADD_POINT = "graph_add_new_GraphPoint";
    public static final String GRAPH_OPEN_DOCUMENT = "graph_open_document";
    public static final String PROGRAMMING_CLICK_NEW_EDITOR = "programming_click_new_editor";
    public static final String PROGRAMMING_CHANGE_EDITOR_THEME = "programming_change_editor_theme";
    public static final String PROGRAMMING_IMPORT_TEXT_FILE = "programming_import_text_file";
    public static final String PROGRAMMING_OPEN_DOCUMENT = "programming_open_document";
    public static final String PROGRAMMING_OPEN_SETTINGS = "programming_open_settings";
    public static final String PROGRAMMING_CLICK_RUN = "programming_click_run";
    public static final String CALC_OPEN_SETTINGS = "calc_open_settings";
    public static final String CALC_OPEN_DOCUMENT = "calc_open_document";
    public static final String CALC_CHANGE_POCKET_KEYBOARD = "calc_change_pocket_keyboard";
    public static final String CALC_CHANGE_FULL_KEYBOARD = "calc_change_full_keyboard";
    /**
     * Private; reachable only through getChangeModeKey.
     */
    private static final String CHANGE_MODE_PREFIX = "change_mode_";


    /**
     * NEW_PACKAGE holds the package offered in the new-app dialog. DefaultSettings defaults it to
     * an empty string, which checkConfig2 treats as no package. SALE_OFF and
     * WATCH_ADS_TO_USE_MATH_FUNCTIONS have no entry in DefaultSettings.
     */
    public static final String NEW_PACKAGE = "casio_new_package";
    public static final String SALE_OFF = "casio_sale_off";
    public static final String ADS_NETWORK = "casio_ads_network";
    public static final String IS_SHOW_BANNER = "casio_is_show_banner";
    public static final String SHOW_ADS_ON_EXIT = "casio_show_ads_on_exit";
    public static final String SHOW_ADS_ON_START = "casio_show_ads_on_start";
    public static final String SHOW_ADS_ON_SPLASH_SCREEN = "casio_show_ads_on_splash_screen";
    public static final String WATCH_ADS_TO_USE_MATH_FUNCTIONS = "casio_watch_ads_to_use_math_functions";

    /**
     * The banner, big-banner and full-screen FB_UNIT_ID_ keys default to empty strings in
     * DefaultSettings, while LocalConfigHelper answers the literal string "null" for them. NATIVE
     * and REWARD have no default.
     */
    public static final String FB_UNIT_ID_BANNER = "casio_fb_unit_id_banner";
    public static final String FB_UNIT_ID_BIG_BANNER = "casio_fb_unit_id_big_banner";
    public static final String FB_UNIT_ID_FULL_SCREEN = "casio_fb_unit_id_full_screen";
    public static final String FB_UNIT_ID_NATIVE = "casio_fb_unit_id_native";
    public static final String FB_UNIT_ID_REWARD = "casio_fb_unit_id_reward";


    /**
     * The NATIVE and REWARD AdMob keys have no default entry, so DefaultSettings.getString returns
     * null for them while remote config is not set up.
     */
    public static final String ADMOB_UNIT_ID_BANNER = "casio_admob_unit_id_banner";
    public static final String ADMOB_UNIT_ID_BIG_BANNER = "casio_admob_unit_id_big_banner";
    public static final String ADMOB_UNIT_ID_NATIVE = "casio_admob_unit_id_native";
    public static final String ADMOB_UNIT_ID_FULLSCREEN = "casio_admob_unit_id_fullscreen";
    public static final String ADMOB_UNIT_ID_REWARD = "casio_admob_unit_id_reward";

    /**
     * Graph defaults to on and math camera to off; after a successful fetch RemoteConfigHelper
     * asks CalculatorActivity to refresh its math camera button.
     */
    public static final String ENABLE_GRAPH = "casio_enable_graph";
    public static final String ENABLE_MATH_CAMERA = "casio_enable_math_camera";

    public static final String SHOW_BANNER_TOP_DISPLAY = "casio_show_banner_top_display";


    /**
     * Five keys that differ only in their last character. DefaultSettings gives V a boolean
     * default of false and W a string default; X, Y and Z have no default.
     */
    public static final String HIDDEN_FLAG_V = "zzzaabbaawwsawssadsab";
    public static final String HIDDEN_FLAG_W = "zzzaabbaawwsawssadsa";
    public static final String HIDDEN_FLAG_X = "zzzaabbaawwsawssadsas";
    public static final String HIDDEN_FLAG_Y = "zzzaabbaawwsawssadsac";
    public static final String HIDDEN_FLAG_Z = "zzzaabbaawwsawssadsad";

    /**
     * Replaces every character outside A-Z with an underscore, lower-case letters and digits
     * included, keeping the length: a key of Base-N becomes change_mode_B____N. A null mode or a
     * null key throws NullPointerException.
     */
    public static String getChangeModeKey(Mode mode) {
        return CHANGE_MODE_PREFIX + mode.getKey().replaceAll("[^A-Z]", "_");
    }

    private InstantiationError createError() {
        return null;
    }

    private ArithmeticException createException() {
        return null;
    }

    protected Exception getException() {
        return null;
    }

    protected UnknownError getError() {
        return null;
    }
}
