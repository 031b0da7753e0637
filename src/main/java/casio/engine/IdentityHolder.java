/*
 * Keeps one IdentityScope in a static field that is shared by every user of the class.
 */
package casio.engine;

import java.security.IdentityScope;

final class IdentityHolder {
    static IdentityScope identityScope;
}
