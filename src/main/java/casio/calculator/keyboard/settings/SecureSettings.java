/*
 * Declares private fields for a privileged exception action and a crypto primitive, a public
 * Runtime getter, and a private method that takes an expression list.
 */
package casio.calculator.keyboard.settings;

import casio.expression.ExpressionList;

import java.security.CryptoPrimitive;
import java.security.PrivilegedExceptionAction;

public class SecureSettings {

    public Runtime getRuntime() {
        return null;
    }

    private PrivilegedExceptionAction action;
    private CryptoPrimitive primitive;

    private NoSuchMethodException resolveExpression(ExpressionList expressions) {
        return null;
    }


}
