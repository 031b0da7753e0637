/*
 * Plain holder for a Process, a volatile buffer and a transient exception.
 */
package casio.history2;

import java.nio.FloatBuffer;

public class ProcessHolder {
    public Process process;

    volatile FloatBuffer buffer;

    transient NoSuchFieldException pending;

}
