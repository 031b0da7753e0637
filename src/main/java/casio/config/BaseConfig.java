/*
 * Declares an abstract, package-private base type holding a protected StringBuffer and public
 * Readable and FunctionsDialog fields. Each of its four methods returns null whatever its
 * arguments or the fields hold, so a non-null value can only come from a subclass override.
 */
package casio.config;

import casio.calculator.dialogs.DecimalFormatDialog;
import casio.help.FunctionsDialog;

import java.security.DomainCombiner;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGeneratorSpi;
import java.util.Stack;

abstract class BaseConfig {
    protected StringBuffer buffer;
    public Readable readable;
    public FunctionsDialog functionsDialog;

    protected DecimalFormatDialog getLoggingController() {
        return null;
    }

    /**
     * Synchronized on the instance, so a call waits for any other synchronized call on the same
     * object to finish; the result is still null.
     */
    synchronized InvalidKeyException requestToken(KeyPairGeneratorSpi keyPairGeneratorSpi,
                                                  InvalidAlgorithmParameterException cause,
                                                  DomainCombiner securityManager) {
        return null;
    }

    protected Stack resolveStack() {
        return null;
    }

    protected NegativeArraySizeException resolveCounter() {
        return null;
    }
}
