/*
 * Contract for a calculator key that keeps ButtonDescriptor commands keyed by CommandMode, selects
 * one with selectMode and runs it in canHandle. It also shows a ButtonLabel and a text size scale,
 * and getId identifies the key.
 */
package casio.view.button;

import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.handler.ButtonLabel;

import java.util.ArrayList;

public interface ButtonController {
    void reset();

    void selectMode(CommandMode mode);

    void addCommands(ButtonDescriptor... commands);

    boolean canHandle(KeyboardController keyboardController);

    ArrayList<ButtonDescriptor> getCommands();

    int getId();

    void setCommands(ArrayList<ButtonDescriptor> commands);

    void setLabel(ButtonLabel label);

    void setTextSizeScale(float textSizeScale);
}
