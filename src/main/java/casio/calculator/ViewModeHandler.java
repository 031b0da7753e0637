/*
 * Implements the calculator presenter, sitting between an activity, the display and the keyboard
 * host, and binding itself to both when constructed. Every evaluation goes through
 * asyncMultipleMatrix, which cancels the previous job, notifies the display and runs a DelayedJob.
 * evaluate, evaluateAsync and clearDisplay rebuild the EvaluateConfig from the activity on each
 * call. getErrorMessage turns errors into display text, KeyShortcutMap maps hardware keys, and
 * dialogs, the converter and the document and graph screens are opened from here.
 */
package casio.calculator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import casio.calculator.dialogs.DecimalFormatDialog;
import casio.calculator.dialogs.MathJaxFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.binding.KeyShortcutMap;
import casio.calculator.matrix.rank.RankEvaluator;
import casio.calculator.mode.Mode;
import casio.calculator.units.ConstantsFragment;
import casio.calculator.units.ConversionFragment;
import casio.converter.ui.error.ConversionErrors;
import casio.converter.ui.error.ConversionException;
import casio.tokens.NumberToken;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.MathEvaluator;
import casio.e.async.DelayedJob;
import casio.e.async.Job;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.errors.EngineException;
import casio.engine.rules.errors.MathException;
import casio.engine.rules.errors.MatrixException;
import casio.engine.rules.errors.NotSupportedException;
import casio.engine.rules.errors.OverflowException;
import casio.engine.rules.errors.input.BracketException;
import casio.engine.rules.errors.input.EmptyExpressionException;
import casio.engine.rules.errors.input.EmptyPlaceException;
import casio.engine.rules.errors.input.StatException;
import casio.engine.rules.errors.input.SyntaxException;
import casio.engine.rules.errors.input.VariableException;
import casio.engine.rules.result.ExpressionChecks;
import casio.engine.rules.result.ExpressionListResult;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;
import casio.graph.DocumentWriter;
import casio.graph.GraphListFragment;
import casio.graph.items.GraphFunction2;
import casio.help.FunctionsDialog;
import casio.settings.AppSettings;
import casio.settings.PreferenceStore;
import casio.view.math.MathView2;

import com.soltavik.common.util.DebugLog;
import com.soltavik.common.util.DensityUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import casio.parser.ExpressionParser;
import casio.parser.LatexConverter;
import com.tool.calculator.casio.fx991.es.plus.AppConfig;
import com.tool.calculator.casio.fx991.es.plus.conversion.ConverterActivity;
import com.tool.calculator.casio.fx991.es.plus.document.DocumentActivity;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphActivity;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.main.MainMenuHandler;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Controller process {@link CalculatorHost.CalculatorContext}, after view insert general procedure, it will send request to here
 * This class will response general request from users
 */
public class ViewModeHandler implements CalculatorHost.CalculatorContext {
    /**
     * Log tag that handleException uses when debug logging is on.
     */
    private static final String TAG = "CalculatorPresenter";
    /**
     * The keyboard side is fixed for the object's life; only hostView can be replaced, through
     * setHostView.
     */
    private final CalculatorHost.KeyboardHost calculatorView;
    /**
     * Replaced by initEngine and restart; each job receives the config that was passed to
     * asyncMultipleMatrix for that call.
     */
    protected EvaluateConfig engine;
    protected final androidx.appcompat.app.AppCompatActivity activity;
    protected CalculatorHost.CalculatorScreen hostView;
    /**
     * The last job started by asyncMultipleMatrix, kept so that the next call can cancel it; it
     * stays null until the first evaluation.
     */
    private Job evaluator;
    private final PreferenceStore settings;
    /**
     * The settings and the engine are set up before the presenter is bound to the display and the
     * keyboard, so both fields are already filled when either side receives it.
     */
    public ViewModeHandler(androidx.appcompat.app.AppCompatActivity activity, CalculatorHost.CalculatorScreen hostView, CalculatorHost.KeyboardHost calculatorController) {
        this.activity = activity;
        this.hostView = hostView;
        this.calculatorView = calculatorController;
        this.settings = PreferenceStore.create(activity);
        initEngine();
        hostView.bindPresenter(this);
        calculatorController.setPresenter(this);

    }

    /**
     * Does nothing before any evaluation has run.
     */
    private void cancelPendingTask() {
        if (evaluator != null) {
            evaluator.cancel();
        }
    }




    @Override
    public CalculatorHost.CalculatorScreen getDisplayModel() {
        return hostView;
    }

    @Override
    public String getFormattedString(int resource, Object... formatArgs) {
        return activity.getString(resource, formatArgs);
    }

