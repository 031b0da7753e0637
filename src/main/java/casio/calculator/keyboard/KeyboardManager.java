/*
 * Picks the keyboard for the current mode, theme and preferences: createKeyboard returns the
 * ButtonClickListener that drives a fragment's keys, and getLayoutId and getKeyboardId return the
 * layout resource to inflate. Two stored values steer the choice. The KEY_LAYOUT_PREF boolean,
 * default true, chooses between the simple and full layouts, and the keyboard style string, whose
 * default depends on tablet detection, chooses among the full ones. The theme attribute
 * useKeyboardLayoutSeparator, read with a default of false, selects the separated variants of the
 * simple and Casio layouts.
 */
package casio.calculator.keyboard;

import android.content.Context;

import casio.calculator.TabletDetector;
import casio.calculator.keyboard.handler.ButtonClickListener;
import casio.calculator.keyboard2.CommandKeyboard;
import casio.calculator.keyboard.buttons.ModeButtonCommands;
import casio.calculator.keyboard.action.ActionKeyHandler;
import casio.calculator.keyboard.binding.KeyButtonBinder;
import casio.calculator.keyboard.simple.SimpleKeyboardHandler;
import casio.calculator.mode.CalcMode;
import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;
import casio.settings.PreferenceStore;
import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;
import ti84.keypad.KeypadBinder;

import java.io.FilterOutputStream;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

/**
 * Chooses the keyboard layouts and click handlers from the theme and the keyboard preferences.
 */
public class KeyboardManager implements KeyboardProvider {
    /**
     * Boolean preference where true, which is also the default on every read here, means a full
     * layout and false means the simple one.
     */
    private final static String KEY_LAYOUT_PREF = "KEY_KEYBOARD_LAYOUT";
    private static final String TAG = "KeyboardManager";
    protected LineNumberReader lineReader;
    private FilterOutputStream outputStream;
    private RandomAccessFile randomAccessFile;
    private final Context context;
    private final PreferenceStore preferences;

    public KeyboardManager(Context context) {
        this.context = context;
        this.preferences = new PreferenceStore(context);
    }

    private PrintWriter getPrintWriter() {
        return null;
    }

    /**
     * Checks run in a fixed order: base-N and unit-converter modes come first, then a
     * SimpleKeyboardFragment, then the layout preference, then the style. For example, with the
     * preference true and a style matching neither the textbook nor the TI-84 string,
     * ModeButtonCommands is returned.
     */
    @Override
    public ButtonClickListener createKeyboard(BaseKeyboardFragment keyboard, Mode mode) {
        if (mode == CalcMode.BASE_N) {
            return new CommandKeyboard(keyboard);
        } else if (mode == ModeRegistry.UNIT_CONVERTER) {
            return new ActionKeyHandler(keyboard);
        }
        if (keyboard instanceof SimpleKeyboardFragment) {
            return new SimpleKeyboardHandler(keyboard);
        }

        if (!preferences.readBoolean(KEY_LAYOUT_PREF, true)) {
            //simple style
            return new SimpleKeyboardHandler(keyboard);
        } else {
            String style = getStyle();
            if (style.equals(context.getString(R.string.pref_keyboard_natural_textbook_display))) {
                return new KeyButtonBinder(keyboard);
            } else if (style.equals(context.getString(R.string.pref_keyboard_ti84))) {
                //ti 84
                return new KeypadBinder((keyboard));
            } else {
                return new ModeButtonCommands(keyboard);
            }
        }
    }

    /**
     * Saves only the isSeparate flag, so SIMPLE writes false and both CASIO_FX and TI_84 write
     * true. The TI-84 or Casio choice comes from the style preference, not from this call.
     */
    public void saveLayout(KeyboardLayouts.Layout layout) {
        preferences.getEditor()
                .putBoolean(KEY_LAYOUT_PREF, layout.isSeparate())
                .apply();
    }

    @Override
    public int getKeyboardId() {
        boolean separate = context.getTheme().obtainStyledAttributes(
                new int[]{R.attr.useKeyboardLayoutSeparator}).getBoolean(0, false);
        if (separate) {
            return R.layout.keyboard_simple_separated;
        } else {
            // Logs a warning each time the separator attribute is off, then falls back to the
            // unseparated simple layout.
            DebugLog.warn(TAG, "getSimpleKeyboardId: keyboard not found");
            return R.layout.keyboard_simple;
        }
    }

    @Override
    public int getLayoutId() {
        KeyboardLayouts.Layout layout = getLayout();
        // TI-84 is checked before the theme, so the separator attribute never changes its layout.
        // SIMPLE and CASIO_FX both reach a Casio layout here.
        if (KeyboardLayouts.Layout.TI_84.equals(layout)) {
            return R.layout.keyboard_ti84;
        }
        boolean separate = context.getTheme().obtainStyledAttributes(
                new int[]{R.attr.useKeyboardLayoutSeparator}).getBoolean(0, false);
        if (separate) {
            return R.layout.keyboard_casio_separated;
        } else {
            return R.layout.keyboard_casio;
        }
    }

    public boolean isSeparatorEnabled() {
        return context.getTheme().obtainStyledAttributes(
                new int[]{R.attr.useKeyboardLayoutSeparator}).getBoolean(0, false);
    }

    public KeyboardLayouts.Layout getLayout() {
        if (preferences.readBoolean(KEY_LAYOUT_PREF, true)) {
            if (getStyle().equals(context.getString(R.string.pref_keyboard_ti84))) {
                return KeyboardLayouts.Layout.TI_84;
            } else {
                return KeyboardLayouts.Layout.CASIO_FX;
            }
        }
        return KeyboardLayouts.Layout.SIMPLE;
    }

    public String getStyle() {
        String prefKey = context.getString(R.string.pref_key_keyboard_style);
        String defaultValue = getDefaultStyle();
        return preferences.readString(prefKey, defaultValue);
    }

    public String getDefaultStyle() {
        String ti84 = context.getString(R.string.pref_keyboard_ti84);
        String classic = context.getString(R.string.pref_keyboard_classwiz);
        String textbook = context.getString(R.string.pref_keyboard_natural_textbook_display);
        // isTablet is checked first, so the classwiz default is returned only when isLargeTablet
        // is true and isTablet is false. Every other device gets the textbook style.
        if (TabletDetector.isTablet(context)) {
            return ti84;
        } else if (TabletDetector.isLargeTablet(context)) {
            return classic;
        } else {
            return textbook;
        }
    }
}
