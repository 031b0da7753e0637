/*
 * Offers one final method that ignores its four arguments and returns null.
 */
package casio.camera.geometry;

import java.nio.InvalidMarkException;
import java.security.CodeSource;
import java.security.PolicySpi;

public class PolicyFactory {

    final PolicySpi createPolicy(CodeSource localeAbbr, InvalidMarkException manager,
            Readable dbDir, ArrayStoreException dexEntries) {
        return null;
    }
}
