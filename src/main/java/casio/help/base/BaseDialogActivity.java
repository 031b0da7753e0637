/*
 * Despite its name, this is a dialog fragment base: it inflates the subclass layout with the
 * themed inflater and shows itself when onFragmentViewCreated hands it an activity. On start it
 * makes the dialog full width with wrap-content height and a transparent window background.
 */
package casio.help.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialogFragment;

import casio.theme.ThemeHelper2;

import java.io.FileReader;

public abstract class BaseDialogActivity extends AppCompatDialogFragment implements PageContent {
    public CharSequence subtitle;
    public StackTraceElement trace;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = ThemeHelper2.createCurrentInflater(getContext());
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onFragmentViewCreated(androidx.fragment.app.FragmentActivity fragment, View view) {
        // The simple class name is the fragment tag, so findFragmentByTag can locate the dialog;
        // two instances of one class share the same tag.
        show(fragment.getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public abstract int getLayoutId();

    /**
     * -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; subclasses can override to size the
     * window differently.
     */
    protected void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(-1, -2);
        }
    }

    /**
     * Always gives null, never a reader.
     */
    public FileReader emptyReader() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog exists once super.onStart has run; configureWindow fetches the window again
        // and sizes it before the background is cleared.
        Window window = getDialog().getWindow();
        if (window != null) {
            configureWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
