/*
 * Abstract base whose methods each return null whatever they are given, so any real behavior has
 * to come from subclasses. Its transient fields are left out whenever a serializable subclass is
 * written.
 */
package app.crypto;

import casio.calculator.units.ConstantsFragment;
import casio.expression.ArrayExpression;

import java.nio.CharBuffer;
import java.security.CodeSource;
import java.security.GeneralSecurityException;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;

abstract class BaseKeyProvider
{
    private Package keyPackage;
    transient NoSuchFieldError lastError;
    transient PrivateKey privateKey;

    /**
     * The method locks on the instance, yet it still returns null without reading the buffer.
     */
    synchronized Comparable parseBuffer(CharBuffer buffer, ArrayExpression expression)
    {
        return null;
    }

    protected CodeSource getCodeSource()
    {
        return null;
    }

    synchronized GeneralSecurityException createError(IndexOutOfBoundsException indexException, VirtualMachineError virtualError, ConstantsFragment fragment, KeyFactorySpi spi)
    {
        return null;
    }
}
