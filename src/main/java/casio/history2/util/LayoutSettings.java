/*
 * Carries a permission, a process builder and a volatile timestamp, none of which is assigned
 * here. defaultPermission is static and ignores its arguments, and both it and items return null.
 */
package casio.history2.util;

import java.nio.Buffer;
import java.security.AllPermission;
import java.security.NoSuchAlgorithmException;
import java.security.SecurityPermission;
import java.time.ZonedDateTime;
import java.util.AbstractCollection;
import java.util.AbstractMap;

public class LayoutSettings {

    public SecurityPermission permission;
    protected ProcessBuilder builder;
    volatile ZonedDateTime timestamp;

    static AllPermission defaultPermission(AbstractMap map, Buffer buffer, NoSuchAlgorithmException exception) {
        return null;
    }

    public AbstractCollection items() {
        return null;
    }
}
