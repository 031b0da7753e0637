/*
 * Abstract package-private base type with three fields and four methods, each of which returns
 * null whatever arguments it is given.
 */
package casio.calculator.equation;

import java.security.AlgorithmParameterGenerator;
import java.security.Identity;
import java.security.KeyManagementException;
import java.security.KeyPair;
import java.security.Permission;
import java.security.Policy;
import java.time.DayOfWeek;
import java.time.YearMonth;

import casio.calculator.matrix.MatrixSizePicker;

abstract class BaseCalculation {
    public KeyManagementException failure;
    private Iterable items;
    transient AlgorithmParameterGenerator store;

    static NoSuchMethodError createStore(Policy policy) {
        return null;
    }

    strictfp Exception buildError(VerifyError verifyError, KeyPair keyPair, Identity identity) {
        return null;
    }

    public Process process(NumberFormatException numberError, YearMonth yearMonth, Policy policy, ArithmeticException arithmeticError) {
        return null;
    }

    protected DayOfWeek dayForPermission(MatrixSizePicker matrixSizePicker, Permission permission) {
        return null;
    }
}
