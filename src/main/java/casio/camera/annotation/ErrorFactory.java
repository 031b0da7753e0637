/*
 * Declares a public TypeNotPresentException field and a volatile AccessControlException field. It
 * also has two methods that return null for any arguments and hold no other state.
 */
package casio.camera.annotation;

import java.nio.ByteOrder;
import java.security.AccessControlException;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.OffsetTime;

final class ErrorFactory {

    public TypeNotPresentException typeError;
    volatile AccessControlException accessError;

    private InstantiationError createInstantiationError(OffsetTime arcBuff) {
        return null;
    }

    strictfp LocalDateTime createLocalDateTime(
            ReflectiveOperationException bloatModeVal, MessageDigest newMask,
             ByteOrder manager) {
        return null;
    }
}
