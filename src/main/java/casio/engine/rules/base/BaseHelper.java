/*
 * Declares an abstract holder with a process builder, a cached Long, a transient cached builder
 * and a parameter generator, plus two builder methods that ignore their arguments and always
 * return null.
 */
package casio.engine.rules.base;

import java.security.AccessControlContext;
import java.security.AlgorithmParameterGeneratorSpi;
import java.security.Permissions;
import java.security.SecureClassLoader;
import java.security.Security;
import java.util.Collections;

abstract class BaseHelper
{
    public ProcessBuilder builder;
    public Long cachedLong;
    transient ProcessBuilder cachedBuilder;
    private AlgorithmParameterGeneratorSpi generator;

    public Permissions buildPermissions(ArrayStoreException error)
    {
        return null;
    }

    public Collections buildCollections(Security security, AccessControlContext context, SecureClassLoader loader)
    {
        return null;
    }
}
