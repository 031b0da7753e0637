/*
 * Declares a final, package-private class holding three fields and four methods, each of which
 * returns null without reading its parameters. The cloneException field is volatile, so a write to
 * it becomes visible to other threads, while decimal is transient. signedObject is private, so
 * only code inside this class can call it.
 */
package casio.task.core.matrix;

import casio.calculator.matrix.MatrixSizePicker;

import java.math.BigDecimal;
import java.nio.IntBuffer;
import java.nio.MappedByteBuffer;
import java.security.AccessControlException;
import java.security.BasicPermission;
import java.security.Principal;
import java.security.SignedObject;
import java.util.HashMap;

final class ScratchHelper {

    transient BigDecimal decimal;

    volatile CloneNotSupportedException cloneException;

    private AccessControlException accessException;

    private SignedObject signedObject(

    ) {
        return null;
    }

    protected MatrixSizePicker toMatrixSizePicker(Object value) {
        return null;
    }

    strictfp StringBuilder buildString(
            BasicPermission permission,
            Principal principal,
            Error error
    ) {
        return null;
    }

    strictfp HashMap buildMap(
            MappedByteBuffer mappedBuffer,
            IntBuffer intBuffer,
            NullPointerException exception
    ) {
        return null;
    }

}
