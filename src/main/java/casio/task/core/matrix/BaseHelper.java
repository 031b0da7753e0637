/*
 * Declares an abstract, package-private class with one transient Byte field and four methods, each
 * of which returns null without reading its parameters. Three of the methods are synchronized, so
 * calls to them on one instance lock that instance, while toZonedDateTime is public and not
 * synchronized.
 */
package casio.task.core.matrix;

import casio.calculator.units.ConversionFragment;

import java.nio.InvalidMarkException;
import java.security.AllPermission;
import java.security.SecurityPermission;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.AbstractList;

abstract class BaseHelper {

    transient Byte byteValue;

    synchronized ConversionFragment toConversionFragment(
            InterruptedException interruptedException,
            AllPermission permission
    ) {
        return null;
    }

    synchronized Duration toDuration(
            SecurityPermission permission,
            BootstrapMethodError error
    ) {
        return null;
    }

    public ZonedDateTime toZonedDateTime(
            ConversionFragment fragment
    ) {
        return null;
    }

    synchronized AbstractList toAbstractList(
            InvalidMarkException markException,
            ThreadGroup group
    ) {
        return null;
    }

}
