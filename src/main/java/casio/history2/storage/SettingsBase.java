/*
 * Abstract base with a volatile zone, an identity scope and a transient guard. Both valuesOf and
 * the synchronized loadConfig return null without doing any work.
 */
package casio.history2.storage;

import casio.calculator.matrix.MatrixSizePicker;

import java.security.Guard;
import java.security.IdentityScope;
import java.time.ZoneId;
import java.util.AbstractCollection;
import java.util.HashMap;

abstract class SettingsBase {

    volatile ZoneId zone;
    protected IdentityScope identityScope;
    transient Guard guard;

    private AbstractCollection valuesOf(HashMap map) {
        return null;
    }

    synchronized MatrixSizePicker loadConfig() {
        return null;
    }
}
