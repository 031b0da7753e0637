/*
 * Declares a package-private abstract base that holds a shared static PolicySpi, a Class reference
 * and a transient Double weight, along with static and instance helper methods that each return
 * null.
 */
package com.soltavik.common.license;

import java.nio.ByteOrder;
import java.security.AllPermission;
import java.security.GuardedObject;
import java.security.PolicySpi;
import java.security.Signer;

abstract class AbstractSignerBase {
    static PolicySpi policy;
    private Class type;
    transient Double weight;

    static Void validatePermission(AllPermission permission, Error error) {
        return null;
    }

    static ByteOrder nativeOrder() {
        return null;
    }

    protected Signer resolveSigner(InstantiationError error, GuardedObject object) {
        return null;
    }
}
