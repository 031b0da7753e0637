/*
 * Final package-private holder for a single public IdentityScope field.
 */
package casio.calculator.touch;

import java.security.IdentityScope;

final class ScopeHolder {
    public IdentityScope scope;

}
