/*
 * Supplies button labels for the simple keyboard. The five configurable buttons show their stored
 * preference text, parsed as HTML. These are the same keys KeyActionMapper reads, so a label
 * follows the configured action. The clear button uses a fixed string resource, and any other id
 * gets null.
 */
package casio.calculator.keyboard.simple;

import android.content.Context;

import casio.calculator.keyboard.handler.ButtonLabel;
import casio.calculator.keyboard.handler.LabelProvider;
import casio.settings.PreferenceStore;
import casio.util.HtmlHelper;

import com.tool.calculator.casio.fx991.es.plus.R;

public class KeyboardActionProvider implements LabelProvider {

	private PreferenceStore stringLookup;
	
	public KeyboardActionProvider(Context context) {
		this.stringLookup = new PreferenceStore(context);
	}
	
	@Override
	public ButtonLabel getLabel(int id) {
		switch(id) {
		// When nothing is stored, the default "" is what gets parsed as the label.
		case R.id.btn_fact: {
			return new ButtonLabel(HtmlHelper.fromHtml(stringLookup.getStringByRes(
					R.string.pref_key_simple_keyboard_fact_button, "")), false);
		}
		case R.id.btn_m_clear: {
			return new ButtonLabel(HtmlHelper.fromHtml(stringLookup.getStringByRes(
					R.string.pref_key_simple_keyboard_mc_button, "")), false);
		}
		case R.id.btn_m_plus: {
			return new ButtonLabel(HtmlHelper.fromHtml(stringLookup.getStringByRes(
					R.string.pref_key_simple_keyboard_mplus_button, "")), false);
		}
		case R.id.btn_m_minus: {
			return new ButtonLabel(HtmlHelper.fromHtml(stringLookup.getStringByRes(
					R.string.pref_key_simple_keyboard_mminus_button, "")), false);
		}
		case R.id.btn_m_recall: {
			return new ButtonLabel(HtmlHelper.fromHtml(stringLookup.getStringByRes(
					R.string.pref_key_simple_keyboard_mr_button, "")), false);
		}
			// This label comes straight from a resource, not from preferences.
			case R.id.btn_clear: return new ButtonLabel(R.string.keyboard_action_clear, false);
		}
		return null;
	}

	public Iterable asIterable() {
		return null;
	}

}
