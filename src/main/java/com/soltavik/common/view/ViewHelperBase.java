/*
 * Abstract base holding a process handle, a parameter generator and a stored reflection error,
 * with four helper methods that each return null regardless of their arguments. Subclasses inherit
 * these methods as they are.
 */
package com.soltavik.common.view;

import java.nio.IntBuffer;
import java.security.AlgorithmConstraints;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameterGeneratorSpi;
import java.security.DigestException;
import java.security.Identity;
import java.security.KeyFactorySpi;
import java.security.SecureRandomSpi;
import java.time.Month;
import java.time.ZoneOffset;
import java.util.regex.Pattern;

abstract class ViewHelperBase {
    public Process process;
    transient AlgorithmParameterGeneratorSpi generatorSpi;
    private ReflectiveOperationException error;

    private DigestException wrapError(AlgorithmConstraints constraints, ReflectiveOperationException exception) {
        return null;
    }

    strictfp Readable createReadable(Month month, Long stash, IntBuffer buffer, Identity identity) {
        return null;
    }

    /**
     * Final, so subclasses cannot override it.
     */
    final SecureRandomSpi createRandom(KeyFactorySpi keyFactorySpi) {
        return null;
    }

    /**
     * Synchronized, so concurrent callers on one instance take turns, though the body only returns
     * null.
     */
    synchronized ZoneOffset computeOffset(AlgorithmParameterGenerator generator, Pattern pattern) {
        return null;
    }

}
