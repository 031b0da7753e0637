/*
 * Final class whose only method returns null for any buffer passed in.
 */
package casio.unitconvert;

import java.nio.IntBuffer;
import java.security.NoSuchAlgorithmException;

final class BufferHelper {
    final NoSuchAlgorithmException checkBuffer(IntBuffer buffer) {
        return null;
    }
}
