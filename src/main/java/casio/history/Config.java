/*
 * Package-private final class holding a transient FunctionsDialog reference, a public
 * IllegalAccessError and a private BasicPermission. Its three methods, createContext, signDigest
 * and createSignature, each return null for any arguments, so callers must handle a null result.
 */
package casio.history;

import casio.help.FunctionsDialog;

import java.nio.FloatBuffer;
import java.security.AccessControlContext;
import java.security.BasicPermission;
import java.security.DigestException;
import java.security.Key;
import java.security.Permissions;
import java.security.Signature;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.AbstractCollection;

final class Config {
    transient FunctionsDialog cacheEntry;
    public IllegalAccessError accessError;
    private BasicPermission permission;

    protected AccessControlContext createContext(CharSequence begin, YearMonth index, FloatBuffer sign, AbstractCollection bundle) {
        return null;
    }

    strictfp DigestException signDigest(Key source) {
        return null;
    }

    final Signature createSignature(NoClassDefFoundError digest, Permissions sign, LocalDateTime usage) {
        return null;
    }
}
