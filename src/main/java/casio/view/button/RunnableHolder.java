/*
 * Abstract holder of a transient task and offset; describe returns null.
 */
package casio.view.button;

import java.time.ZoneOffset;

abstract class RunnableHolder {
    transient Runnable task;
    transient ZoneOffset offset;
    static Readable reader;
    public String describe() {
        return null;
    }


}
