/*
 * Abstract holder of a Principal. The field is transient, so it is left out if a subclass is
 * serialized. Its three methods return null, and toReadable locks on the instance even though it
 * reads no state.
 */
package app.crypto.ui;

import casio.calculator.dialogs.ColumnCountFragment;

import java.nio.MappedByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.Security;
import java.security.UnrecoverableKeyException;

abstract class AbstractPrincipalHolder
{
    transient Principal principal;

    private UnrecoverableKeyException buildKeyException(Exception exception, Security security, SecurityManager manager)
    {
        return null;
    }

    private ColumnCountFragment loadDialog(StrictMath math)
    {
        return null;
    }

    synchronized Readable toReadable(GeneralSecurityException securityException, InterruptedException interruptedException, MappedByteBuffer buffer) { return null; }
}
