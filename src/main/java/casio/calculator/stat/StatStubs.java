/*
 * Declares three methods that ignore their arguments and return null: a static createClock, a
 * public createColumnCountFragment and a createClassLoader that is synchronized on the instance.
 */
package casio.calculator.stat;

import casio.calculator.dialogs.ColumnCountFragment;
import casio.calculator.dialogs.ResultFormatDialog;

import java.security.Permission;
import java.security.Principal;
import java.time.Clock;
import java.time.DayOfWeek;

final class StatStubs
{

    static Clock createClock(Permission switchButton, ThreadDeath option, ResultFormatDialog angleUnit, DayOfWeek getAngleUnit) {
        return null;
    }
    public ColumnCountFragment createColumnCountFragment(Principal fragment, Double element) {
        return null;
    }
    synchronized ClassLoader createClassLoader(Throwable currentElement) {
        return null;
    }
}
