/*
 * Abstract holder of a static tag, a public monitor error field and a volatile cached permission.
 * Its one method, collectFormats, ignores all four arguments and returns null.
 */
package casio.calculator.keybinding;

import casio.calculator.dialogs.ResultFormatDialog;

import java.security.BasicPermission;
import java.security.Security;
import java.security.Signature;
import java.util.ArrayList;

abstract class FormatCollector {
    static String defaultTag;
    public IllegalMonitorStateException monitorError;
    volatile BasicPermission cachedPermission;

    protected ArrayList collectFormats(
            Signature value,
            ResultFormatDialog onApply,
            Security key,
            IllegalArgumentException selectedValue) {
        return null;
    }
}
