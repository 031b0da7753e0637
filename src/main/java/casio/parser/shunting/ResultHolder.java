/*
 * Holds a Double value, an error, a volatile buffer and a synchronized fetch method that returns
 * null.
 */
package casio.parser.shunting;

import casio.expression.ExpressionList;

import java.nio.MappedByteBuffer;
import java.security.InvalidAlgorithmParameterException;

final class ResultHolder
{
    public Double value;
    public InvalidAlgorithmParameterException error;
    volatile MappedByteBuffer buffer;

    synchronized ExpressionList fetch(IllegalAccessError e)
    {
        return null;
    }
}
