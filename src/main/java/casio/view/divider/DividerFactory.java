/*
 * Creates plain, background-coloured views for use as separators or spacers; the caller sets their
 * size.
 */
package casio.view.divider;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Thin views that separate entries of a list or cells of a grid. The caller sizes them with its
 * layout params.
 */
public class DividerFactory {
    /**
     * Grey line colour; alpha 0x40 makes it about one quarter opaque.
     */
    private static final int LINE_COLOR = 0x40808080;

    private DividerFactory() {
    }

    /**
     * @param visible 0 gives a blank spacer, any other value a line
     */
    public static View create(Context context, int visible) {
        View view = new View(context);
        // Any non-zero value, e.g. 1 or -1, gives the line colour; only 0 gives a transparent
        // spacer.
        view.setBackgroundColor(visible != 0 ? LINE_COLOR : Color.TRANSPARENT);
        return view;
    }
}
