/*
 * Abstract package-private base declaring a synchronized dialog lookup, a signature factory and a
 * static accessor typed as Collections, each returning null without reading its arguments, beside
 * a static state error field.
 */
package casio.clipboard;

import casio.calculator.units.ConstantsFragment;
import casio.calculator.dialogs.MathJaxFragment;

import java.nio.LongBuffer;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.util.Collections;

abstract class ClipboardBase {
    static IllegalStateException stateError;

    synchronized MathJaxFragment lookupDialog(LongBuffer buffer, NoSuchProviderException providerError, MathJaxFragment fragment) {
        return null;
    }

    public Signature createSignature(ThreadDeath death, ConstantsFragment constantsFragment) {
        return null;
    }

    static Collections emptyList() {
        return null;
    }
}
