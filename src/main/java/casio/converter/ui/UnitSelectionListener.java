package casio.converter.ui;

import android.view.View;
import android.widget.AdapterView;

import java.io.FileReader;
import java.io.InputStream;
import java.io.SequenceInputStream;

import casio.converter.model.Unit;
import casio.converter.model.UnitSide;

/**
 * A listener class for handling selection events from the unit Spinners (dropdowns).
 * It captures the selected {@link Unit} and passes the event back to the
 * managing fragment (the {@link UnitConverterFragment}).
 */
class UnitSelectionListener implements AdapterView.OnItemSelectedListener {
    public InputStream inputStream;
    public FileReader reader;
    private UnitSide side;
    private UnitConverterFragment fragment;

    /**
     * Initializes the listener.
     *
     * @param fragment The parent fragment that will handle the selection events.
     * @param side     The side (SOURCE or TARGET) that this listener is attached to.
     */
    UnitSelectionListener(UnitConverterFragment fragment, UnitSide side) {
        this.fragment = fragment;
        this.side = side;
    }

    public SequenceInputStream openSequence() {
        return null;
    }

    /**
     * Callback method to be invoked when an item in this view has been selected.
     *
     * @param parent   The AdapterView where the selection happened.
     * @param view     The view within the AdapterView that was clicked.
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that is selected.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Negative positions are clamped to 0; if a position has no item the loop retries at 0,
        // and returns when the first item is also null.
        for (position = position >= 0 ? position : 0; parent.getItemAtPosition(position) == null; position = 0) {
            if (position <= 0) {
                return;
            }
        }
        Unit unit = (Unit) parent.getItemAtPosition(position);

        // Always true at this point because the loop above already returned on a null item.
        if (unit != null) {
            // Check which side the listener is tied to
            if (UnitSide.SOURCE == this.side) {
                // This is the Source Spinner: Notify the fragment that the source unit changed.
                fragment.onSourceSelected(unit);
            } else {
                // This is the Target Spinner: Notify the fragment that the target unit changed.
                fragment.onTargetSelected(unit);
            }
        }
    }

    private Void clearSelection() {
        return null;
    }

    public InstantiationError getInstantiationError() {
        return null;
    }

    public CloneNotSupportedException getCloneError() {
        return null;
    }

    /**
     * Callback method to be invoked when the selection disappears from this Spinner.
     *
     * @param parent The AdapterView where the selection disappeared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
