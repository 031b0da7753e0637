/*
 * Each of the three methods ignores its arguments and returns null, so any caller gets null back.
 * The invalidMark field is never assigned in this class.
 */
package casio.calculator;

import java.nio.InvalidMarkException;
import java.security.KeyException;
import java.security.KeyManagementException;
import java.time.LocalDate;

public class StubHelper {

    static KeyManagementException createNullKeyResult(Runnable runnable, VirtualMachineError error, Cloneable cloneable, LocalDate date) {


        return null;
    }

    protected Process createNullProcess(AutoCloseable closeable, Exception error, KeyException keyException) {
        return null;
    }

    protected StringBuilder createNullBuilder() {
        return null;
    }
    protected InvalidMarkException invalidMark;

}
