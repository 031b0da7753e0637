/*
 * Renders the formula shown in a FormulaDisplayView into a PNG and returns a content Uri for it.
 * Up to three theme drawables are stacked as the background. The largest padding any of them
 * declares on each side is merged into one rectangle, and together with the view's own padding
 * that rectangle sizes the bitmap and offsets the formula. The image is saved as images/tmp.png
 * under the app files directory and exposed through FileProvider, and every failure leaves as
 * IncompleteExpressionException.
 */
package casio.convert;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import casio.engine.display.formula.view.FormulaView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaDisplayView;

import java.io.BufferedOutputStream;
import java.io.CharConversionException;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class FormulaImageConverter implements Converter<FormulaDisplayView, Uri> {
    private BufferedOutputStream output;
    protected Exception ioError;
    protected IllegalThreadStateException renderError;
    protected ClassNotFoundException parseError;

    @Override
    public Uri convert(FormulaDisplayView fxDisplayView) {
        try {
            // Starts at zero on every side so a theme with no drawables adds no border;
            // mergePadding only ever raises a side.
            Rect maxPadding = new Rect(0, 0, 0, 0);
            FormulaView formulaView = fxDisplayView.getFormulaView();
            // With no formula view, control skips to the Empty input throw; the catch below also
            // catches that exception and wraps its full message in a new one.
            if (formulaView != null) {
                Context context = fxDisplayView.getContext();
                // The attributes are read by index 0, 1 and 2 below, and that order is also the
                // draw order, so the screen foreground ends up on top.
                int[] styleResource = new int[]{R.attr.mainBackground, R.attr.screenBackground, R.attr.screenForeground};

                Drawable background;
                int attrs;
                TypedArray themeAttrs = context.getTheme().obtainStyledAttributes(styleResource);
                // -1 is the fallback when the attribute isn't set, and it skips that layer.
                attrs = themeAttrs.getResourceId(0, -1);

                ArrayList<Drawable> drawables = new ArrayList<>();

                if (attrs != -1) {
                    background = ContextCompat.getDrawable(context, attrs);
                    if (background != null) {
                        drawables.add(background);
                        Rect padding = new Rect();
                        background.getPadding(padding);
                        mergePadding(maxPadding, padding);
                    }
                }

                attrs = themeAttrs.getResourceId(1, -1);
                if (attrs != -1) {
                    background = ContextCompat.getDrawable(context, attrs);
                    if (background != null) {
                        drawables.add(background);
                        Rect padding = new Rect();
                        background.getPadding(padding);
                        mergePadding(maxPadding, padding);
                    }
                }

                attrs = themeAttrs.getResourceId(2, -1);
                if (attrs != -1) {
                    background = ContextCompat.getDrawable(context, attrs);
                    if (background != null) {
                        drawables.add(background);
                        Rect padding = new Rect();
                        background.getPadding(padding);
                        mergePadding(maxPadding, padding);
                    }
                }
                // Recycled only after the last getResourceId read, since a recycled TypedArray
                // must not be used again.
                themeAttrs.recycle();

                // Example: merged left 12 and right 10, formula width 200 and view padding 4 on
                // each side give 12 + 10 + 200 + 4 + 4 = 230 pixels; height is built the same way.
                int imageWidth = maxPadding.left + maxPadding.right + formulaView.getFormulaWidth() + fxDisplayView.getPaddingLeft() + fxDisplayView.getPaddingRight();
                int imageHeight = maxPadding.top + maxPadding.bottom + formulaView.getFormulaHeight() + fxDisplayView.getPaddingTop() + fxDisplayView.getPaddingBottom();
                // A zero width or height makes createBitmap throw, which the catch turns into
                // IncompleteExpressionException.
                Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                for (Drawable drawable : drawables) {
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    drawable.draw(canvas);
                }
                /*translate to view port, separate this with background*/
                canvas.save();
                // Moves the origin past the merged padding and the view padding so the formula
                // sits inside the frame; save and restore keep this shift away from any later
                // drawing.
                canvas.translate(maxPadding.left + fxDisplayView.getPaddingLeft(), maxPadding.top + fxDisplayView.getPaddingTop());
                formulaView.draw(canvas);
                canvas.restore();
                File appFilesDir = new File(context.getFilesDir(), "images");
                // A fixed file name means each call overwrites the image written by the previous
                // one.
                File outputFile = new File(appFilesDir, "tmp.png");
                BitmapSaver bitmapSaver = new BitmapSaver();
                boolean saved = bitmapSaver.save(outputFile, bitmap);
                bitmap.recycle();
                if (saved) {
                    // The authority, package name plus .fileprovider, must match a provider
                    // declared in the manifest, or getUriForFile throws.
                    return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", outputFile);
                } else {
                    throw new IncompleteExpressionException("Can not write to file");
                }
            }
            throw new IncompleteExpressionException("Empty input");
        } catch (Exception e) {
            throw new IncompleteExpressionException(e.getMessage());
        }
    }

    protected FileNotFoundException fileError() {
       return null;
    }

    private CharConversionException charError() {
        return null;
    }

    /**
     * Raises each side of original in place to the larger of its value and the one in padding;
     * padding itself is left unchanged.
     */
    private void mergePadding(Rect original, Rect padding) {
        original.left = Math.max(original.left, padding.left);
        original.right = Math.max(original.right, padding.right);
        original.top = Math.max(original.top, padding.top);
        original.bottom = Math.max(original.bottom, padding.bottom);
    }

    protected LongBuffer createLongBuffer() {
        return null;
    }

    protected ShortBuffer createShortBuffer() {
        return null;
    }
}
