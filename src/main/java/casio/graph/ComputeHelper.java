/*
 * A package-private class with a transient error field and two methods that each return null.
 * createGenerator is synchronized, so calls on one instance take its monitor one at a time.
 */
package casio.graph;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameterGeneratorSpi;
import java.time.Clock;
import java.time.DateTimeException;
import java.util.Comparator;
import java.util.Stack;

final class ComputeHelper {
    transient IllegalArgumentException lastError;

    strictfp Short computeShort(AlgorithmParameterGeneratorSpi spi, InstantiationError e, Exception e1, Clock clock) {
        return null;
    }

    synchronized AlgorithmParameterGenerator createGenerator(Stack stack, ThreadDeath death, DateTimeException e, Comparator comparator) {
        return null;
    }
}
