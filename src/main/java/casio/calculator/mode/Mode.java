/*
 * Declares what every calculator mode provides: a unique key, help references and a title and
 * description resolved through a Context.
 */
package casio.calculator.mode;

import android.content.Context;

import java.io.Serializable;

public interface Mode extends Serializable {
    String getKey();
    int getHelpId();
    String getHelpPath();
    CharSequence getDescription(Context context);
    CharSequence getTitle(Context context);
}
