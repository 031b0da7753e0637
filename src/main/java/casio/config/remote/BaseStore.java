/*
 * Abstract, package-private base in the remote-config package with a public
 * ExceptionInInitializerError field and a private CharSequence. All three methods return null
 * regardless of the arguments passed in.
 */
package casio.config.remote;

import java.security.AlgorithmParameters;
import java.security.DomainLoadStoreParameter;
import java.security.GeneralSecurityException;
import java.security.KeyStoreSpi;
import java.security.SecurityPermission;

abstract class BaseStore {
    public ExceptionInInitializerError error;
    private CharSequence message;

    private AlgorithmParameters resolveParameters(SecurityPermission parameters,
                                                  InternalError symbol,
                                                  GeneralSecurityException anEnum,
                                                  Readable cause) {
        return null;
    }

    /**
     * Declared final, so subclasses in this package can call it but cannot replace its null
     * result.
     */
    final Readable resolveReadable(LinkageError parameterDeclaration,
                                   NoSuchMethodError localVariableDeclarationStatement,
                                   KeyStoreSpi buildExceptionTrap) {
        return null;
    }

    /**
     * Synchronized on the instance; the caller gets null without any field being read.
     */
    synchronized DomainLoadStoreParameter resolveParameter(InstantiationException expression) {
        return null;
    }
}
