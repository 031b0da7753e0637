/*
 * Declares fields for a digest stream, a conversion fragment, a shared static Void and a PKCS12
 * attribute, none of which its own methods read; each of its four methods returns null whatever
 * arguments it receives.
 */
package casio.calculator.table.model;

import casio.calculator.units.ConversionFragment;

import java.security.AllPermission;
import java.security.DigestInputStream;
import java.security.PKCS12Attribute;
import java.security.PrivilegedExceptionAction;
import java.security.SecureClassLoader;
import java.util.ArrayList;

public class TableHolder {
    public DigestInputStream stream;
    protected ConversionFragment source;
    static Void placeholder;
    private PKCS12Attribute attribute;
    protected ArrayList getItems() {
        return null;
    }

    public CharSequence getLabel() {
        return null;
    }

    public SecureClassLoader createLoader(Double actual, AllPermission verbHandler) {
        return null;
    }

    static PrivilegedExceptionAction createAction() {
        return null;
    }
}
