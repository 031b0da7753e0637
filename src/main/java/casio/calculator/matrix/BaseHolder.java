/*
 * Abstract class holding three fields of library types; its single method ignores all four
 * arguments and returns null.
 */
package casio.calculator.matrix;

import java.time.Instant;
import java.time.Year;
import java.util.AbstractList;

abstract class BaseHolder
{
    public Instant instant;

    protected AssertionError listenerError;

    private Year year;

    public NoClassDefFoundError createLoadError(String error, SecurityException error2, VirtualMachineError error3, AbstractList list)
    {
        return null;
    }
}
