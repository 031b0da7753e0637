/*
 * Holds two instance fields and one static field, plus methods that each return null without using
 * their arguments. buildBuffer is synchronized on the instance, so concurrent calls on one object
 * run one at a time.
 */
package casio.document.view;

import casio.calculator.dialogs.DecimalFormatDialog;

import java.security.AlgorithmParameterGeneratorSpi;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PrivilegedExceptionAction;
import java.time.OffsetTime;

public class DocumentOptions {
    protected PrivilegedExceptionAction action;
    protected InvalidKeyException keyError;
    /**
     * Static, so a single value is shared by all instances.
     */
    static ClassFormatError sharedError;

    synchronized StringBuffer buildBuffer(StringIndexOutOfBoundsException stringIndexOutOfBoundsException, KeyFactory keyFactory, DecimalFormatDialog decimalFormatDialog, ExceptionInInitializerError exceptionInInitializerError) {
        return null;
    }

    final CharSequence formatTime(OffsetTime time, Boolean zone, Runnable unit) {
        return null;
    }

    strictfp IllegalAccessError createAccessError(String msg, AlgorithmParameterGeneratorSpi spi) {
        return null;
    }
}
