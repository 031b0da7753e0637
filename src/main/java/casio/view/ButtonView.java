/*
 * Contract for a button that takes an int state, resets, and exposes its View.
 */
package casio.view;

import android.view.View;

public interface ButtonView {
     void setState(int state);
     void reset();
     View getView();
}
