/*
 * Saves a bitmap as PNG, creating missing parent folders first and closing the stream in every
 * case.
 */
package casio.convert;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap to a PNG file.
 */
public class BitmapSaver {

    /**
     * Creates the parent folder when needed.
     *
     * @return true when the whole image was written
     */
    public boolean save(File file, Bitmap bitmap) {
        File parent = file.getParentFile();
        // A parent that is null or already exists skips mkdirs; a failed mkdirs returns false
        // before any file is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(file));
            // The result of compress becomes the return value, so a false from it reports a failed
            // write.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (output != null) {
                try {
                    // An error while closing is ignored, so it does not change the result already
                    // chosen.
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
