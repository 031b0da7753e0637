/*
 * Maps a key code and its KeyEvent to an array of ints.
 */
package casio.calculator.keyboard.handler;

import android.view.KeyEvent;

public interface KeyMapper {
    int[] mapKey(int keyCode, KeyEvent event);
}
