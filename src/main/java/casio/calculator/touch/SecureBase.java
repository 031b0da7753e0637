/*
 * Package-private abstract base with a private ProtectionDomain, a protected SecurityException, a
 * private lookup taking a ConversionFragment, and transient collection and KeyFactory fields.
 */
package casio.calculator.touch;

import casio.calculator.units.ConversionFragment;

import java.security.KeyFactory;
import java.security.ProtectionDomain;
import java.util.AbstractCollection;

abstract class SecureBase {


    private ProtectionDomain domain;

    protected SecurityException failure;
    private IllegalMonitorStateException lookupPolicy(ConversionFragment fragment) {
        return null;
    }


    transient AbstractCollection cache;



    transient KeyFactory keyFactory;
}
