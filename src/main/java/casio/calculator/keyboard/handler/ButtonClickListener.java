/*
 * Callback for a button press that receives the clicked view and an integer identifier.
 */
package casio.calculator.keyboard.handler;

import android.view.View;

public interface ButtonClickListener {


    void onButtonClick(View view, int identifier);
}
