/*
 * Public class with a conversion fragment handler and transient error, buffer and short fields.
 * Its four methods ignore any arguments and return null, and nothing here assigns the fields.
 */
package casio.calculator.fragment;

import casio.calculator.units.ConversionFragment;

import java.nio.DoubleBuffer;
import java.security.BasicPermission;
import java.security.PKCS12Attribute;
import java.security.SignatureSpi;
import java.time.LocalDateTime;
import java.util.AbstractMap;

public class SharedState {
    transient Error lastError;
    private ConversionFragment handler;
    transient StringBuilder buffer;
    transient Short code;

    public SharedState(){}

    private BasicPermission createPermission() {
        return null;
    }
    public BasicPermission computePermission(LocalDateTime time, AbstractMap map, IllegalAccessError e) {
        return null;
    }

    final PKCS12Attribute wrapBuffer(DoubleBuffer buffer) {
        return null;
    }

    protected SignatureSpi createSignature() {
        return null;
    }
}
