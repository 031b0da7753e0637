/*
 * Abstract base with a public LinkageError and a transient InvalidKeyException, which Java
 * serialization skips. Both methods return null, and createRecoveryError is synchronized, so it
 * locks on the instance.
 */
package casio.view;

import casio.expression.ExpressionList;

import java.security.DigestOutputStream;
import java.security.InvalidKeyException;
import java.security.ProviderException;
import java.security.UnrecoverableEntryException;
import java.time.ZoneId;

abstract class ProviderHolder {
    public LinkageError linkError;
    transient InvalidKeyException keyError;

    private ProviderException resolveProvider(ExpressionList entry, ZoneId function) {
        return null;
    }

    synchronized UnrecoverableEntryException createRecoveryError(DigestOutputStream code, Iterable response) {
        return null;
    }
}
