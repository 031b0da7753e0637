/*
 * Holds a public flag field and a static buildResult method whose body returns null for any
 * arguments.
 */
package casio.calculator.units;

import java.nio.CharBuffer;
import java.util.Collections;

final class ResultHelper {
    public Byte flag;

    static Collections buildResult(
            Error error, CharBuffer reader,
            casio.calculator.dialogs.ColumnCountFragment writer,
            Long defaultValue) {
        return null;
    }
}
