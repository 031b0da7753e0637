/*
 * Subclass of ComputeDisplayFragment that keeps the parent's storage keys and display logic.
 * newComplexInstance builds it with empty arguments, and createFormatter returns null.
 */
package casio.calculator.fragment;

import android.os.Bundle;

public class ComplexDisplayFragment extends ComputeDisplayFragment {
    public static final String TAG4 = "ComplexDisplayFragment";
    private StringBuilder builder;

    public ComplexDisplayFragment() {}

    public static ComplexDisplayFragment newComplexInstance() {
        Bundle args = new Bundle();

        ComplexDisplayFragment fragment = new ComplexDisplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected NumberFormatException createFormatter() {
        return null;
    }
}
