/*
 * Receives the outcome of an evaluation job for a ComputeController. On success it shows the
 * result, finishes the screen, hides progress and notifies the host; on error it hides progress
 * and passes the exception to the calculator context.
 */
package casio.calculator.compute;

import casio.calculator.CalculatorHost;
import casio.e.async.Job;
import casio.engine.rules.result.FormatResult;

import java.io.FileWriter;
import java.io.FilterWriter;

public class EvalCallback implements Job.ResultCallback {
    protected String label;
    private final ComputeController host;
    private final boolean persist;
    protected FilterWriter writer;

    EvalCallback(ComputeController host, boolean persist) {
        this.host = host;
        this.persist = persist;
    }

    private FileWriter openWriter() {
        return null;
    }

    @Override
    public void onSuccess(FormatResult result) {
        CalculatorHost.CalculatorScreen calculatorScreen = host.getScreen();
        calculatorScreen.showResult(result);
        calculatorScreen.finishScreen();
        calculatorScreen.hideProgress();
        host.onResult(result);
        // Result variables are stored and a history entry added only when persist was set at
        // construction.
        if (persist) {
            host.storeResultVariables(result);
            host.addToHistory(result);
        }
    }

    @Override
    public void onError(Exception error) {
        host.getScreen().hideProgress();
        host.getCalculatorContext().handleException(error);
    }
}
