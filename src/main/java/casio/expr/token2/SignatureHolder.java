package casio.expr.token2;

import java.security.Signature;

/**
 * Class that holds a Signature.
 */
final class SignatureHolder {
    /**
     * The field is transient, so Java serialization skips it.
     */
    transient Signature signature;
}
