/*
 * Callback contract on top of KeyboardController for a keypad-driven expression editor: lettered
 * button and touch handlers that receive the pressed View, opening and closing the editor, showing
 * and hiding the second menu, adding and removing FunctionExpression items, undo and redo with a
 * canUndo2 query, clearing, and saving, loading, resetting and refreshing state and view.
 */
package ti84.editor;

import android.view.View;

import casio.calculator.keyboard.KeyboardController;
import casio.engine.token.variable.FunctionExpression;

public interface KeypadListener extends KeyboardController {

    void onButtonA(View view);

    void onButtonB(View view);

    void onButtonC(View view);

    void onButtonD(View view);

    void onButtonE(View view);

    void addExpression(FunctionExpression exp);

    boolean isActive();

    void showMenu2();

    void hideMenu2();

    void openEditor();

    void closeEditor();

    boolean canUndo2();

    void undo();

    void redo();

    void clearAll();

    void removeExpression(FunctionExpression exp);

    void saveState();

    void loadState();

    void resetState();

    void refreshView();

    void onButtonS(View view);

    void onButtonT(View view);

    boolean onTouchU(View view);

    boolean onTouchV(View view);

    void onButtonW(View view);

    void onButtonX(View view);

    void onButtonY(View view);

    void onButtonZ(View view);
}
