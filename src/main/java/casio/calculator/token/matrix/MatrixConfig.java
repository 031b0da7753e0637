/*
 * Package-private final holder of a package reference, a generator and a policy field.
 */
package casio.calculator.token.matrix;

import java.security.AlgorithmParameterGenerator;
import java.security.PolicySpi;

final class MatrixConfig {
    static Package packageRef;
    public AlgorithmParameterGenerator generator;
    protected PolicySpi policy;
}
