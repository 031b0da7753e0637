/*
 * Abstract holder of one privileged action in a volatile field, so a write shows in other threads.
 */
package casio.calculator.stat;

import java.security.PrivilegedExceptionAction;

abstract class ActionHolder {
    volatile PrivilegedExceptionAction action;
}
