/*
 * A package-private holder of two volatile instance fields and one static field, with no methods.
 */
package casio.mathpix.api;

import java.security.AccessControlContext;
import java.security.AlgorithmParameterGeneratorSpi;

final class SharedState {
    volatile Iterable iterable;
    static AlgorithmParameterGeneratorSpi generatorSpi;
    volatile AccessControlContext accessContext;
}
