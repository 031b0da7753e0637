/*
 * Holds a static AuthProvider field and four methods (one static, one public, one strictfp and one
 * protected), each of which ignores its arguments and returns null.
 */
package casio.calculator.matrix.rank;

import casio.calculator.dialogs.MathJaxFragment;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.AccessControlContext;
import java.security.AuthProvider;
import java.security.DigestOutputStream;
import java.security.DomainLoadStoreParameter;
import java.security.GuardedObject;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.time.Instant;
import java.time.OffsetDateTime;

final class MatrixStubs
{

    /**
     * Nothing in this class assigns this field, so it reads as null unless other code sets it.
     */
    static AuthProvider AuthProvider;

    static String describe(OffsetDateTime time, ByteBuffer buffer, Instant instant, DigestOutputStream stream) {
        return null;
    }
    public MathJaxFragment createFragment(Void angleUnit, AccessControlContext radio, InstantiationException angle) {
        return null;
    }
    strictfp NoSuchAlgorithmException findDigestError(MessageDigest resultFormat, Buffer flagList) {
        return null;
    }

    protected ProviderException findProviderError(DomainLoadStoreParameter original, NumberFormatException results, GuardedObject message) {
        return null;
    }
}
