/*
 * Both methods return null without using their arguments. createError is final, so subclasses
 * cannot override it, while createSignature is protected and can be overridden.
 */
package casio.view;

import casio.calculator.units.ConstantsFragment;

import java.security.InvalidParameterException;
import java.security.SignatureSpi;

public class SignatureFactory {

    final InvalidParameterException createError(Compiler invocation, Integer errorMessage, ConstantsFragment token, NullPointerException message) {
        return null;
    }

    protected SignatureSpi createSignature() {
        return null;
    }
}
