/*
 * Package-private holder of a single private FileOutputStream field, initially null.
 */
package casio.camera.util;

import java.io.FileOutputStream;

class StreamHolder {

    private FileOutputStream stream;
}
