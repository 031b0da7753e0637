/*
 * Runs the calculator's compute mode: key, gesture and menu callbacks edit the shared token list
 * `expression`, send it to the presenter for evaluation, and push results to the screen, the
 * history, `lastResult` and stored variables. Evaluations run through presenter calls that report
 * back through `Job` callbacks, while `computeTask` holds a delayed job that gives instant results
 * during typing. Many entry points call `cancelTask` first so that a pending instant result cannot
 * redraw over a newer one. Inputs with variables go through a loop: `isLocked` collects them and
 * opens a value-entry fragment, `insertTokens` evaluates one entry of `variableIterator` per call,
 * and `looping` marks that cycle. `savedExpression` keeps the last non-empty input so that it can
 * be restored into an empty editor.
 */
package casio.calculator.compute;

import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.ViewModeHandler;
import casio.calculator.dialogs.VariableFragment;
import casio.calculator.display.DisplayOptions;
import casio.calculator.display.DisplayState;
import casio.calculator.keyboard.BasePresenter;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.catalog.menus.AlgebraMenu;
import casio.calculator.catalog.menus.CombinatoricsMenu;
import casio.calculator.catalog.menus.HypergeometricMenuProvider;
import casio.calculator.catalog.menus.PolynomialMenu;
import casio.calculator.catalog.menus.SpecialFunctionsMenu;
import casio.calculator.catalog.menus.StatMenuProvider;
import casio.calculator.matrix.MatrixSizePicker;
import casio.calculator.mode.CalcMode;
import casio.calculator.mode.Mode;
import casio.calculator.keys.ButtonIds;
import casio.expression.ExpressionList;
import casio.expression.Pair;
import casio.history.HistoryEntry;
import casio.history.HistoryStorage;
import casio.engine.util.ExpressionSimplifier;
import casio.engine.rules.BaseEvaluator;
import casio.engine.rules.MathEvaluator;
import casio.evaluate.config.DisplayMode;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.engine.rules.converter.ViewConverter;
import casio.engine.core.errors.evaluation.CancelledException;
import casio.engine.core.errors.evaluation.EvalException;
import casio.engine.rules.graph.GraphFormResolver;
import casio.e.async.DelayedJob;
import casio.e.async.Job;
import casio.engine.rules.result.CalcAction;
import casio.engine.rules.result.DmsResult;
import casio.engine.rules.result.ExpressionListResult;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.result.FractionResult;
import casio.engine.core.result.MultiResult;
import casio.expr.token2.TokenType;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.engine.token.bracket.ImplicitMultiplyToken;
import casio.tokens.DigitFactory;
import casio.tokens.DigitToken;
import casio.tokens.NumberToken;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.engine.tokens.operators.OperatorFactory;
import casio.graph.items.GraphFunction2;
import casio.graph.theme.DefaultPalette;
import casio.graph.theme.GraphTheme;
import casio.settings.AppSettings;
import casio.settings.NumericOptions;
import casio.support.ArrayUtils;
import casio.view.button.ButtonController;
import casio.view.button.CommandMode;
import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;
import ti84.menu.builder.StatisticsMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bound to the host's screen and context types. `expression`, `screen`, `presenter`, `lastResult`,
 * `displayState`, `buttonMode`, `memory` and `recall` are used but not declared here, so they are
 * inherited from `BasePresenter`.
 */
