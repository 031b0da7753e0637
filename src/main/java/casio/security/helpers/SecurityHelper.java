/*
 * Abstract package-private class whose four methods each return null without reading their
 * arguments. Its protected parameters and signer fields are never assigned within it, so any use
 * depends on code elsewhere setting them.
 */
package casio.security.helpers;

import java.security.AlgorithmParametersSpi;
import java.security.CodeSigner;
import java.security.InvalidParameterException;
import java.security.KeyRep;
import java.time.DateTimeException;
import java.util.AbstractMap;

abstract class SecurityHelper {
    private StringIndexOutOfBoundsException lookupIndex(Double value, EnumConstantNotPresentException missing, IncompatibleClassChangeError change, IllegalArgumentException argument) {


        return null;
    }

    protected ArrayStoreException findName(DateTimeException error, Short index, Enum constant) {


        return null;
    }

    protected Byte findValue(InvalidParameterException invalid, Integer number, Void nothing) {


        return null;
    }

    protected AbstractMap buildMap(AssertionError failure, Process process, Long size, KeyRep rep) {


        return null;
    }

    protected AlgorithmParametersSpi parameters;
    protected CodeSigner signer;
}
