/*
 * A common contract for recognizers that build a ScanResult from a server call.
 */
package casio.mathpix.api;

import java.io.IOException;

import casio.core.expression.json.JsonException;

interface Recognizer {
    ScanResult recognize() throws JsonException, IOException;
}
