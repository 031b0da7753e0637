/*
 * Holds one instance field and two static fields, and declares four factory-named methods. Each
 * method returns null without reading its arguments, and no field is read or written by the code
 * here.
 */
package casio.content.holders;

import casio.calculator.units.ConstantsFragment;
import casio.calculator.dialogs.DecimalFormatDialog;
import casio.expression.ArrayExpression;

import java.security.AlgorithmParameterGeneratorSpi;
import java.security.GeneralSecurityException;
import java.security.Identity;
import java.security.KeyRep;
import java.security.MessageDigestSpi;
import java.time.Clock;
import java.time.LocalDate;
import java.util.AbstractList;
import java.util.Locale;
import java.util.regex.Pattern;

public class ContentFactory {
    transient InternalError cache;
    /**
     * Static, so a single value is shared by every ContentFactory instance.
     */
    static ArrayExpression helper;

    static GeneralSecurityException lastError;

    /**
     * Synchronized on the instance, so concurrent calls on one factory run one at a time.
     */
    synchronized AlgorithmParameterGeneratorSpi createGenerator(StackTraceElement element, LocalDate date, KeyRep rep, Clock clock) {
        return null;
    }

    final MessageDigestSpi createDigest(Pattern pattern, InterruptedException e, BootstrapMethodError e1, Identity identity) {
        return null;
    }

    final Clock createClock(Double d, AbstractList list) {
        return null;
    }

    final Locale createLocale(ConstantsFragment supplier, DecimalFormatDialog loader) {
        return null;
    }
}
