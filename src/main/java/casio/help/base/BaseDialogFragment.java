/*
 * Base for themed dialog fragments such as FunctionsDialog: subclasses supply a layout id, and the
 * layout is inflated with ThemeHelper2's current inflater. onFragmentViewCreated shows the dialog
 * in the given activity under its class name. onStart only makes the window background
 * transparent; configureWindow, which sets wrap-content in both directions, is not called here, so
 * that size applies only when a subclass calls it.
 */
package casio.help.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;

import casio.theme.ThemeHelper2;

import java.io.CharConversionException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Create a dialog fragment and inherit this to show dialog
 */

public abstract class BaseDialogFragment extends AppCompatDialogFragment implements PageContent {
    public InterruptedException interruptError;
    public RoundingMode roundingMode;
    public String title;

    /**
     * Always gives null, never an exception object.
     */
    private SecurityException emptySecurityException() {

        return null;
    }

    private CharConversionException emptyConversionError() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The framework's inflater is replaced so the layout uses the current app theme.
        inflater = ThemeHelper2.createCurrentInflater(getContext());
        return inflater.inflate(getLayoutId(), container, false);
    }



    @Override
    public void onFragmentViewCreated(androidx.fragment.app.FragmentActivity fragment, View view) {
        // Tagged with the simple class name, so instances of one class share a tag.
        show(fragment.getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public abstract int getLayoutId();

    /**
     * Requires a created dialog; getDialog() is null before onCreateDialog has run.
     */
    protected void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            int width = WindowManager.LayoutParams.WRAP_CONTENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
        }
    }

    /**
     * Always gives null, never a BigDecimal.
     */
    protected BigDecimal emptyDecimal() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A transparent background lets the inflated layout's own shape and corners show around
        // the content.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
