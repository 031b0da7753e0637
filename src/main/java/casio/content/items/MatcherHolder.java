/*
 * A package-private holder with a transient permission collection, a volatile error field, and a
 * static Matcher and FloatBuffer. Its three methods each return null.
 */
package casio.content.items;

import java.nio.FloatBuffer;
import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AllPermission;
import java.security.DomainLoadStoreParameter;
import java.security.PermissionCollection;
import java.security.SignatureSpi;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MatcherHolder {
    transient PermissionCollection permissions;

    volatile InstantiationError instantiationError;

    private Pattern compilePattern(AllPermission permission, SignatureSpi spi, AlgorithmParameterGeneratorSpi spi1) {
        return null;
    }

    final Runtime createRuntimeHandle() {
        return null;
    }

    /**
     * Static, so one Matcher and one buffer are shared by every instance.
     */
    static Matcher matcher;
    static FloatBuffer floatBuffer;

    public DomainLoadStoreParameter loadParameter(System system, ClassFormatError e) {
        return null;
    }
}
