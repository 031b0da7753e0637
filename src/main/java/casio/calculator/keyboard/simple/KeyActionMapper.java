/*
 * Turns the user-configurable simple-keyboard buttons (fact, M+, M-, MC, MR) into command
 * descriptors. The constructor maps each button view id to the string resource of its preference
 * key. actionForButton reads the action label stored under that key, and actionFor compares the
 * label with localized label strings. A match returns a NORMAL-mode descriptor whose converter
 * calls one method on the keyboard controller. An unmapped id or an unmatched label gives null.
 */
package casio.calculator.keyboard.simple;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;
import casio.settings.PreferenceStore;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.CharArrayReader;
import java.io.Writer;
import java.util.HashMap;

/**
 * Provides the handlers for the configurable buttons
 */
public class KeyActionMapper {
	
	private CharArrayReader charReader;
	private PreferenceStore stringLookup;
	private Context context;
	/**
	 * Keys are button view ids, values are preference key string resource ids; only the five ids
	 * put in the constructor are mapped.
	 */
	private HashMap<Integer, Integer> buttonStringIds;
	
	@SuppressLint("UseSparseArrays")
	public KeyActionMapper(BaseKeyboardFragment fragment) {
		this.stringLookup = new PreferenceStore(fragment.getContext());
		// Kept so actionFor can resolve the localized labels it compares against.
		this.context = fragment.getContext();
		// map the buttons to their preference keys
		buttonStringIds = new HashMap<Integer, Integer>();
		buttonStringIds.put(R.id.btn_fact, R.string.pref_key_simple_keyboard_fact_button);
		buttonStringIds.put(R.id.btn_m_plus, R.string.pref_key_simple_keyboard_mplus_button);
		buttonStringIds.put(R.id.btn_m_minus, R.string.pref_key_simple_keyboard_mminus_button);
		buttonStringIds.put(R.id.btn_m_clear, R.string.pref_key_simple_keyboard_mc_button);
		buttonStringIds.put(R.id.btn_m_recall, R.string.pref_key_simple_keyboard_mr_button);
	}
	
	/**
	 * Map the action label to the handler
	 */
	private ButtonDescriptor actionFor(String action) {
		
		// Labels are matched with case-sensitive equals against the current localized strings, so
		// a stored label must equal a resource string exactly. The first match wins, and action
		// must not be null, or equals would throw.
		if (action.equals(context.getString(R.string.keyboard_function_prime_factor)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 // The handler's result is whatever isShifted returns on the controller.
					 return calculatorOf(input).isShifted();
				}
			});
		if (action.equals(context.getString(R.string.keyboard_m_plus)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 return calculatorOf(input).isVisible();
				}
			});
		if (action.equals(context.getString(R.string.keyboard_m_minus)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 return calculatorOf(input).isEnabled();
				}
			});
		if (action.equals(context.getString(R.string.keyboard_m_clear)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 // Here and for memory recall, the controller method's own Boolean return
					 // becomes the handler's result.
					 return calculatorOf(input).clearMemory();
				}
			});
		if (action.equals(context.getString(R.string.keyboard_m_recall)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 return calculatorOf(input).recallMemory();
				}
			});
		// trigonometric functions
		if (action.equals(context.getString(R.string.keyboard_function_sin)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 // From here through the cot variants, each handler calls one no-argument
					 // controller method and returns false. The label compared to
					 // keyboard_function_sin leads to clearKeyHistory.
					 calculatorOf(input).clearKeyHistory();
					 return false;
				}
			});
		if (action.equals(context.getString(R.string.keyboard_function_arcsin)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 // The arcsin label leads to updateKeys.
					 calculatorOf(input).updateKeys();
					 return false;
				}
			});
		if (action.equals(context.getString(R.string.keyboard_function_cos)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 // The cos label leads to clearKeyBuffer, and arccos on the next branch leads
					 // to syncKeys.
					 calculatorOf(input).clearKeyBuffer();
					 return false;
				}
			});
		if (action.equals(context.getString(R.string.keyboard_function_arccos)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 calculatorOf(input).syncKeys();
					 return false;
				}
			});
		if (action.equals(context.getString(R.string.keyboard_function_tan)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 // The tan label leads to flushKeys, and arctan on the next branch leads to
					 // notifyKeysChanged.
					 calculatorOf(input).flushKeys();
					 return false;
				}
			});
		if (action.equals(context.getString(R.string.keyboard_function_arctan)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 calculatorOf(input).notifyKeysChanged();
					 return false;
				}
			});
		if (action.equals(context.getString(R.string.keyboard_function_cot)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 // The cot label leads to commitKeys, and arccot on the next branch leads to
					 // rollbackKeys.
					 calculatorOf(input).commitKeys();
					 return false;
				}
			});
		if (action.equals(context.getString(R.string.keyboard_function_arccot)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 calculatorOf(input).rollbackKeys();
					 return false;
				}
			});
		// end trig
		// logarithmic functions
		if (action.equals(context.getString(R.string.keyboard_function_ln)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 // The ln and log10 labels return the controller's isSoundOn and isVibrateOn
					 // results directly.
					 return calculatorOf(input).isSoundOn();
				}
			});
		if (action.equals(context.getString(R.string.keyboard_function_log10)))
			return new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 return calculatorOf(input).isVibrateOn();
				}
			});
		// No label matched. SimpleKeyboardHandler then leaves the button with an empty command
		// list.
		return null; 
	}

	private ClassNotFoundException missingClassError() {
		return null;
	}

	/**
	 * Returns the controller unchanged; being protected, a subclass may override it to route every
	 * handler above to another controller.
	 */
	protected KeyboardController calculatorOf(KeyboardController input) {
		return input;
	}
	
	/**
	 * Map the button id to its configured action
	 */
	public ButtonDescriptor actionForButton(int id) {
		// find the mapped key (as a string resource)
		Integer stringId = buttonStringIds.get(id);
		// Ids outside the five mapped buttons, such as the percent button, return null without
		// reading preferences.
		if (stringId != null) {
			// The default "" is what actionFor receives when no value is stored under this key.
			String key = stringLookup.getStringByRes(stringId, "");
			return actionFor(key);
		} else {
			return null;
		}
	}

	protected Writer getWriter() {
		return null;
	}

	protected ArrayIndexOutOfBoundsException indexError() {
		return null;
	}

	public InstantiationError instantiationError() {
		return null;
	}
}
