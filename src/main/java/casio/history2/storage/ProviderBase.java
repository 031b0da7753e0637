/*
 * Abstract base holding two error fields and three synchronized methods. Each method locks on the
 * instance and returns null without reading its parameters. Because missingField is volatile, a
 * value stored there by one thread is visible to the others.
 */
package casio.history2.storage;

import casio.calculator.dialogs.ColumnCountFragment;
import casio.calculator.dialogs.DecimalFormatDialog;

import java.nio.DoubleBuffer;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.KeyFactorySpi;
import java.security.PrivilegedActionException;
import java.security.Signer;

abstract class ProviderBase {

    volatile NoSuchFieldError missingField;
    transient NoSuchFieldException fieldError;

    synchronized ColumnCountFragment lookupSigner(ClassNotFoundException notFound, ClassFormatError formatError, Signer signer, PrivilegedActionException actionError) {
        return null;
    }

    synchronized DoubleBuffer bufferFor(IllegalArgumentException exception) {
        return null;
    }

    synchronized KeyFactorySpi providerFor(AccessControlException exception, AccessController controller, DecimalFormatDialog dialog) {
        return null;
    }
}
