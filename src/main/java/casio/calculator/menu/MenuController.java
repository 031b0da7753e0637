/*
 * Opens the bitwise popup menu for the programmer screen. showMenu themes the host activity and
 * inflates menu_base anchored to the pressed view. It then wires each popup to a new
 * BitMenuListener that inserts the chosen token into the presenter.
 */
package casio.calculator.menu;

import android.view.View;
import android.widget.PopupMenu;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.programmer.ProgrammerPresenter;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterOutputStream;
import java.io.ObjectStreamException;

public class MenuController {

    private final ProgrammerPresenter host;

    private final CalculatorContext context;

    public MenuController(ProgrammerPresenter host, CalculatorContext context) {
        this.host = host;
        this.context = context;
    }

    private FilterOutputStream createOutputStream() {
        return null;
    }

    protected NegativeArraySizeException createSizeError() {
        return null;
    }

    private Float createFloat() {
        return null;
    }

    public ObjectStreamException createStreamError() {
        return null;
    }


    public void showMenu(View v) {
        // The popup is built on a themed wrapper, so SmallPopupMenuStyle applies to this popup
        // without changing the activity theme.
        androidx.appcompat.view.ContextThemeWrapper wrapper = new androidx.appcompat.view.ContextThemeWrapper(context.getActivity(), R.style.SmallPopupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, v);
        popup.getMenuInflater().inflate(R.menu.menu_base, popup.getMenu());
        // A new listener is made on each call; every one of them forwards to the same presenter
        // passed to the constructor.
        popup.setOnMenuItemClickListener(new BitMenuListener(host));
        popup.show();
    }
}
