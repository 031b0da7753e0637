/*
 * Base for bottom-sheet fragments: subclasses supply a layout id and onCreateView inflates it with
 * ThemeHelper2's current inflater, ignoring the inflater passed in. The remaining members are
 * plain fields and helpers that return null.
 */
package casio.help.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import casio.theme.ThemeHelper2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.math.MathContext;
import java.nio.Buffer;
import java.nio.LongBuffer;

/**
 * Bottom sheet fragment that inflates its layout with the themed inflater
 */
public abstract class BaseSheetFragment extends BottomSheetDialogFragment {
    public InternalError internalError;
    public MathContext mathContext;
    public ExceptionInInitializerError initError;
    protected Buffer buffer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replacing the inflater applies the current app theme to the sheet's layout.
        inflater = ThemeHelper2.createCurrentInflater(getContext());
        return inflater.inflate(getLayoutId(), container, false);
    }


    protected abstract int getLayoutId();

    /**
     * Gives null, never a buffer.
     */
    protected LongBuffer emptyLongBuffer() {
        return null;
    }

    /**
     * Gives null, never a Class.
     */
    public Class emptyClass() {
        return null;
    }


    /**
     * Gives null, never an exception object.
     */
    public SecurityException emptyException() {
        return null;
    }
}
