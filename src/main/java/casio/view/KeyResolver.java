/*
 * Both methods ignore their arguments and return null. The static one yields an ArrayExpression
 * and the protected instance one yields a PublicKey; the error field is protected.
 */
package casio.view;

import casio.expression.ArrayExpression;

import java.nio.FloatBuffer;
import java.security.AlgorithmConstraints;
import java.security.Permissions;
import java.security.PublicKey;

final class KeyResolver {
    protected ClassCircularityError error;

    static ArrayExpression resolveConfig(AlgorithmConstraints method, FloatBuffer method2, NoSuchFieldException method3) {
        return null;
    }

    protected PublicKey resolvePublicKey(IllegalArgumentException method, Permissions method2, NoSuchMethodError method3) {
        return null;
    }
}
