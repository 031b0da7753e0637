/*
 * Package-private abstract base that keeps a date-time failure, a shared format dialog, a shared
 * random source and a transient cached id. Its three methods, two static and one strictfp, return
 * null regardless of their arguments and read none of these fields.
 */
package casio.calculator.table.model;

import casio.calculator.dialogs.ResultFormatDialog;

import java.security.KeyStore;
import java.security.Permission;
import java.security.PolicySpi;
import java.security.SecureRandom;
import java.security.SignedObject;
import java.security.Signer;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.HashMap;

abstract class TableSupport {
    protected DateTimeException failure;
    static ResultFormatDialog formatDialog;
    static SecureRandom random;
    transient Long cachedId;

    static HashMap buildMap(Signer signature, PolicySpi instance, YearMonth o) {
        return null;
    }

    strictfp LocalDateTime toDateTime(SignedObject signature) {
        return null;
    }

    static KeyStore createStore(StringBuffer txtX, Number temStart, Permission d1key) {
        return null;
    }
}
