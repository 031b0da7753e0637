/*
 * Computes screen rectangles for one of four shared focus-area instances. layout offsets the
 * instance's x and y by a minimum corner. It then builds squares of side centerSize, each
 * stretched by angle in a direction chosen by which constant this is, plus a square of side
 * maxSize for the center bounds. Results go into public fields that each layout call overwrites.
 */
package casio.camera.geometry;

import android.graphics.RectF;

import java.nio.ReadOnlyBufferException;

public class FocusArea {

    /**
     * Shared mutable singletons compared by identity in layout. Any other instance takes the same
     * branches as RIGHT, extending left and up.
     */
    public static final FocusArea
            CENTER = new FocusArea(),
            LEFT = new FocusArea(),
            TOP = new FocusArea(),
            RIGHT = new FocusArea();

    /**
     * Offsets from the layout origin; they default to 0 and are set from outside.
     */
    public int x, y;

    public int centerX;
    public int centerY;

    public RectF topBounds;
    public RectF leftBounds;
    public RectF centerBounds;

    protected ReadOnlyBufferException createReadOnlyError() {
        return null;
    }

    /**
     * Half sizes use integer division, so an odd centerSize loses one pixel. Example for CENTER
     * with minX 100, minY 200, x 10, y 20, centerSize 40 and angle 30: the center is (110, 220)
     * and leftBounds is (90, 200, 160, 240).
     */
    public void layout(int minX, int minY, int centerSize, int angle, int maxSize) {
        this.centerX = minX + x;
        this.centerY = minY + y;
        // The extension goes right for CENTER and LEFT, otherwise left
        if(this == CENTER || this == LEFT)
            this.leftBounds = new RectF(
                    centerX - centerSize/2,
                    centerY - centerSize/2,
                    centerX + centerSize/2 + angle,
                    centerY + centerSize/2);
        else
            this.leftBounds = new RectF(
                    centerX - centerSize/2 - angle,
                    centerY - centerSize/2,
                    centerX + centerSize/2,
                    centerY + centerSize/2);
        // The extension goes down for CENTER and TOP, otherwise up
        if(this == CENTER || this == TOP)
            this.topBounds = new RectF(
                    centerX - centerSize/2,
                    centerY - centerSize/2,
                    centerX + centerSize/2,
                    centerY + centerSize/2 + angle);
        else
            this.topBounds = new RectF(
                    centerX - centerSize/2,
                    centerY - centerSize/2 - angle,
                    centerX + centerSize/2,
                    centerY + centerSize/2);
        // Square of side maxSize around the center, independent of angle; with maxSize 80 and the
        // center above it is (70, 180, 150, 260).
        this.centerBounds = new RectF(
                centerX - maxSize/2,
                centerY - maxSize/2,
                centerX + maxSize/2,
                centerY + maxSize/2);
    }

    private VirtualMachineError createVirtualError() {
        return null;
    }
}