public class ComputeController<D extends CalculatorHost.CalculatorScreen, P extends CalculatorHost.CalculatorContext>
        extends BasePresenter<D, P> {
    private static final String logTag = "ComputeListener";
    /**
     * Ids of the keys that carry on from a shown answer instead of starting a new input.
     * `isAllowedKey` checks against this list inside `handleKeyPress`.
     */
    private static final Integer[] OPERATOR_BUTTON_IDS = {
            R.id.btn_add, R.id.btn_subtract, R.id.btn_multiply, R.id.btn_divied,
            R.id.btn_power, R.id.btn_square, R.id.btn_reciprocal
    };
    /**
     * True while the variable-value cycle started by `isLocked` is running. In `insertTokens` it
     * allows the "Name = expr" assignment form and restarts the cycle once every entry has been
     * used. `resetComputation` and `isMemoryEmpty` clear it.
     */
    private final AtomicBoolean looping = new AtomicBoolean(false);
    /**
     * The most recent delayed instant-result job. Only `compute` assigns it, and `cancelTask`
     * cancels it.
     */
    private DelayedJob computeTask;
    /**
     * A simplified copy of the last non-empty input, written by `isMemoryEmpty` and `hasMemory`
     * and read back by `isDecimalMode` and `isDegreeMode`.
     */
    private ExpressionList savedExpression = new ExpressionList();
    /**
     * Walks the entries returned by `ExpressionSimplifier.getVariables(expression)`. Null means no
     * walk is in progress, and each `insertTokens` call consumes one entry.
     */
    private Iterator<ExpressionList> variableIterator;

    @Override
    protected Mode getMode() {
        return CalcMode.COMPUTE;
    }

    @Override
    public boolean isDecimalMode() {
        // Restores only when no result is shown, the editor is empty and something was saved. The
        // cursor goes to the end here, while `isDegreeMode` puts it at position 0.
        // `resetComputation` then ends any variable cycle and may start an instant result for the
        // restored input.
        if (!isReady() && expression.isEmpty() && !savedExpression.isEmpty()) {
            this.setDisplay(savedExpression);
            getScreen().setCursorPosition(savedExpression.size());
            resetComputation();
            return true;
        }
        return super.isDecimalMode();
    }

    @Override
    public boolean isDegreeMode() {
        // Same restore as `isDecimalMode`, except that the cursor is placed before the first
        // token.
        if (!isReady() && expression.isEmpty() && !savedExpression.isEmpty()) {
            this.setDisplay(savedExpression);
            getScreen().setCursorPosition(0);
            resetComputation();
            return true;
        }
        return super.isDegreeMode();
    }

    private void convert() {
        // Instant results run only when the settings and the current input allow them; otherwise
        // editing changes nothing on the result line.
        if (canAutoCompute()) {
            computeSilently(expression);
        }
    }

    /**
     * `clear` decides whether the screen is finished after the job reports. On success the result
     * is shown and kept as `lastResult`. On error the workspace is reset only for an
     * `EvalException` that is not a cancellation, so a cancelled job leaves the display untouched.
     */
    private void compute(ExpressionList expr, final boolean clear) {
        final Job.ResultCallback resultCallback = new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                screen.showResult(result);
                screen.hideProgress();
                if (clear) screen.finishScreen();
                setLastResult(result);
            }

            @Override
            public void onError(Exception e) {
                screen.hideProgress();
                if (clear) screen.finishScreen();
                if (e instanceof EvalException && !(e instanceof CancelledException)) {
                    screen.getWorkspace().reset();
                    screen.getWorkspace().update();
                }
            }
        };
        screen.showProgress();
        // The previous delayed job is cancelled before the new one is built, so during quick
        // typing only the newest job is left pending.
        cancelTask();
        computeTask = new DelayedJob<>((ViewModeHandler) presenter, getEvaluateConfig(),
                newEvaluatorCallback(), resultCallback);
        // The job is not run at once: `DelayedJob` waits 200 before evaluating, which leaves room
        // for the next keystroke to cancel it through `cancelTask`.
        computeTask.executeDelayed(expr, 200);
    }

    private boolean canAutoCompute() {
        // Instant results need the instant-result setting, a display that is not showing an
        // evaluated answer, no variables, no equation and a non-empty input. For example, "2+3"
        // qualifies, but "x+1" does not because it holds a variable.
        return presenter.getSettings().isInstantResult() && displayState == DisplayState.NORMAL
                && !ExpressionSimplifier.hasVariables(expression) && !ExpressionSimplifier.isEquation(expression)
                && expression.size() > 0;
    }

    private void computeSilently(ExpressionList expr) {
        compute(expr, false);
    }

    @Override
    public boolean isEnabled() {
        // Cancels the pending instant result so that it cannot overwrite the memory update shown
        // below.
        cancelTask();
        // Evaluates the input, then forms "(current) - (result)" from the value held by
        // FunctionUtils.getCurrent(), so precedence holds, and stores the difference back. An
        // empty current value gets no brackets, which gives "-(result)".
        insertTokens(new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                // Example: with a current value of "5" and a typed "3", the list becomes
                // "(5)-(3)". The second evaluation computes it, and its output is shown followed
                // by "→M".
                ExpressionList expr = FunctionUtils.getCurrent().getExpression();
                if (!expr.isEmpty()) {
                    expr.add(0, BuiltinFunctions.openParen());
                    expr.add(BuiltinFunctions.closeParen());
                }
                expr.add(OperatorFactory.createSubtract());
                expr.add(BuiltinFunctions.openParen());
                expr.addAll(result.getInput());
                expr.add(BuiltinFunctions.closeParen());
                // A second evaluation runs on the combined list. The input of its result is
                // written back as the new current value, and `dismissPopups` refreshes the memory
                // indicator.
                presenter.evaluate(expr, new Job.ResultCallback() {
                    @Override
                    public void onSuccess(FormatResult result) {
                        ExpressionList output = new ExpressionList();
                        output.addAll(result.getOutput());
                        output.add(new StringToken("→M"));
                        screen.showLegacyItems(output);
                        screen.hideProgress();
                        FunctionUtils.getCurrent().setExpression(result.getInput());
                        dismissPopups();
                    }

                    @Override
                    public void onError(Exception error) {
                        screen.hideProgress();
                        presenter.handleException(error);
                    }
                });
            }

            @Override
            public void onError(Exception error) {
                screen.hideProgress();
                presenter.handleException(error);
            }
        });
        // Returns false even though the key was acted on.
        return false;
    }

    @Override
    public boolean isVisible() {
        cancelTask();
        insertTokens(new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                // Example: with a current value of "2" and a typed "4", the list becomes
                // "(2)+(4)". With no current value it is "+(4)".
                ExpressionList expr = FunctionUtils.getCurrent().getExpression();
                if (!expr.isEmpty()) {
                    expr.add(0, BuiltinFunctions.openParen());
                    expr.add(BuiltinFunctions.closeParen());
                }
                // Same as the subtract variant, but forms "(current) + (result)". With an empty
                // current value the list starts with a bare "+". The evaluator has to accept a
                // unary plus for the first use to work.
                expr.add(OperatorFactory.createAdd());
                expr.add(BuiltinFunctions.openParen());
                expr.addAll(result.getInput());
                expr.add(BuiltinFunctions.closeParen());
                presenter.evaluate(expr, new Job.ResultCallback() {
                    @Override
                    public void onSuccess(FormatResult result) {
                        ExpressionList output = new ExpressionList();
                        output.addAll(result.getOutput());
                        output.add(new StringToken("→M"));
                        screen.showLegacyItems(output);
                        screen.hideProgress();
                        FunctionUtils.getCurrent().setExpression(result.getInput());
                        dismissPopups();
                    }

                    @Override
                    public void onError(Exception error) {
                        screen.hideProgress();
                        presenter.handleException(error);
                    }
                });
            }

            @Override
            public void onError(Exception error) {
                screen.hideProgress();
                presenter.handleException(error);
            }
        });
        // Returns false, as in the subtract variant.
        return false;
    }

    /**
     * Be called when click calc button
     *
     * @return - true if click was handled
     */
    @Override
    public boolean isLocked() {
        if (DebugLog.enabled) DebugLog.log(logTag, "clickCalc() called");
        cancelTask();
        // Variables are gathered from the current input. When there are none, the input is
        // evaluated at once through the default path of `insertTokens`.
        final ArrayList<FunctionExpression> variables = ComputeSetValueFragment.collectVariables(
                ExpressionSimplifier.getVariables(expression).iterator());
        if (variables.isEmpty()) {
            if (DebugLog.enabled) DebugLog.log(logTag, "clickCalc: empty variable, return");
            insertTokens(new Job.ResultCallback[0]);
            return true;
        }
        Iterator<FunctionExpression> iterator = variables.iterator();
        if (DebugLog.enabled) DebugLog.log(logTag, "variables = " + variables);
        // The display is put back to normal and `looping` is set before the fragment opens. Later
        // `insertTokens` calls can then treat "Name = value" entries as assignments and reopen the
        // fragment once every entry is used.
        setDisplayState(DisplayState.NORMAL);
        looping.set(true);
        ComputeSetValueFragment computeSetValueFragment = new ComputeSetValueFragment(iterator);
        presenter.getCurrentModel().addKey(computeSetValueFragment);
        return true;
    }

    @Override
    public void showKeypad() {
        cancelTask();
        // Unlike `insertTokens`, this path does not strip an assignment form. A multi-valued
        // result selects its first item, and any other result's input is written to the store
        // variable through `FunctionUtils.getStore()`.
        Job.ResultCallback callback = new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                //draw result
                screen.showResult(result);
                screen.finishScreen();
                screen.hideProgress();
                screen.setInteractive(false);

                setDisplayState(DisplayState.EVAL_RESULT);
                setLastResult(result);
                addToHistory(result);

                if (result instanceof MultiResult) {
                    MultiResult multiResult = ((MultiResult) result);
                    ArrayList<ExpressionList> items = multiResult.getItems();
                    if (!items.isEmpty()) {
                        multiResult.getTarget().setSelected(items.get(0));
                    }
                } else {
                    FunctionUtils.getStore().setExpression(result.getInput());
                }
            }

            @Override
            public void onError(Exception e) {
                // The exception is reported before the progress indicator is hidden.
                presenter.handleException(e);
                screen.hideProgress();
            }
        };
        screen.showProgress();
        presenter.evaluate(expression, callback);
        dismissPopups();
    }

    @Override
    public boolean isShifted() {
        // Empty input does nothing and returns false.
        if (expression.isEmpty()) {
            return false;
        }
        presenter.evaluateAsync(expression, new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList input, EvaluateConfig config) {
                // Preprocesses the field `expression`, not the `input` argument, and pairs `input`
                // with the converted form in a `CalcAction`. That action is shown, recorded and
                // kept as `lastResult` like a normal answer.
                ExpressionList converted = MathEvaluator.preprocess(expression, config);
                return new CalcAction(input, converted);
            }
        }, new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                showResult(result);
                addToHistory(result);
                setLastResult(result);
                setDisplayState(DisplayState.EVAL_RESULT);
                getScreen().setInteractive(false);
                getScreen().hideProgress();
                getScreen().finishScreen();
            }

            @Override
            public void onError(Exception error) {
                getScreen().hideProgress();
                presenter.handleException(error);
            }
        });
        dismissPopups();
        return false;
    }

    @Override
    public boolean isAlphaMode() {
        // With a previous result, its input is re-evaluated with decimal output and the output
        // becomes the current model. Without one, the current model is set to null. This method
        // returns true in both cases.
        if (lastResult != null) {
            ExpressionList input = lastResult.getInput();
            EvaluateConfig config = presenter.clearDisplay().setCalculateType(OutputFormat.DECIMAL);
            presenter.evaluateWithEngine(input, new Job.ResultCallback() {
                @Override
                public void onSuccess(FormatResult result) {
                    screen.hideProgress();
                    presenter.setCurrentModel(result.getOutput());
                }

                @Override
                public void onError(Exception error) {
                    screen.hideProgress();
                }
            }, config);
        } else presenter.setCurrentModel(null);
        return true;
    }

    public void addToHistory(FormatResult result) {
        HistoryStorage<HistoryEntry> history = getHistoryStorage();
        if (history != null) {
            // The history entry pairs the editor's input with the result's output. A missing
            // history storage skips the entry, and a failing add is passed to `handleException`
            // instead of being thrown.
            HistoryEntry entry = new HistoryEntry(expression, result.getOutput());
            entry.setMode(getMode());
            try {
                history.add(entry);
            } catch (Exception e) {
                presenter.handleException(e);
            }
        }
    }

    @Override
    public boolean onKeyClick(View v) {
        // `handleKeyPress` runs first so that a shown answer is cleared or continued before the
        // key itself is processed.
        if (handleKeyPress(v)) {
            dismissPopups();
            return true;
        }
        // A `ButtonController` that cannot handle this controller resets shift and alpha. Other
        // views go to the base handling. The keypad indicators are refreshed after every key.
        if (v instanceof ButtonController) {
            if (!((ButtonController) v).canHandle(this)) {
                resetModifiers();
            }
        } else super.onKeyClick(v);
        dismissPopups();
        return false;
    }

    @Override
    public boolean onKeyClickWithResult(View v, ViewConverter<Boolean, KeyboardController> callback) {
        if (handleKeyPress(v)) {
            dismissPopups();
            return true;
        }
        // A false return from the converter means the key was not handled, so the modifiers are
        // reset as in `onKeyClick`.
        if (!callback.convert(this, v)) {
            resetModifiers();
        }
        dismissPopups();
        return false;
    }

    @Override
    public boolean insertTokens(final Job.ResultCallback... callbacks) {
        /* Cancel any ongoing operations */
        cancelTask();

        /*
         * A result is shown and every variable has been used: ask for the variable values again.
         */
        if (isReady() && (variableIterator == null || !variableIterator.hasNext()) && looping.get()) {
            // `isLocked` collects the variables again and reopens the value fragment, so a fresh
            // cycle starts instead of the last answer being evaluated again.
            isLocked();
            return true;
        }

        // The walk over variable entries starts lazily, and only when the input holds variables.
        if (variableIterator == null && ExpressionSimplifier.hasVariables(expression)) {
            Iterable<ExpressionList> variables = ExpressionSimplifier.getVariables(expression);
            variableIterator = variables.iterator();
        }
        ExpressionList target = this.expression;
        if (variableIterator != null) {
            // Each call evaluates one entry and shows it in the history line. Once the entries are
            // used up, the iterator is dropped and the method calls itself, so the checks above
            // run again with no walk in progress.
            if (variableIterator.hasNext()) {
                target = variableIterator.next();
                screen.setHistory(target);
            } else {
                variableIterator = null;
                return insertTokens(new Job.ResultCallback[0]);
            }
        }
        final FunctionExpression assignTarget;
        // Only during the variable cycle, an entry shaped "Name = expr" with a named function
        // token assigns the value to that name. For example, "A = 5" evaluates just "5" and
        // assigns it to A.
        if (looping.get() && target.size() >= 3 && target.get(0) instanceof FunctionExpression
                && FunctionUtils.isNamed(((FunctionExpression) target.get(0)))
                && target.get(1).getType() == TokenType.OPERATOR_EQUAL) {
            assignTarget = ((FunctionExpression) target.get(0));
            target = target.slice(2, target.size());
        } else if (target.size() >= 3 && target.last() instanceof FunctionExpression
                && target.get(target.size() - 2).getType().equals(TokenType.OPERATOR_STORE)) {
            assignTarget = ((FunctionExpression) target.last());
            target = target.slice(0, target.size() - 2);
        } else {
            assignTarget = null;
        }

        Job.ResultCallback callback = new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                // Callbacks supplied by the caller replace the default handling entirely: no
                // assignment, no result display, no history entry and no `lastResult` update
                // happen in that case.
                if (callbacks.length > 0) {
                    for (Job.ResultCallback callback : callbacks) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (assignTarget != null) {
                        if (DebugLog.enabled)
                            DebugLog.log(logTag, "onSuccess: set value for variable " + assignTarget);
                        // The variable receives the result's input, not its output.
                        assignTarget.setValue(result.getInput());
                    }
                    screen.showResult(result);
                    screen.finishScreen();
                    screen.hideProgress();
                    screen.setInteractive(false);
                    setDisplayState(DisplayState.EVAL_RESULT);
                    storeResultVariables(result);
                    setLastResult(result);
                    addToHistory(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callbacks.length > 0) {
                    for (Job.ResultCallback callback : callbacks) {
                        callback.onError(e);
                    }
                } else {
                    screen.hideProgress();
                    screen.finishScreen();
                    presenter.handleException(e);
                }
            }
        };
        // Evaluates with the current config and reports true whether or not the evaluation
        // succeeds.
        this.presenter.evaluateWithEngine(target, callback, getEvaluateConfig());
        return true;
    }

    @Override
    public boolean isMemoryEmpty() {
        // Saves a simplified copy of a non-empty input for later restore, then cancels pending
        // work and ends any variable cycle before the base handling runs.
        if (!expression.isEmpty()) {
            savedExpression.replaceWith(expression.simplified());
        }
        this.cancelTask();
        this.variableIterator = null;
        this.looping.set(false);
        return super.isMemoryEmpty();
    }

    @Override
    public boolean hasMemory() {
        // Same save and cancel as `isMemoryEmpty`, but the variable cycle is left as it is.
        if (!expression.isEmpty()) {
            // remember the last expression so it can be restored
            savedExpression.replaceWith(expression.simplified());
        }
        this.cancelTask();
        return super.hasMemory();
    }

    @Override
    public boolean isTableMode() {
        AppSettings settings = presenter.getSettings();

        GraphTheme graphFormat;
        // The graph theme comes from the settings when they are `NumericOptions`, and is otherwise
        // a `DefaultPalette`. The final copy is needed so the anonymous computation can capture
        // it.
        if (settings instanceof NumericOptions) {
            graphFormat = ((NumericOptions) settings).getValueFormat();
        } else {
            graphFormat = new DefaultPalette();
        }
        final GraphTheme theme = graphFormat;
        presenter.evaluateAsync(expression, new Job.Computation<List<GraphFunction2>>() {
            @Override
            public List<GraphFunction2> compute(ExpressionList expressionList, EvaluateConfig config) {
                // `settings` is never reassigned, so the anonymous class can capture it. The
                // options are passed along only when they are `NumericOptions`, and null
                // otherwise.
                return GraphFormResolver.buildGraphs(expressionList, config, theme, settings instanceof NumericOptions ? (NumericOptions) settings : null);
            }
        }, new Job.Callback<List<GraphFunction2>>() {
            @Override
            public void onError(Exception error) {
                getScreen().hideProgress();
                presenter.handleException(error);
            }

            @Override
            public void onSuccess(List<GraphFunction2> graphFunctions) {
                try {
                    getScreen().hideProgress();
                    // The built graphs are exported under the fixed name "Graph1.xml" and opened.
                    // Export failures go to `handleException`.
                    presenter.exportAndOpenGraph(graphFunctions, "Graph1.xml");
                } catch (Exception e) {
                    presenter.handleException(e);
                }
            }
        });
        return true;
    }

    @Override
    public void scrollDown() {
        insertToken(TokenFactory.createColon());
    }

    @Override
    public boolean isScrollable() {
        // With a result shown, this key toggles its form. A DMS result is re-evaluated with normal
        // output on a copied config, so the shared config keeps its format. Any other result is
        // converted to DMS, and `showCannotConvert` runs when that conversion returns null.
        if (isReady() && lastResult != null) {
            if (lastResult instanceof DmsResult) {
                EvaluateConfig config = getEvaluateConfig().copy();
                config.setOutputFormatType(DisplayMode.NORMAL);
                presenter.evaluateWithEngine(lastResult.getInput(), new Job.ResultCallback() {
                    @Override
                    public void onSuccess(FormatResult result) {
                        getScreen().hideProgress();
                        getScreen().showResult(result);
                        setLastResult(result);
                    }

                    @Override
                    public void onError(Exception error) {
                        getScreen().hideProgress();
                        presenter.handleException(error);
                    }
                }, config);
            } else {
                FormatResult alternate = lastResult.toDmsResult(getEvaluateConfig());
                if (alternate != null) {
                    showResult(alternate);
                } else {
                    showCannotConvert();
                }
            }
            return true;
        }
        // insert a degree, minute or second marker after the value before the cursor
        int cursorPosition = this.screen.getCursorPosition();
        // Looks for a degree, minute or second marker at or before the slot left of the cursor.
        // Null means none was found.
        Pair<Integer, Token> valueTokenPair = ExpressionSimplifier.findTokenAt(this.expression, cursorPosition - 1);
        if (valueTokenPair == null) {
            // On empty input or with the cursor at the start, "0°" is put first with the cursor after it, at position 2.
            if (expression.size() < 1 || cursorPosition < 1) {
                expression.add(0, DigitFactory.zero());
                expression.add(1, TokenFactory.createDegree());
                screen.setCursorPosition(2);
            } else {
                // The token just left of the cursor decides what is inserted.
                Token token = expression.get(cursorPosition - 1);
                // After a digit, the degree marker is appended directly: "12|" becomes "12°" with
                // the cursor moved one place.
                if (token instanceof DigitToken) {
                    this.expression.add(cursorPosition, TokenFactory.createDegree());
                    this.screen.setCursorPosition(this.screen.getCursorPosition() + 1);
                } else if (token instanceof ImplicitMultiplyToken && ((ImplicitMultiplyToken) token).isImplicit()) {
                    this.expression.add(cursorPosition, OperatorFactory.createMultiply());
                    this.expression.add(cursorPosition + 1, DigitFactory.zero());
                    this.expression.add(cursorPosition + 2, TokenFactory.createDegree());
                    this.screen.setCursorPosition(this.screen.getCursorPosition() + 3);
                } else {
                    // After any other token, such as "+", "0°" is inserted: "5+|" becomes "5+0°"
                    // with the cursor moved two places.
                    this.expression.add(cursorPosition, DigitFactory.zero());
                    this.expression.add(cursorPosition + 1, TokenFactory.createDegree());
                    this.screen.setCursorPosition(this.screen.getCursorPosition() + 2);
                }
            }
        } else {
            Token token = valueTokenPair.second;
            int valueStartIndex = valueTokenPair.first;
            // A second marker completes the value, so nothing more is inserted.
            if (token.getType() == TokenType.SECOND) {
                //ignore
            } else if (token.getType() == TokenType.MINUTE) {
                // When the marker sits right before the cursor, no digits follow it, so a zero is
                // supplied: "12°30′|" becomes "12°30′0″". Otherwise the second marker follows the
                // typed digits: "12°30′15|" becomes "12°30′15″".
                if (valueStartIndex == cursorPosition - 1) {
                    this.expression.add(cursorPosition, DigitFactory.zero());
                    this.expression.add(cursorPosition + 1, TokenFactory.createSecond());
                    this.screen.setCursorPosition(this.screen.getCursorPosition() + 2);
                } else {
                    this.expression.add(cursorPosition, TokenFactory.createSecond());
                    this.screen.setCursorPosition(this.screen.getCursorPosition() + 1);
                }
            } else if (token instanceof TokenFactory.DegreeToken) {
                // Same rule one level up: "12°|" becomes "12°0′", and "12°30|" becomes "12°30′".
                if (valueStartIndex == cursorPosition - 1) {
                    this.expression.add(cursorPosition, DigitFactory.zero());
                    this.expression.add(cursorPosition + 1, TokenFactory.createMinute());
                    this.screen.setCursorPosition(this.screen.getCursorPosition() + 2);
                } else {
                    this.expression.add(cursorPosition, TokenFactory.createMinute());
                    this.screen.setCursorPosition(this.screen.getCursorPosition() + 1);
                }
            }
        }
        // Ends any variable cycle and may start an instant result for the edited input. Returns
        // false after editing, and true in the result-toggle branch above.
        this.resetComputation();
        return false;
    }

    @Override
    protected void resetComputation() {
        super.resetComputation();
        // The iterator and loop flag are cleared before `convert`, so an instant result never runs
        // with a stale variable walk.
        this.variableIterator = null;
        this.looping.set(false);
        convert();
    }

    @Override
    public void dismissPopups() {
        // Rebuilds the keypad indicator state from the modifiers, memory flags, the current value
        // and the history position.
        DisplayOptions options = new DisplayOptions();
        ExpressionList current = FunctionUtils.getCurrent().getExpression();
        // The memory indicator is off when the current value is empty or is a single number token
        // equal to zero. For example, "0" turns it off, while "0.5" or "2+3" leave it on.
        boolean hasContent = !(current.isEmpty() || (current.size() == 1 &&
                (current.get(0) instanceof NumberToken) && ((NumberToken) current.get(0)).isZero()));
        options.setAlpha(buttonMode == CommandMode.ALPHA)
                .setShift(buttonMode == CommandMode.SHIFT)
                .setStore(memory.get())
                .setMemory(hasContent)
                .setRcl(recall.get())
                .setFormat(getMode()).setDispIndicator(variableIterator != null && variableIterator.hasNext());
        if (getHistoryStorage() != null) {
            // Example: with 3 history entries and the index at 2, only "up" is enabled; at index
            // 0, only "down" is enabled.
            options.setHistoryUp(getHistoryStorage().getIndex() > 0);
            options.setHistoryDown(getHistoryStorage().getIndex() < getHistoryStorage().count() - 1);
        }
        screen.setKeypadLayout(options);
    }

    protected Job.Evaluation newEvaluatorCallback() {
        // Default evaluation used by the delayed instant-result job in `compute`. It is protected
        // so a subclass can change how instant results are evaluated.
        return new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList input, EvaluateConfig config) {
                return MathEvaluator.evaluateDefault(input, config);
            }
        };
    }

    @Override
    public boolean isRecording() {
        // Opens the variable dialog with this controller as its value listener. Returns false.
        VariableFragment dialogFragment = new VariableFragment();
        dialogFragment.setValueListener(this);
        this.presenter.showFragment(dialogFragment);
        return false;
    }

    @Override
    public boolean isDarkTheme() {
        // Evaluates the input with the reader evaluator. `EvalCallback` handles the outcome.
        presenter.evaluateAsync(expression, new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList input, EvaluateConfig config) {
                return new BaseEvaluator.ReaderEvaluator().evaluate(input, config);
            }
        }, new EvalCallback(this, true));
        return true;
    }

    @Override
    public boolean isLargeFont() {
        // Evaluates the input with the table evaluator, reporting through `EvalCallback` as in
        // `isDarkTheme`.
        presenter.evaluateAsync(expression, new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList input, EvaluateConfig config) {
                return new BaseEvaluator.TableEvaluator().evaluate(input, config);
            }
        }, new EvalCallback(this, true));
        return true;
    }

    @Override
    public boolean isHighContrast() {
        // Evaluates the input with the file evaluator, reporting through `EvalCallback` as in
        // `isDarkTheme`.
        this.presenter.evaluateAsync(this.expression, new Job.Evaluation() {
            @Override
            public FormatResult evaluate(ExpressionList input, EvaluateConfig config) {
                return new BaseEvaluator.FileEvaluator().evaluate(input, config);
            }
        }, new EvalCallback(this, true));
        return true;
    }

    @Override
    public boolean isCompactLayout() {
        // The picker starts at 3 rows by 3 columns. The chosen size is passed to
        // `insertMatrixBlock`.
        MatrixSizePicker matrixSizePicker = MatrixSizePicker.newInstance(
                new MatrixSizePicker.SizeSelectedListener() {
                    @Override
                    public void onSizeSelected(int rows, int columns) {
                        insertMatrixBlock(rows, columns);
                    }
                }, new int[]{3, 3});
        presenter.showFragment(matrixSizePicker);
        return true;
    }

    @Override
    public boolean isKeyPressed() {
        // With no result, this key only flips the fraction-output setting and refreshes the
        // indicators.
        if (lastResult == null) {
            this.presenter.getSettings().setFraction(!presenter.getSettings().isFractionOutput());
            dismissPopups();
            return true;
        } else if (lastResult instanceof ExpressionListResult
                && !((ExpressionListResult) lastResult).getExpressionList().isEmpty()) {
            this.presenter.showMathJaxDialog((ExpressionListResult) lastResult);
            return true;
        } else if (lastResult instanceof FractionResult) {
            // A fraction result first tries a big-fraction form. If that works, fraction output is
            // turned off and the new form is shown. A null conversion falls through to the toggle
            // below.
            FormatResult fractionResult = lastResult.toBigFraction(this.presenter.clearDisplay());
            if (fractionResult != null) {
                presenter.getSettings().setFraction(false);
                screen.showResult(fractionResult);
                setLastResult(fractionResult);
                screen.finishScreen();
                return true;
            }
        }
        // The setting is flipped first, and the branches below read the new value.
        presenter.getSettings().setFraction(!presenter.getSettings().isFractionOutput());
        if (lastResult instanceof MultiResult) {
            FormatResult answer;
            // A multi-valued result is converted in place to match the new setting: fraction when
            // it is now on, decimal otherwise.
            if (presenter.getSettings().isFractionOutput()) {
                answer = lastResult.toFraction(presenter.clearDisplay());
            } else {
                answer = lastResult.toDecimal(presenter.clearDisplay());
            }
            showResult(answer);
            this.screen.finishScreen();
            dismissPopups();
        } else if (isReady()) {
            // Any other shown result is recomputed from its input with `clear` set. With no result
            // shown, `resetComputation` may start an instant result that uses the new setting.
            compute(lastResult.getInput(), true);
        } else resetComputation();
        return true;
    }

    @Override
    public boolean onKeyDrag(View anchorView) {
        // Each of the following key gestures opens a different menu anchored at the pressed view,
        // with this controller as the target for inserted items.
        StatisticsMenu statMenuBuilder = new StatisticsMenu(presenter);
        statMenuBuilder.show(this, anchorView);
        return false;
    }

    @Override
    public boolean onKeyDoubleTap(View anchorView) {
        HypergeometricMenuProvider hyperGeoMenu = new HypergeometricMenuProvider(presenter);
        hyperGeoMenu.show(this, anchorView);
        return false;
    }

    @Override
    public void onKeyScroll(View anchorView) {
        AlgebraMenu menu = new AlgebraMenu(presenter, false);
        menu.show(this, anchorView);
    }

    @Override
    public void onKeyMenu(View anchorView) {
        StatMenuProvider stat = new StatMenuProvider(presenter, false);
        stat.show(this, anchorView);
    }

    @Override
    public void onKeyContext(View anchorView) {
        CombinatoricsMenu combMenuBuilder = new CombinatoricsMenu(presenter);
        combMenuBuilder.show(this, anchorView);
    }

    @Override
    public void onKeyCancel(View anchorView) {
        PolynomialMenu polyMenuBuilder = new PolynomialMenu(presenter);
        polyMenuBuilder.show(this, anchorView);
    }

    @Override
    public void onKeyConfirm(View anchorView) {
        SpecialFunctionsMenu specialFunctionsMenu = new SpecialFunctionsMenu(presenter, false);
        specialFunctionsMenu.show(this, anchorView);
    }

    protected final void cancelTask() {
        // Once `compute` has run, `computeTask` stays set, so later calls hide the progress
        // indicator even when no job is pending.
        if (computeTask != null) {
            screen.hideProgress();
            computeTask.cancel();
        }
    }

    /**
     * Operator keys go on from the shown answer; any other key starts a new input.
     */
    private boolean isAllowedKey(Integer id) {
        return ArrayUtils.contains(OPERATOR_BUTTON_IDS, id);
    }

    protected boolean handleKeyPress(View v) {
        // Acts only while an evaluated answer is shown. Modifier keys, arrow keys, extended keys,
        // keypad keys while the on-screen keyboard is visible, and keys pressed in STORE mode
        // leave the answer in place.
        if (isReady()) {
            Integer id = v.getId();
            if (ArrayUtils.contains(ButtonIds.modifierButtonIds, id)) {
                return false;
            }
            if (presenter.getSettings().isKeyboardVisible() && ArrayUtils.contains(ButtonIds.keypadButtonIds, id)) {
                return false;
            }
            if (ArrayUtils.contains(ButtonIds.arrowButtonIds, id)) {
                return false;
            }
            if (ArrayUtils.contains(ButtonIds.extendedButtonIds, id)) {
                return false;
            }
            if (this.buttonMode == CommandMode.STORE) {
                return false;
            }

            // A non-operator key empties the input for a new entry. An operator key makes the
            // screen interactive again and prepares to continue from the answer.
            if (!isAllowedKey(id)) {
                clearScreenIfNeeded();
                expression.clear();
            } else {
                screen.setInteractive(true);
                clearScreenIfNeeded();
                clearForNewInput();
            }
            // The display returns to normal, and every path returns false so the caller still
            // handles the key itself.
            setDisplayState(DisplayState.NORMAL);
            return false;
        }
        return false;
    }

}
