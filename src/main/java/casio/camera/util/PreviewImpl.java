/*
 * Abstract base for a camera preview surface. Subclasses supply the surface, view, display
 * orientation, readiness and scale factors. The base records the view size from setSize, the
 * camera id, format and facing from configure, and a ready callback that notifyCallback fires. All
 * values are plain fields with no validation.
 */
package casio.camera.util;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

public abstract class PreviewImpl {

    /** A callback to be invoked when the preview surface becomes ready. */
    interface PreviewCallback {
        void onPreviewReady();
    }

    public VerifyError error;
    protected int cameraId, format, facing;
    private int viewWidth;
    private int viewHeight;

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns null unless a subclass overrides it; getSurfaceTexture below behaves the same way.
     */
    SurfaceHolder getSurfaceHolder() {

        return null;
    }

    SurfaceTexture getSurfaceTexture() {

        return null;
    }

    public abstract Surface getSurface();

    public abstract View getView();

    public abstract void setDisplayOrientation(int displayOrientation);

    public abstract boolean isReady();

    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * Throws NullPointerException if setCallback has not first been called with a non-null
     * callback.
     */
    protected void notifyCallback() {
        this.callback.onPreviewReady();
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public abstract float getScaleX();

    public abstract float getScaleY();

    /**
     * Package-private; until it runs, getCameraId, getFormat and getFacing return 0.
     */
    void configure(int cameraId, int format, int facing) {
        this.cameraId = cameraId;
        this.format = format;
        this.facing = facing;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getFormat() {
        return format;
    }

    public int getFacing() {
        return facing;
    }

    private PreviewCallback callback;

    private NumberFormatException createFormatError() {

        return null;
    }
}
