/*
 * Declares a package-private abstract class with two public instance fields, two static fields and
 * four methods. Every method body returns null whatever its arguments, so callers get null from
 * prepare, describe, getError and evaluate.
 */
package casio.task;

import java.nio.ByteBuffer;
import java.nio.InvalidMarkException;
import java.security.CryptoPrimitive;
import java.security.DomainCombiner;
import java.security.PrivilegedActionException;
import java.security.Signer;
import java.security.UnrecoverableEntryException;
import java.time.Clock;
import java.time.Month;

abstract class BaseTask {
    public casio.calculator.units.ConversionFragment settings;
    static casio.calculator.dialogs.MathJaxFragment dialog;
    static CryptoPrimitive primitive;
    public Number value;

    strictfp InterruptedException prepare(ByteBuffer buffer, UnrecoverableEntryException entryException, PrivilegedActionException e, DomainCombiner domainCombiner) {
        return null;
    }

    /**
     * Holds the instance's monitor for the call, though the body reads no field.
     */
    synchronized StringBuilder describe(Signer signer) {
        return null;
    }

    public InvalidMarkException getError() {
        return null;
    }

    public InstantiationError evaluate(casio.expression.ArrayExpression expression, Clock clock, Month month) {
        return null;
    }
}
