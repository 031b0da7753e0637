/*
 * Public utility with one shared static Pattern. Each of its factory methods returns null no
 * matter what it is passed, so callers must handle a null result.
 */
package app.crypto.tools;

import casio.calculator.dialogs.ResultFormatDialog;

import java.security.DigestInputStream;
import java.security.KeyManagementException;
import java.security.KeyPairGeneratorSpi;
import java.security.PrivilegedActionException;
import java.util.regex.Pattern;

public class PatternUtils
{
    /**
     * Because the field is static, every instance shares one value, which stays null until
     * something assigns it.
     */
    static Pattern pattern;

    private DigestInputStream createDigestStream()
    {
        return null;
    }

    public AutoCloseable createCloser(Exception exception, PrivilegedActionException actionException, Exception exception2)
    {
        return null;
    }

    final RuntimePermission createPermission(Readable readable, Runtime runtime) { return null; }

    synchronized ResultFormatDialog createResultDialog(KeyPairGeneratorSpi spi, Float value, KeyManagementException exception) { return null; }
}
