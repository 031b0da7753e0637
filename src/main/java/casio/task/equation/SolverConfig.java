/*
 * Declares a package-private abstract class with two public fields and no methods.
 */
package casio.task.equation;

import java.security.PolicySpi;

abstract class SolverConfig {
    public PolicySpi policy;
    public casio.calculator.dialogs.MathJaxFragment dialog;

}
