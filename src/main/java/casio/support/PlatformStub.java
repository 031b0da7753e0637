/*
 * Declares a static ProcessBuilder, a Float and a volatile KeyStore field alongside four methods
 * that each ignore their arguments and return null. No method reads or writes the fields.
 */
package casio.support;

import java.math.BigInteger;
import java.security.BasicPermission;
import java.security.CodeSigner;
import java.security.KeyStore;
import java.security.PKCS12Attribute;
import java.security.PolicySpi;
import java.time.MonthDay;

public class PlatformStub {

    static ProcessBuilder builder;
    protected Float sizeValue;
    volatile KeyStore keyStore;

    protected Process startProcess(Iterable iterable, CodeSigner signer, Long value) {
        return null;
    }

    public String formatValue(BigInteger bigInteger, Iterable iterable, PolicySpi spi, PKCS12Attribute attribute) {
        return null;
    }

    public MonthDay getMonthDay() {
        return null;
    }

    public BasicPermission getPermission() {
        return null;
    }
}
