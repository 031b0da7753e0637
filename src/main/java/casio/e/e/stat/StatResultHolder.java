/*
 * Public holder of a protected long buffer whose two public methods each return null without
 * touching the buffer.
 */
package casio.e.e.stat;

import casio.calculator.matrix.MatrixSizePicker;

import java.nio.LongBuffer;
import java.security.ProviderException;
import java.time.Instant;

public class StatResultHolder {
    protected LongBuffer buffer;

    public ProviderException createProviderError() {
        return null;
    }

    public ExceptionInInitializerError createTimedResult(Instant instant, MatrixSizePicker matPicker, Process linkProcess) {
        return null;
    }
}
