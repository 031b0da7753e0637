/*
 * Holds a creation instant and one provider method that returns null without reading its
 * arguments.
 */
package casio.content.items;

import casio.help.FunctionsDialog;

import java.security.Provider;
import java.time.Instant;

public class TimeProvider {
    protected Instant createdAt;

    final Provider createProvider(FunctionsDialog block, VirtualMachineError e) {
        return null;
    }
}
