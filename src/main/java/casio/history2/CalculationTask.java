/*
 * Runs an ExpressionList through the calculator on a background thread and streams each result
 * back to the UI. The constructor fixes the EvaluateConfig and settings store. doInBackground
 * passes the input to calculate, which parses it once with TaskParser and runs each parsed Task
 * with a ResultReporter bound to this object. Each reported result comes back through onResult,
 * which adds it to the results list and publishes it. AsyncTask then delivers it on the UI thread
 * to updateProgress and the TaskListener. The listener sees onTaskStarted first, then zero or more
 * onTaskResult calls, and onTaskFinished last.
 */
package casio.history2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.DisplayMode;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.expression.ExpressionList;
import casio.history2.task.ResultReporter;
import casio.task.Task;
import casio.history2.task.TaskListener;
import casio.history2.task.TaskParser;
import casio.history2.task.TaskResult;
import casio.settings.AppSettings;
import casio.settings.DefaultSettings;
import casio.settings.PreferenceStore;

import java.io.LineNumberReader;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

@SuppressLint("StaticFieldLeak")
public class CalculationTask extends AsyncTask implements ResultReporter.Callback {

    private Context context;
    private AppSettings storage;
    private TaskListener listener;
    /**
     * Holds every result passed to onResult, in arrival order, including results reported after
     * cancellation; getResults returns this same list.
     */
    private ArrayList<TaskResult> results = new ArrayList<>();

    /**
     * The config handed to TaskParser.parse; setCalculator replaces it, and this only has an
     * effect if called before execution starts.
     */
    private EvaluateConfig calculator;

    protected AssertionError error;

    private InternalError failure;

    /**
     * Same as passing useDefaults false, so the config comes from the context and settings from a
     * PreferenceStore.
     */
    public CalculationTask(Context context, TaskListener listener) {
        this(context, listener, false);
    }

    /**
     * With useDefaults the config ignores the device: symbolic output and a DefaultSettings store.
     * Otherwise it is read from the context and backed by a PreferenceStore. Both branches keep
     * all variables and use complex display mode.
     */
    public CalculationTask(Context context, TaskListener listener, boolean useDefaults) {
        this.context = context;
        this.listener = listener;
        if (useDefaults) {
            calculator = EvaluateConfig.create();
            calculator.setKeepAllVariable(true);
            calculator.setComplexOutputType(DisplayMode.COMPLEX);
            calculator.setCalculateType(OutputFormat.SYMBOLIC);
            storage = new DefaultSettings();
        } else {
            calculator = EvaluateConfig.createFromContext(context);
            calculator.setKeepAllVariable(true);
            calculator.setComplexOutputType(DisplayMode.COMPLEX);
            String packageName = context.getPackageName();
            PackageChecker processor = new PackageChecker();
            // When PackageChecker reports the app's own package name as missing, calculation type,
            // angle unit and output format are forced to decimal, radians and polar coordinates.
            if (processor.isPackageMissing(packageName)) {
                calculator.setCalculateType(OutputFormat.DECIMAL);
                calculator.setAngleUnit(AngleUnit.RADIAN);
                calculator.setOutputFormatType(DisplayMode.POLAR_COORDINATES);
            }
            storage = new PreferenceStore(context);
        }
    }

    private MappedByteBuffer loadBuffer() {
        return null;
    }

    private LineNumberReader createReader() {
        return null;
    }

    public void setCalculator(EvaluateConfig calculator) {
        this.calculator = calculator;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onTaskStarted();
        }
    }

    /**
     * Only args[0] is used. Every task runs in order on the same parsed expression, target,
     * variables, options and reporter. Cancellation is checked only between tasks, so a running
     * task completes. A ClassCastException is rethrown. Any other Throwable is printed and
     * skipped, so one failing task does not stop the rest. The method always returns null.
     */
    public Void calculate(ExpressionList... args) {
        Void returnValue = null;

        try {
            // An empty args array throws here; the outer catch prints the error and the method
            // returns null without running any task.
            ExpressionList expressionList = args[0];
            TaskParser processor = new TaskParser();
            ResultReporter reporter = new ResultReporter(storage, this);
            TaskParser.ParseResult parseData = processor.parse(expressionList, calculator);
            for (Task task : parseData.getTaskSet().getTasks()) {
                if (isCancelled()) {
                    break;
                }
                try {
                    task.execute(parseData.getExpression(), parseData.getTarget(), parseData.getVariables(), parseData.getOptions(), reporter, context);
                } catch (ClassCastException e) {
                    throw e;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (ClassCastException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Runs on the UI thread after publishProgress. Once the task is cancelled, results are no
     * longer forwarded to the listener, although onResult has already stored them. Only the first
     * value is used, which matches onResult publishing one result per call.
     */
    protected void updateProgress(TaskResult... values) {
        super.onProgressUpdate(values);
        if (isCancelled()) {
            return;
        }
        TaskResult result = values[0];
        if (listener != null) {
            listener.onTaskResult(result);
        }
    }

    public ArrayList<TaskResult> getResults() {
        return results;
    }

    public void setStorage(AppSettings storage) {
        this.storage = storage;
    }

    /**
     * AsyncTask skips onPostExecute for a cancelled task, so the listener gets no onTaskFinished
     * in that case.
     */
    protected void finishCalculation(Void value) {
        super.onPostExecute(value);
        if (listener != null) {
            listener.onTaskFinished();
        }
    }

    @Override
    public void onResult(TaskResult result) {
        results.add(result);
        publishProgress(new TaskResult[]{result});
    }

    @Override
    public Object doInBackground(Object[] param) {
        Void result = calculate((ExpressionList[]) param);
        return result;
    }

    @Override
    protected void onPostExecute(Object param) {
        finishCalculation((Void) param);
    }

    @Override
    protected void onProgressUpdate(Object[] param) {
        updateProgress((TaskResult[]) param);
    }
}
