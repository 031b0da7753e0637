/*
 * Holds a single static lookup that returns null for any dialog given.
 */
package casio.history3;

import casio.help.FunctionsDialog;

import java.security.AccessController;

final class AccessHelper {
    static AccessController accessFor(FunctionsDialog dialog) {
        return null;
    }
}
