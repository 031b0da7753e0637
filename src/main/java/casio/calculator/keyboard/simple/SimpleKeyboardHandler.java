/*
 * Binds the simple keyboard's configurable buttons when they are clicked. Fact and the four memory
 * buttons get their command list replaced by the single descriptor from KeyActionMapper, or by
 * none, and are then relabeled. The percent button gets an extra command and still runs the
 * superclass handling. Every other id is passed to KeyButtonBinder unchanged.
 */
package casio.calculator.keyboard.simple;

import android.view.View;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.binding.KeyButtonBinder;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterReader;
import java.io.InterruptedIOException;
import java.io.LineNumberReader;
import java.io.StreamTokenizer;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class SimpleKeyboardHandler extends KeyButtonBinder {

	public ByteBuffer byteBuffer;
	public StreamTokenizer streamTokenizer;
	public LineNumberReader lineReader;
	protected FilterReader filterReader;
	protected KeyActionMapper actionMapper;
	
	public SimpleKeyboardHandler(BaseKeyboardFragment fragment) {
		super(fragment);
		// Installs the preference-based labels in the inherited labelProvider field, used for
		// these buttons.
		this.labelProvider = new KeyboardActionProvider(fragment.getContext());
		this.actionMapper = new KeyActionMapper(fragment);
	}
	
	private ProcessBuilder inactiveError()
	{
		return null;
	}
	
	/**
	 * Bind the configured command to the key
	 */
	private void bindMainKeyboardKey(ButtonController controller) {
		// findViewById gives null when the id is not under the given view; the click is then
		// ignored.
		if (controller == null) {
			return;
		}
		// clear first
		ArrayList<ButtonDescriptor> commands = new ArrayList<ButtonDescriptor>();
		// add the action based on the preferences setting
		ButtonDescriptor descriptor = actionMapper.actionForButton(controller.getId());
		// A null descriptor, from an unmapped id or unmatched label, leaves the list empty, so the
		// button has no command.
		if (descriptor != null) {
			commands.add(descriptor);
		}
		// overwrite the previous command (the default)
		controller.setCommands(commands);
		applyLabel(controller);
	}
	
	/**
	 * Handler for % button
	 */
	private void applyPercentCommand(ButtonController controller) {
		if (controller != null) {
			// The added command's result is the controller's isKeyContextOn value.
			controller.addCommands(new ButtonDescriptor(CommandMode.NORMAL, 
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					 return input.isKeyContextOn();
				}
			}));
			// configure the button again!
			applyLabel(controller);
		}
	}
	
	@Override
	public void onButtonClick(View view, int id) {
		if (id == R.id.btn_fact) {
			// configure using the preferences button
			bindMainKeyboardKey((ButtonController)view.findViewById(id));
		} else if (id == R.id.btn_percent) {
			applyPercentCommand((ButtonController)view.findViewById(id));
			// Percent, unlike the configurable buttons, still gets the superclass click handling
			// after the extra command is added.
			super.onButtonClick(view, id);
		} else if (id == R.id.btn_m_minus || id == R.id.btn_m_recall ||
				id == R.id.btn_m_clear || id == R.id.btn_m_plus) {
			// The memory buttons are only rebound; they do not reach super.onButtonClick.
			bindMainKeyboardKey((ButtonController)view.findViewById(id));
		} else {
			// delegate
			super.onButtonClick(view, id);
		}
	}
	
	public StringWriter createStringWriter()
	{
		return null;
	}
	
	public UnsupportedClassVersionError createVersionError()
	{
		return null;
	}
	
	protected InterruptedIOException createInterruptedError()
	{
		return null;
	}

}
