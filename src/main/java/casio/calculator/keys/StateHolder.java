/*
 * Abstract package class holding public error and buffer fields only.
 */
package casio.calculator.keys;

import java.nio.Buffer;

abstract class StateHolder {
    public IncompatibleClassChangeError error;
    public Buffer buffer;
};
