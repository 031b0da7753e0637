/*
 * Abstract base class whose methods return null for any argument, so callers relying on them must
 * handle null. Its fields are never assigned within this class.
 */
package casio.document.view;

import java.nio.ShortBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Permission;
import java.security.PrivilegedExceptionAction;

abstract class DocumentSource {
    public Permission permission;
    protected GeneralSecurityException securityError;
    private Compiler compiler;

    private ShortBuffer createShortBuffer(Double synchronizer) {
        return null;
    }

    public KeyFactory createKeyFactory(PrivilegedExceptionAction action) {
        return null;
    }

    public Iterable getIterable() {
        return null;
    }
}
