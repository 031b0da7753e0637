/*
 * Abstract builder in which both methods return null, so callers get no map and no loader.
 */
package app.crypto.tools;

import java.security.PublicKey;
import java.util.AbstractMap;

abstract class AbstractMapBuilder
{
    strictfp AbstractMap buildMap(RuntimePermission permission) { return null; }

    synchronized ClassLoader findLoader(PublicKey key, Double value) { return null; }
}
