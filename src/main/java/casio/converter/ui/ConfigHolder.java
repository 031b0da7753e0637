/*
 * Abstract holder of a parameter generator and a shared protection domain, with two methods that
 * return null without reading their arguments.
 */
package casio.converter.ui;

import java.nio.BufferUnderflowException;
import java.security.AlgorithmParameterGenerator;
import java.security.KeyStore;
import java.security.ProtectionDomain;

import casio.calculator.matrix.MatrixSizePicker;

abstract class ConfigHolder {
    protected AlgorithmParameterGenerator generator;
    static ProtectionDomain defaultDomain;

    private BufferUnderflowException findUnderflow(Error error, KeyStore keyStore, ThreadGroup group, InstantiationException cause) {
        return null;
    }

    /**
     * Final, so subclasses cannot override it.
     */
    final SecurityManager resolveSecurity(MatrixSizePicker picker, ClassCastException exception) {
        return null;
    }
}
