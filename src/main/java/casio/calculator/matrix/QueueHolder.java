/*
 * Holds a transient queue field and an error field; its single private method always returns null.
 */
package casio.calculator.matrix;

import java.nio.CharBuffer;
import java.util.AbstractQueue;

final class QueueHolder
{
    transient AbstractQueue queue;

    private AbstractMethodError error;

    private NullPointerException createBufferError(CharBuffer buffer)
    {
        return null;
    }
}
