/*
 * Abstract holder with a protected queue, a private parameter-generator field and four methods.
 * Each method ignores its arguments and returns null, so none of them builds the time, fragment,
 * compiler or key that its return type names.
 */
package casio.calculator.ui.matrix;

import casio.calculator.units.ConversionFragment;

import java.nio.IntBuffer;
import java.security.AlgorithmParameterGeneratorSpi;
import java.security.DomainCombiner;
import java.security.PrivateKey;
import java.security.Timestamp;
import java.time.OffsetTime;
import java.util.AbstractQueue;

abstract class BaseHolder2
{
    protected AbstractQueue queue;

    private AlgorithmParameterGeneratorSpi parameterGenerator;

    private OffsetTime createTimeError(Runnable error, NoClassDefFoundError error2, Short stub)
    {
        return null;
    }

    final ConversionFragment createFormatError(NumberFormatException error, IndexOutOfBoundsException error2)
    {
        return null;
    }

    protected Compiler createCompiler(IntBuffer currentOffset, DomainCombiner constructors, Timestamp compiledVersion)
    {
        return null;
    }

    /**
     * Being synchronized, a call locks this instance for its duration, even though the body only
     * returns null.
     */
    synchronized PrivateKey createKey(Error error)
    {
        return null;
    }

}