    @Override
    public void attachKeyboard(View view) {
        calculatorView.attachDisplayView(view);
    }

    @Override
    public void showFragment(androidx.fragment.app.DialogFragment dialogFragment) {
        // Tags each dialog with its class name, so two dialogs of the same class share one tag.
        dialogFragment.show(activity.getSupportFragmentManager(),
                dialogFragment.getClass().getName());
    }

    /**
     * The cursor goes after the last item: a three-item list puts it at index 3. Popups are
     * dismissed only when a keyboard controller is active.
     */
    @Override
    public void setDisplayModel(ExpressionList expressions) {
        getDisplayModel().setHistory(expressions);
        getDisplayModel().setCursorPosition(expressions.size());
        getCurrentModel().setExpressions(expressions);
        if (getCurrentModel().getCurrentModel() != null) {
            getCurrentModel().getCurrentModel().dismissPopups();
        }
    }

    /**
     * The order matters: the earlier job is cancelled before the field is overwritten, because
     * after that it can no longer be reached to cancel. The display is notified before the new job
     * executes.
     */
    protected <Res> void asyncMultipleMatrix(ExpressionList input,
                                             Job.Computation<Res> computation,
                                             EvaluateConfig engine,
                                             Job.Callback<Res> callback) {
        cancelPendingTask();
        hostView.notifyDataChanged();
        evaluator = new DelayedJob<>(this, engine, computation, callback);
        evaluator.execute(input);
    }

    @Override
    public <Res> void evaluateAsync(ExpressionList input, Job.Computation<Res> eval, Job.Callback<Res> callback) {
        asyncMultipleMatrix(input, eval, initEngine(), callback);
    }

    /**
     * The same as evaluateWithEngine, but with a config rebuilt from the activity for this call.
     */
    @Override
    public void evaluate(ExpressionList input, Job.ResultCallback resultCallback) {
        evaluateWithEngine(input, resultCallback, initEngine());
    }

