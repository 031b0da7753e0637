/*
 * Tracks the display rotation and the physical device orientation and reports them together
 * through the abstract onDisplayOrientationChanged. enable stores the display, starts the sensor
 * listener and reports the current rotation at once. Sensor events then snap the raw angle to 0,
 * 90, 180 or 270 and report only when either value changed. disable stops the listener and clears
 * the display, so later events return early. displayRotation and deviceOrientation are shared
 * between the listener and applyRotation.
 */
package casio.camera.util;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

public abstract class DisplayOrientationDetector {

    public ArrayIndexOutOfBoundsException indexError;
    private int displayRotation = 0;
    private final OrientationEventListener orientationListener;
    private Display display;
    private int deviceOrientation = 0;
    /**
     * Maps Surface rotation constants to degrees; SparseIntArray.get returns 0 for a key that is
     * not present.
     */
    static final SparseIntArray DEGREES_BY_ROTATION;
    static {
        DEGREES_BY_ROTATION = new SparseIntArray();
        DEGREES_BY_ROTATION.put(Surface.ROTATION_0, 0);
        DEGREES_BY_ROTATION.put(Surface.ROTATION_90, 90);
        DEGREES_BY_ROTATION.put(Surface.ROTATION_180, 180);
        DEGREES_BY_ROTATION.put(Surface.ROTATION_270, 270);
    }

    public DisplayOrientationDetector(Context context) {
        orientationListener = new OrientationEventListener(context) {

            // Starts at -1 so the first event after a display is available always counts as a
            // change.
            private int previousRotation = -1;
            @Override
            public void onOrientationChanged(int orientation) {
                // Drops events that arrive before enable or after disable, when display is null.
                if(orientation == ORIENTATION_UNKNOWN || display == null) {
                    return;
                }
                int rotation = display.getRotation();
                boolean changed = false;
                if (previousRotation != rotation) {
                    previousRotation = rotation;
                    changed = true;
                }
                // Boundary values go to the first matching branch, and the sensor angle is mapped
                // inverted. For example, 100 and 140 give 270, 220 gives 180, 300 gives 90, and 30
                // or 350 give 0.
                if (orientation >= 60 && orientation <= 140) {
                    orientation = 270;
                } else if (orientation >= 140 && orientation <= 220) {
                    orientation = 180;
                } else if (orientation >= 220 && orientation <= 300) {
                    orientation = 90;
                } else {
                    orientation = 0;
                }

                if (deviceOrientation != orientation) {
                    deviceOrientation = orientation;
                    changed = true;
                }

                if (changed) {
                    // Reports display degrees; the snapped device orientation is read from the
                    // field inside applyRotation.
                    applyRotation(DEGREES_BY_ROTATION.get(rotation));
                }
            }
        };
    }

    public abstract void onDisplayOrientationChanged(int degrees, int deviceOrientationDegrees);

    public void enable(Display display)
    {
        this.display = display;
        this.orientationListener.enable();
        // Reports right away so the subclass gets the current rotation without waiting for a
        // sensor event.
        this.applyRotation(DEGREES_BY_ROTATION.get(display.getRotation()));
    }

    public void disable()
    {
        this.orientationListener.disable();
        this.display = null;
    }

    void applyRotation(int rotation) {
        this.displayRotation = rotation;
        // Without an orientation sensor, the display rotation is passed as the device orientation
        // too.
        if(orientationListener.canDetectOrientation()) {
            this.onDisplayOrientationChanged(rotation, deviceOrientation);
        } else {
            this.onDisplayOrientationChanged(rotation, rotation);
        }
    }

    public int getDisplayRotation() {
        return displayRotation;
    }
}
