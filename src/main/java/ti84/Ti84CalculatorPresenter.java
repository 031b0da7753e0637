/*
 * Presenter for a TI-84 style calculator screen built on ViewModeHandler. It shows errors in an
 * auto-closing dialog, runs computations with a config from initEngine, and opens the settings and
 * programming screens. It also exports graphs: exportToXml prepares a graph config from the plot
 * mode's variables, generates the graph functions through runTask, then writes them to "Ti84.xml"
 * through exportAndOpenGraph. Both callback paths call finishScreen before reporting or exporting.
 */
package ti84;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import casio.calculator.CalculatorHost;
import casio.calculator.ViewModeHandler;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.evaluator.error.input.InvalidInputException;
import casio.e.async.Job.Callback;
import casio.e.async.Job.Computation;
import casio.engine.rules.errors.EngineException;
import casio.engine.token.variable.FunctionExpression;
import casio.expression.ExpressionList;
import casio.graph.items.GraphFunction2;
import casio.graph.theme.GraphTheme;
import casio.settings.AppSettings;
import casio.settings.NumericOptions;
import casio.view.math.MathView2;

import com.soltavik.common.util.DebugLog;
import com.soltavik.common.dialog.AutoClosableDialogHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.AppConfig;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.programming.ProgrammingActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;

import java.util.ArrayList;

import ti84.plot.PlotMode;

public class Ti84CalculatorPresenter extends ViewModeHandler implements Ti84Contract.Ti84Presenter {


    public Ti84CalculatorPresenter(AppCompatActivity activity, Ti84Contract.Ti84View hostView, CalculatorHost.KeyboardHost controller) {
        super(activity, hostView, controller);
    }


    /**
     * Invalid input also resets and redraws the workspace, if the view has one, before the dialog
     * appears. Only an EngineException goes on to the error reporter, and the log runs only when
     * DebugLog.DEBUG is set and the exception is non-null.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void handleException(Exception ex) {
        if (DebugLog.DEBUG && ex != null) {
            DebugLog.log("Ti84CalculatorPresenter", "handleExceptions: ", ex);
        }
        if (ex instanceof InvalidInputException) {
            MathView2 workspace = hostView.getWorkspace();
            if (workspace != null) {
                workspace.reset();
                workspace.update();
            }
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle("ERROR")
                .setMessage(getErrorMessage(ex))
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        new AutoClosableDialogHandler(activity).show(builder);
        if (ex instanceof EngineException) {
            DebugLog.report(ex, AppConfig.ERROR_REPORTER);
        }
    }

    /**
     * The config from initEngine is handed to asyncMultipleMatrix together with the input, the
     * computation and the callback.
     */
    public <Res> void runTask(ExpressionList input,
                              final Computation<Res> computation,
                              Callback<Res> callback) {
        final EvaluateConfig config = initEngine();
        asyncMultipleMatrix(input, computation, config, callback);
    }

    /**
     * Logs an analytics event, then opens settings with extra_page 7. Request code 1001 lets the
     * activity tell this result apart in onActivityResult.
     */
    @Override
    public void resetApp() {
        FirebaseAnalytics.getInstance(activity).logEvent("calc_open_settings", new Bundle());
        Intent intent = new Intent(activity, SettingsActivity.class);
        intent.putExtra("extra_page", 7);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void openProgramming() {
        ProgrammingActivity.start(null, activity);
    }

    @Override
    public void exportToXml() {
        // The config returned by copy() is set up for graphing with one variable per plot
        // variable. The settings must be a NumericOptions, or the cast throws ClassCastException.
        final PlotMode plotMode = getSettingsManager().getKeyType();
        final EvaluateConfig config = clearDisplay().copy();
        //graph always use jcm
        config.setEngine(EvaluateConfig.Engine.JCM);
        for (FunctionExpression input : plotMode.getVariables()) {
            config.addVariables(new String[]{input.getVariable()});
        }
        final AppSettings settings = getSettingsManager();
        final GraphTheme theme = ((NumericOptions) settings).getValueFormat();
        // The input list is empty and compute ignores its arguments: the functions come from
        // plotMode with the captured theme, config and settings.
        runTask(new ExpressionList(), new Computation<ArrayList<GraphFunction2>>() {
            @Override
            public ArrayList<GraphFunction2> compute(ExpressionList expressionList, EvaluateConfig evaluateConfig) {
                return plotMode.generate(theme, config, settings);
            }
        }, new Callback<ArrayList<GraphFunction2>>() {
            @Override
            public void onError(Exception e) {
                getDisplayModel().finishScreen();
                handleException(e);
            }

            @Override
            public void onSuccess(ArrayList<GraphFunction2> result) {
                getDisplayModel().finishScreen();
                // Export failures are printed and then shown through the same error dialog as
                // engine errors.
                try {
                    exportAndOpenGraph(result, "Ti84.xml");
                } catch (Exception e) {
                    e.printStackTrace();
                    handleException(e);
                }
            }
        });
    }
}
