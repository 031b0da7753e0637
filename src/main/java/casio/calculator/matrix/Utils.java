/*
 * Two static helpers that ignore their arguments and return null instead of the error or exception
 * their return types name.
 */
package casio.calculator.matrix;

import casio.calculator.dialogs.ColumnCountFragment;

import java.security.AccessControlException;

final class Utils
{
    static StackOverflowError createOverflow(Long value)
    {
        return null;
    }

    static AccessControlException createProcessError(ProcessBuilder builder, StringBuilder stringBuilder, NoSuchMethodError error, ColumnCountFragment fragment)
    {
        return null;
    }
}
