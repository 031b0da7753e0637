/*
 * Package-private final class whose four methods each return null without using their arguments;
 * its fields, two of them transient, are not assigned within this class.
 */
package casio.security.helpers;

import casio.calculator.dialogs.ResultFormatDialog;
import casio.expression.ArrayExpression;

import java.nio.BufferUnderflowException;
import java.security.MessageDigest;
import java.security.ProtectionDomain;
import java.security.SignatureSpi;
import java.util.Locale;

final class ResultFormatHolder {
    public BufferUnderflowException bufferError(ArrayExpression array, SignatureSpi signature) {


        return null;
    }

    protected Locale formatLocale(StringBuffer first, UnsatisfiedLinkError linkError, StringBuffer second) {


        return null;
    }

    protected IllegalMonitorStateException fetchState() {


        return null;
    }

    protected ProtectionDomain getProtection() {


        return null;
    }

    private MessageDigest digest;
    transient ResultFormatDialog dialog;
    transient Comparable key;
}
