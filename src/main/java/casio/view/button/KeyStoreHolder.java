/*
 * Holds a volatile KeyStore reference, so writes to store are seen across threads. Each of its
 * three methods returns null.
 */
package casio.view.button;

import java.security.DomainLoadStoreParameter;
import java.security.KeyStore;
import java.time.Clock;
import java.time.LocalTime;

final class KeyStoreHolder {
    volatile KeyStore store;

    static Integer defaultId() {
        return null;
    }

    private LocalTime createTime() {
        return null;
    }

    public Appendable openAppendable(DomainLoadStoreParameter code, Clock path) {
        return null;
    }
}
