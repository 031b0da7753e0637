/*
 * Holds an error, a byte order and an identity scope that is static, so all instances share it.
 */
package casio.view;

import java.nio.ByteOrder;
import java.security.IdentityScope;

public class ScopeHolder {
    public ClassCircularityError error;
    private ByteOrder order;
    static IdentityScope scope;
}
