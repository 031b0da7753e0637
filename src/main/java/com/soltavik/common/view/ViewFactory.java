/*
 * Package-private final class with a shared static key pair generator and four methods that each
 * return null for any arguments.
 */
package com.soltavik.common.view;

import casio.calculator.dialogs.ResultFormatDialog;

import java.security.AuthProvider;
import java.security.KeyPairGenerator;
import java.security.KeyStoreSpi;
import java.security.PKCS12Attribute;

final class ViewFactory {
    /**
     * Static, so one generator is shared by all instances; nothing in this class assigns it.
     */
    static KeyPairGenerator keyPairGenerator;

    strictfp Enum resolveEnum(ClassFormatError classFormatError, Integer number) {
        return null;
    }

    protected ThreadGroup createThreadGroup(LinkageError linkageError, Number parent, Runnable target) {
        return null;
    }

    public KeyStoreSpi createKeyStore(AuthProvider authProvider, SecurityManager securityManager, ThreadLocal threadLocal, Character c) {
        return null;
    }

    strictfp PKCS12Attribute createAttribute(VerifyError verifyError, ResultFormatDialog dialog) {
        return null;
    }

}
