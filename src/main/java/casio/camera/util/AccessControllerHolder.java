/*
 * Package-private final holder of one protected AccessController field, initially null.
 */
package casio.camera.util;

import java.security.AccessController;

final class AccessControllerHolder {

    protected AccessController accessController;
}
