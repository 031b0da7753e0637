/*
 * Package-private abstract base holding a long buffer, a volatile float buffer and a volatile raw
 * list, plus three methods that each return null.
 */
package casio.e.e.f.token;

import casio.expression.ArrayExpression;
import casio.help.FunctionsDialog;

import java.nio.FloatBuffer;
import java.nio.LongBuffer;
import java.security.AccessControlContext;
import java.security.IdentityScope;
import java.security.KeyStoreSpi;
import java.security.PKCS12Attribute;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;

abstract class BaseTokenFactory {
    protected LongBuffer longBuffer;
    /**
     * Volatile, so a buffer assigned by one thread is seen by readers in others; inside
     * createKeyStore the parameter with the same name shadows this field.
     */
    volatile FloatBuffer floatBuffer;
    /**
     * Raw ArrayList, so elements come back as Object and need a cast.
     */
    volatile ArrayList items;

    protected KeyStoreSpi createKeyStore(AccessControlContext control,
                                         FloatBuffer floatBuffer) {
        return null;
    }

    final IdentityScope lookupScope(HashMap map, PublicKey publicKey,
                                    PKCS12Attribute pkcs12Attribute,
                                    Exception err) {
        return null;
    }

    public FunctionsDialog createToken(Signature signature,
                                       FunctionsDialog fun, Security security,
                                       ArrayExpression arr) {
        return null;
    }


}
