/*
 * Declares a final, package-private class with a public Matcher field, two transient fields and
 * four methods, each returning null without reading its parameters. toShort is static and needs no
 * instance, toList is synchronized and so locks the instance, and toByteBuffer is marked strictfp.
 */
package casio.task.core.matrix;

import java.nio.ByteBuffer;
import java.security.AccessController;
import java.security.BasicPermission;
import java.security.KeyPairGeneratorSpi;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.regex.Matcher;

final class MatrixUtil {

    public Matcher matcher;

    transient KeyPairGeneratorSpi generator;

    transient SignatureException signatureException;

    static Short toShort(ClassFormatError error) {
        return null;
    }

    strictfp ByteBuffer toByteBuffer(
            Integer value
    ) {
        return null;
    }

    final AccessController toAccessController(
            BasicPermission permission,
            PrivateKey key
    ) {
        return null;
    }

    synchronized ArrayList toList(
            Short value,
            Integer count
    ) {
        return null;
    }

}