    @Override
    public void evaluateWithEngine(ExpressionList input, Job.ResultCallback resultCallback, EvaluateConfig engine) {
        // compute just forwards to evaluate, so both return the same FormatResult.
        asyncMultipleMatrix(input, new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList expressions, EvaluateConfig engine) {
                return MathEvaluator.evaluateDefault(expressions, engine);
            }

            @Override
            public FormatResult compute(ExpressionList expressions, EvaluateConfig engine) {
                return evaluate(expressions, engine);
            }
        }, engine, resultCallback);
    }


    @Override
    public void setHostView(CalculatorHost.CalculatorScreen v) {
        this.hostView = v;
        hostView.bindPresenter(this);
        calculatorView.setPresenter(this);
    }

    @Override
    public void showMode(Mode mode) {
        // Does nothing when the host activity is of any other type.
        if (activity instanceof CalculatorActivity) {
            CalculatorActivity casio = (CalculatorActivity) activity;
            casio.onResult(mode, true);
        }
    }

    @Override
    public void showMathJaxDialog(ExpressionListResult result) {
        MathJaxFragment fragment = MathJaxFragment.newInstance(result);
        fragment.show(activity.getSupportFragmentManager(), "MathJaxFragment");
    }

    @Override
    public void openConstant(Job.ResultCallback callback) {
        ConstantsFragment dialog = ConstantsFragment.newInstance(callback);
        // The analytics event is logged before the dialog is shown.
        FirebaseAnalytics.getInstance(activity).logEvent("open_constant", new Bundle());
        showFragment(dialog);
    }

    @Override
    public void openActivity(Class<? extends Activity> c) {
        try {
            // Only these two targets log an analytics event. Every target is started with request
            // code 0, and a missing activity is only printed.
            if (c.equals(DocumentActivity.class)) {
                FirebaseAnalytics.getInstance(activity).logEvent("open_document", new Bundle());
            } else if (c.equals(ConverterActivity.class)) {
                FirebaseAnalytics.getInstance(activity).logEvent("open_unit_converter", new Bundle());
            }
            Intent intent = new Intent(activity, c);
            activity.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleException(Exception e) {
        // A null exception is accepted: the logging and both instanceof checks skip it, and
        // getErrorMessage returns the invalid-input text.
        if (DebugLog.DEBUG && e != null) {
            DebugLog.error(TAG, "handleExceptions: ", e);
        }
        // For stat errors, the workspace view is reset and redrawn first, if the display has one.
        if (e instanceof StatException) {
            MathView2 myResult = hostView.getWorkspace();
            if (myResult != null) {
                myResult.reset();
                myResult.update();
            }
        }
        // The message is shown as a list holding one StringToken; for example, a SyntaxException
        // shows the syntax-error string.
        hostView.showLegacyItems(new ExpressionList(new Token[]{new StringToken(getErrorMessage(e))}));
        // Only engine exceptions are reported; any other exception reaches only the display and
        // the debug log.
        if (e instanceof EngineException) {
            DebugLog.report(e, AppConfig.ERROR_REPORTER);
        }

    }


    @Override
    public void parseInput(final String s, final String format) {
        try {
            ExpressionList expressionList;
            // The comparison ignores case, so "latex" takes the LaTeX path, while "xml" or null
            // use the plain parser. LaTeX input is first converted to text and then parsed.
            if (format != null) {
                if (format.equalsIgnoreCase("LaTeX")) {
                    expressionList = new ExpressionParser(new LatexConverter(s).convert()).parse();
                } else if (format.equalsIgnoreCase("JSON")) {
                    expressionList = ExpressionFormatter.parseJson(s);
                } else {
                    expressionList = ExpressionFormatter.parse(s);
                }
            } else {
                expressionList = ExpressionFormatter.parse(s);
            }
            // Reached only if parsing succeeded; on any exception, neither the keyboard nor the
            // history changes and the error is only printed.
            getCurrentModel().setExpressions(expressionList);
            getDisplayModel().setHistory(expressionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exportAndOpenGraph(List<GraphFunction2> list, String format) {
        Intent intent = new Intent(activity, GraphActivity.class);
        try {
            // The list is written to a file first, and only the file's absolute path travels in
            // the intent. If resolving or writing the file throws, GraphActivity is not started.
            File graphFile = GraphListFragment.resolveGraphFile(activity, format);
            DocumentWriter writer = new DocumentWriter();
            writer.write(list, graphFile);
            intent.putExtra("casio.graph.v2.ytivitcAhparG_MdZfxHlmsQgRzNMbPtGbALFRezo_Qj.KEY_DOCUMENT_FILE", graphFile.getAbsolutePath());
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showListPopup(String[] strings, Job.ResultCallback callback, View v) {
        FunctionsDialog dialog = FunctionsDialog.newInstance(Arrays.asList(strings), callback);
        // The popup is anchored to the given view, and the string array is wrapped as a fixed-size
        // list.
        DensityUtils.showPopup(getActivity(), dialog, v);
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Key down only reports whether the key maps to shortcuts; handleKeyUp presses the mapped
        // ids, so a mapped key is dispatched on release, not on press.
        int[] keys = KeyShortcutMap.create().mapKey(keyCode, event);
        if (keys != null) {
            return true;
        }
        return false;
    }

    @Override
    public CalculatorHost.KeyboardHost getCurrentModel() {
        return calculatorView;
    }

    @Override
    public String[] getStringArray(int res) {
        return activity.getResources().getStringArray(res);
    }

    @Override
    public String getErrorMessage(Exception e) {
        // The checks run from top to bottom and the first matching type wins, so a subclass of an
        // earlier type never reaches a later branch.
        String msg;
        if (e instanceof MathException) {
            // Math errors append the exception's own message after ": ".
            msg = activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.math_error) + ": " + e.getMessage();

        } else if (e instanceof SyntaxException) {
            msg =  activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.syntax_error);

        } else if (e instanceof EmptyPlaceException) {
            msg =  activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.empty_place);

        } else if (e instanceof BracketException) {
            msg =  activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.non_balance_bracket);

        } else if (e instanceof EmptyExpressionException) {
            msg =  activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.input_empty);

        } else if (e instanceof VariableException) {
            msg =  "Variable ERROR";

        } else if (e instanceof StatException) {
            StatException statException = ((StatException) e);
            // Stat error code 3 gets the empty-data message; any other code falls back to the
            // syntax-error text.
            if (statException.getErrorCode() == 3) {
                msg =  activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.stat_data_empty);
            } else
                msg =  activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.syntax_error);

        } else if (e instanceof ConversionException) {
            ConversionException conversionException = (ConversionException) e;
            msg = ConversionErrors.getMessage(conversionException, activity);

        } else if (e instanceof NotSupportedException) {
            msg =  activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.operation_is_not_supported);

        } else if (e instanceof OverflowException) {
            msg =  "Overflow memory error.";

        } else if (e instanceof MatrixException) {
            MatrixException matrix = (MatrixException) e;
            // Only NON_SQUARE_MATRIX gets a fixed English suffix; other matrix error types add the
            // exception message, as MathException does.
            switch (matrix.getErrorType()) {
                case NON_SQUARE_MATRIX:
                    msg =  activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.math_error) + ": Non square matrix";
                    break;
                default:
                    msg =  activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.math_error) + ": " + e.getMessage();
                    break;
            }
        } else {
            // A null exception ends up in this branch because instanceof is false for null.
            if (e == null){
                msg = activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.invalid_input);
            } else {
                // The unknown-error text and the exception message are joined with no separator,
                // and a null message appears as the word null.
                msg =  activity.getString(com.tool.calculator.casio.fx991.es.plus.R.string.unknown_error) + e.getMessage();
            }

        }
        return msg;
    }

    @Override
    public void setCurrentModel(ExpressionList expressions) {
        // Starts from a fixed default number, which is replaced only when the list passes
        // ExpressionChecks.isNumber; the cast of the first element relies on that check.
        NumberToken token = new NumberToken(Double.valueOf(1231.1234567891124));
        if (expressions != null && ExpressionChecks.isNumber(expressions)) {
            NumberToken parseToken = (NumberToken) expressions.get(0);
            token = parseToken;
        }
        DecimalFormatDialog dialog = DecimalFormatDialog.newInstance(token);
        dialog.show(activity.getSupportFragmentManager(), "DecimalFormatDialog");
    }

    @Override
    public void evaluateWithCalc(ExpressionList model, Job.ResultCallback callback) {
        evaluateAsync(model, new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList expressions, EvaluateConfig engine) {
                return new RankEvaluator().evaluate(expressions, engine);
            }

            @Override
            public FormatResult compute(ExpressionList expressions, EvaluateConfig engine) {
                return evaluate(expressions, engine);
            }
        }, callback);
    }

    @Override
    public void showConversion(Job.ResultCallback callback) {
        KeyboardController currentModel = getCurrentModel().getCurrentModel();
        ExpressionList e = null;

        // The dialog gets null both when no controller is active and when the display is empty, so
        // it sees no input in either case.
        if (currentModel != null) {
            ExpressionList display = currentModel.getDisplay();
            if (!display.isEmpty()) e = display;
        }

        ConversionFragment dialog = ConversionFragment.newInstance(callback, e);
        showFragment(dialog);
    }

    @Override
    public boolean handleKeyUp(int code, KeyEvent event) {
        CalculatorHost.KeyboardHost handler = getCurrentModel();
        // A new shortcut map is built for each event. The ids are pressed in array order, and the
        // event counts as consumed only when a mapping exists.
        int[] keys = KeyShortcutMap.create().mapKey(code, event);
        if (keys != null) {
            for (int key : keys) {
                handler.pressKey(key);
            }
            return true;
        }
        return false;
    }

    @Override
    public EvaluateConfig clearDisplay() {
        return initEngine();
    }

    /**
     * Stores the new config in the engine field as well as returning it, so the field holds the
     * config built most recently here or in restart.
     */
    protected EvaluateConfig initEngine() {
        this.engine = EvaluateConfig.createFromContext(activity);
        return engine;
    }

    @Override
    public AppSettings getSettings() {
        // Returns the PreferenceStore created in the constructor.
        return getSettingsManager();
    }

    @Override
    public void resetApp() {
        MainMenuHandler.openSettings(activity);
    }


    @Override
    public void restart() {
        // The engine is rebuilt first, then the progress is hidden and the keyboard display
        // cleared.
        engine = EvaluateConfig.createFromContext(activity);
        hostView.hideProgress();
        calculatorView.clearDisplay();
    }

    @Override
    public void openUnitConverter() {
        KeyboardController currentModel = getCurrentModel().getCurrentModel();
        if (currentModel != null) {
            ExpressionList display = currentModel.getDisplay();
            // The static initialInput is set only when the display is non-empty; otherwise this
            // method leaves it as it was.
            if (!display.isEmpty()) {
                ConverterActivity.initialInput = display.simplified();
            }
        }
        openActivity(ConverterActivity.class);
    }

    @Override
    public void openDocuments() {
        openActivity(DocumentActivity.class);
    }

    /**
     * handle back event
     *
     * @return true if widget consume back button, if not, system should handle it
     */
    @Override
    public boolean onBackPressed() {
        // Consumed when the keyboard is editing; otherwise the result follows isLandscape, so in
        // landscape this returns true even when nothing is being edited.
        boolean result = false;
        if (calculatorView.isEditing()) {
            result = true;
        }
        if (!result) {
            result = result | hostView.isLandscape();
        }
        return result;
    }

    /**
     * get activity
     */
    @Override
    public androidx.appcompat.app.AppCompatActivity getActivity() {
        return activity;
    }


    /**
     * The same object that getSettings returns, typed here as PreferenceStore.
     */
    public PreferenceStore getSettingsManager() {
        return settings;
    }


}
