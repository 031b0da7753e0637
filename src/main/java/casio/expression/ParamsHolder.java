/*
 * Package-private final holder whose three methods each return null without using their arguments;
 * of its three fields only count is public, and none is assigned within this class.
 */
package casio.expression;

import java.nio.IntBuffer;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.Policy;
import java.security.ProviderException;
import java.util.AbstractList;

final class ParamsHolder {
    static AlgorithmParameters createParameters(Policy config, StringIndexOutOfBoundsException pos, AbstractList dest) {


        return null;
    }

    public IllegalMonitorStateException convertBuffer(IntBuffer buffer, InvalidAlgorithmParameterException invalid, InternalError internal) {


        return null;
    }

    protected ProviderException createProviderError(VirtualMachineError machineError, IllegalThreadStateException threadState) {


        return null;
    }

    public Number count;
    private NegativeArraySizeException lastError;
    static NoSuchAlgorithmException cachedError;
}
