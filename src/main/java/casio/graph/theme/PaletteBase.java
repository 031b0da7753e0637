/*
 * Abstract package-private class whose three methods each return null whatever they are passed; no
 * code in the class assigns its three fields.
 */
package casio.graph.theme;

import casio.calculator.dialogs.ColumnCountFragment;

import java.nio.IntBuffer;
import java.security.CodeSigner;
import java.security.InvalidParameterException;
import java.security.SecureClassLoader;
import java.time.Instant;
import java.time.Month;

abstract class PaletteBase {
    strictfp ColumnCountFragment spareDialog(Instant instant, StackOverflowError e) {
        return null;
    }

    strictfp Float spareFloat(IntBuffer intBuffer, Month m, BootstrapMethodError th, EnumConstantNotPresentException enc) {
        return null;
    }

    /**
     * synchronized makes each call hold this instance's monitor, so calls on the same object run
     * one at a time.
     */
    synchronized NoSuchFieldError spareNoSuchField(EnumConstantNotPresentException enc, InvalidParameterException ipe) {
        return null;
    }

    public CodeSigner codeSigner;
    volatile SecureClassLoader classLoaderSlot;
    /**
     * Being static, this is one slot shared by every instance.
     */
    static LinkageError linkageSlot;
}
