/*
 * Holds a volatile Month and three transient fields that nothing here assigns, plus a private
 * method that returns null whatever its arguments.
 */
package casio.history2.storage;

import java.nio.ShortBuffer;
import java.security.CryptoPrimitive;
import java.time.Month;
import java.util.AbstractList;

public class SessionState {

    volatile Month month;
    transient StrictMath mathHelper;
    transient InstantiationError instantiationFault;
    transient ExceptionInInitializerError initFault;

    private ShortBuffer resolveBuffer(CryptoPrimitive primitive, ShortBuffer buffer, AbstractList list) {
        return null;
    }
}
