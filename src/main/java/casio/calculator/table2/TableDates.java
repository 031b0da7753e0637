/*
 * Final package-private class with a key factory, a transient month-day and an exception field;
 * its one private method ignores its four arguments and returns null.
 */
package casio.calculator.table2;

import casio.calculator.dialogs.MathJaxFragment;

import java.security.KeyFactorySpi;
import java.security.KeyStoreSpi;
import java.security.PolicySpi;
import java.time.LocalDateTime;
import java.time.MonthDay;

final class TableDates {
    public KeyFactorySpi factory;
    transient MonthDay day;
    private RuntimeException exception;
    private PolicySpi createPolicy(MathJaxFragment Fragment, KeyStoreSpi factory, NullPointerException outH, LocalDateTime prefs) {
        return null;
    }
}
