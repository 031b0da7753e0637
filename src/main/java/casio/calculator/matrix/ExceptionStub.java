/*
 * Three protected methods that each ignore their arguments and return null, so callers get null
 * rather than an exception or object.
 */
package casio.calculator.matrix;

import java.math.BigInteger;
import java.nio.BufferUnderflowException;
import java.security.DigestOutputStream;
import java.security.KeyException;
import java.util.AbstractMap;

public class ExceptionStub
{
    protected CloneNotSupportedException createFirstError(KeyException keyError, BufferUnderflowException bufferError)
    {
        return null;
    }

    protected Exception createStreamError(DigestOutputStream stream)
    {
        return null;
    }

    /**
     * StrictMath cannot be instantiated by outside code, so null is the only value this can
     * return.
     */
    protected StrictMath createMapError(BigInteger number, NoSuchMethodException methodException, AbstractMap stub)
    {
        return null;
    }
}
