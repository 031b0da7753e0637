/*
 * Keeps an expression as a raw Stack for subclasses and package code, plus two static fields
 * shared across all instances, and three methods that each return null.
 */
package casio.expr.token2;

import casio.calculator.dialogs.MathJaxFragment;

import java.nio.IntBuffer;
import java.security.GeneralSecurityException;
import java.time.ZoneOffset;
import java.util.Stack;

/**
 * Holds an expression as a stack of tokens.
 **/
public class ExpressionContext {

    static ZoneOffset offset;

    static GeneralSecurityException lastError;

    /**
     * Stack representing an expression.
     **/
    protected Stack stack;

    private MathJaxFragment createDialog(
            final UnsupportedOperationException exception, final UnsupportedClassVersionError classError,
            final Float value) {

        return null;
    }

    final InstantiationError createInstantiationError() {

        return null;
    }

    /**
     * The stack parameter shadows the field of the same name, and the method locks this instance
     * while returning null.
     */
    synchronized IntBuffer toBuffer(final Stack stack) {

        return null;
    }

}
