/*
 * Screen contract StatFragment implements: set and read the regression type, start three
 * computations, rebuild the data table for a type, and step between entries.
 */
package casio.calculator.stat2;

import casio.calculator.matrix.MatrixHost;
import casio.calculator.regression.RegressionType;

public interface StatView extends MatrixHost {

    void setStatMode(RegressionType regressionType);

    RegressionType canAutoCompute();

    void resetData();

    void runEvaluation();

    void runCalculation();

    void runRegression();

    void computeSilently(RegressionType regressionType);

    void clearEntries();
}
