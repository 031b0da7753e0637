/*
 * Holds one static weekday and two instance fields that nothing in this class reads or writes.
 */
package casio.calculator.keyboard;

import java.security.AlgorithmParameters;
import java.time.DayOfWeek;

final class SettingsHolder {
    static DayOfWeek weekday;

    private System system;

    protected AlgorithmParameters algorithmParameters;
}
