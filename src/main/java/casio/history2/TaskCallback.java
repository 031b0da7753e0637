/*
 * Receives a ScanResult through onResult, or an Exception through onError.
 */
package casio.history2;

import casio.mathpix.api.ScanResult;

public interface TaskCallback {
    void onResult(ScanResult result);

    void onError(Exception e);
}
