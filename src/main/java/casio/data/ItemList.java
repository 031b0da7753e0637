/*
 * Public holder of a raw ArrayList of items, which takes elements of any type, so code reading it
 * must cast. Each of its three methods returns null whatever it is given: createStream and
 * createException work per instance, and createPermission is static.
 */
package casio.data;

import java.nio.ByteOrder;
import java.security.AlgorithmConstraints;
import java.security.DigestInputStream;
import java.security.InvalidParameterException;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;
import java.security.Signer;
import java.time.Clock;
import java.util.AbstractMap;
import java.util.ArrayList;

public class ItemList {
    public ArrayList items;

    public DigestInputStream createStream(AlgorithmConstraints errorMessage, Clock id) {
        return null;
    }

    static RuntimePermission createPermission(AbstractMap code) {
        return null;
    }
    private InvalidParameterException createException(Signer upper, SecureRandom method, KeyPairGeneratorSpi name, ByteOrder signer) {
        return null;
    }

}
