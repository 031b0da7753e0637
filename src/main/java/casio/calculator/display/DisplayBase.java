/*
 * Package-private abstract base that holds two volatile references, a Compiler and a
 * MathJaxFragment dialog host, so a write on one thread is seen by reads on others without
 * locking. It also holds protected PKCS12 attribute and signed-object fields. Each of its three
 * methods returns null whatever it is given.
 */
package casio.calculator.display;

import java.nio.MappedByteBuffer;
import java.security.AlgorithmParameters;
import java.security.KeyManagementException;
import java.security.PKCS12Attribute;
import java.security.PrivilegedAction;
import java.security.SignedObject;
import java.security.Signer;
import java.time.DateTimeException;
import java.time.LocalTime;

import casio.calculator.dialogs.MathJaxFragment;

abstract class DisplayBase {
    volatile Compiler compiler;
    volatile MathJaxFragment dialogHost;

    protected PKCS12Attribute _attribute_;
    protected SignedObject _signedData_;

    strictfp MappedByteBuffer loadBuffer(AlgorithmParameters algorithmParameters) {
        return null;
    }

    public LocalTime nextTime(Runnable runnable) {
        return null;
    }

    final Signer createSigner(Long l, DateTimeException dateTimeException, KeyManagementException keyManagementException, PrivilegedAction privilegedAction) {
        return null;
    }
}
