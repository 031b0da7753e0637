/*
 * Drives the equation-solving screen: it picks a solve call from the type of the active mode and
 * feeds the result to a SolveResultHandler. While in the solve-result state, it forwards keys to
 * that handler. The presenter and the handler point at each other, linked in the constructor and
 * again when the calculator context changes. When no solve is ready, entering an expression
 * evaluates it as a decimal into the selected grid cell. Several inherited queries act as matrix
 * navigation while the matrix is visible, and many other inherited calls only report an
 * unsupported function.
 */
package casio.calculator.solve;

import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.display.DisplayState;
import casio.calculator.equation.Callback;
import casio.calculator.equation.SolverHost.DisplayHost;
import casio.calculator.equation.SolverHost.SolveListener;
import casio.calculator.equation.builder.RankInputBuilder;
import casio.calculator.equation.result.FourVariableRoot;
import casio.calculator.equation.result.QuadraticResult;
import casio.calculator.equation.result.RootList;
import casio.calculator.equation.result.ThreeVariableRoot;
import casio.calculator.equation.result.TwoVariableRoot;
import casio.calculator.equation.solver.SolveResultHandler;
import casio.calculator.mode.EquationMode;
import casio.calculator.mode.InequalityMode;
import casio.calculator.mode.Mode;
import casio.calculator.mode.PolynomialMode;
import casio.calculator.mode.SystemEquationMode;
import casio.calculator.compute.ComputeController;
import casio.engine.rules.MathEvaluator;
import casio.e.async.Job.ResultCallback;
import casio.evaluate.config.DisplayMode;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.engine.rules.result.FormatResult;
import casio.engine.token.variable.FunctionUtils;
import casio.engine.format.ExpressionFormatter;
import casio.graph.items.FunctionGraph;
import casio.graph.items.GraphFunction2;
import casio.graph.theme.ColorPicker;
import casio.graph.theme.DefaultPalette;
import casio.graph.theme.GraphTheme;
import casio.expression.ExpressionList;
import casio.settings.AppSettings;
import casio.settings.NumericOptions;

import java.util.ArrayList;

public class SolvePresenter<R> extends ComputeController {
    private final EquationMode solver;
    /**
     * May be null, in which case onKeyClick returns false in the solve-result state.
     */
    private SolveResultHandler<R> resultHandler;

    public SolvePresenter(EquationMode solver, SolveResultHandler<R> resultHandler) {
        this.solver = solver;
        this.resultHandler = resultHandler;
        if (resultHandler != null) {
            resultHandler.setPresenter(this);
        }
    }

    /**
     * Errors from any solve go to the context's exception handler, and the screen returns to the
     * normal state with its output cleared.
     */
    private void showError(Exception e) {
        ((SolveListener) getCalculatorContext()).handleException(e);
        setDisplayState(DisplayState.NORMAL);
        ((DisplayHost) screen).clearOutput();
    }

    /**
     * handler.setResult resets the display and draws step 0 before SOLVE_RESULT is set. Only from
     * then on does onKeyClick send keys to the handler.
     */
    private <T> void applyResult(T result, SolveResultHandler<T> handler) {
        ((DisplayHost) screen).clearOutput();
        handler.clearResult();
        handler.setResult(result);
        setDisplayState(DisplayState.SOLVE_RESULT);
    }

    /**
     * Each override that only calls showUnsupportedFunction reports an unsupported function
     * instead of the inherited action; the boolean ones also answer false.
     */
    @Override
    public void reset() {
        showUnsupportedFunction();
    }

    @Override
    public boolean isEnabled() {
        showUnsupportedFunction();
        return false;
    }

    @Override
    public boolean isVisible() {
        showUnsupportedFunction();
        return false;
    }

    @Override
    public boolean isLocked() {
        showUnsupportedFunction();
        return false;
    }

    @Override
    public void showKeypad() {
        showUnsupportedFunction();
    }

    @Override
    public boolean isShifted() {
        showUnsupportedFunction();
        return false;
    }


    /**
     * Casts the inherited screen to DisplayHost, which the handlers draw through.
     */
    public DisplayHost display() {
        return (DisplayHost) super.getScreen();
    }

    @Override
    public void setCalculatorContext(CalculatorHost.CalculatorContext host) {
        super.setCalculatorContext(host);
        // As in the constructor, a null handler is skipped.
        if (resultHandler != null) {
            resultHandler.setPresenter(this);
        }
    }

    @Override
    public boolean isSpecialKey(int id) {
        return false;
    }

    @Override
    public boolean onKeyClick(View btnLiveKey) {
        // In SOLVE_RESULT every key goes to the handler and counts as consumed. The handler acts
        // only on equals, S⇔D, clear and graph. Other states use the inherited handling.
        switch (displayState) {
            case SOLVE_RESULT:
                if (resultHandler != null) {
                    resultHandler.onButtonClick(btnLiveKey);
                    return true;
                } else {
                    return false;
                }
            default:
                return super.onKeyClick(btnLiveKey);
        }
    }

    @Override
    public boolean insertTokens(ResultCallback... callback) {
        // isReady decides between solving the entered equation and evaluating a plain expression.
        // The method returns true on both paths, even when no mode matches.
        if (isReady()) {
            // Polynomials of degree 2 use the quadratic solve, whose QuadraticResult carries the
            // extremum; any other degree, for example 3, yields a RootList.
            if (solver instanceof PolynomialMode) {
                if (solver.getDegree() != 2) {
                    ((SolveListener) presenter).solveSecond(new Callback<RootList>() {
                        @Override
                        public void onResult(RootList rootFormat) {
                            // The raw cast drops the generic check, so the handler given to the
                            // constructor must expect the result type of the mode's solve. A
                            // mismatch shows up as a ClassCastException when the handler reads its
                            // result.
                            applyResult(rootFormat, (SolveResultHandler) resultHandler);
                        }

                        @Override
                        public void onError(Exception e) {
                            showError(e);
                        }
                    });
                } else {
                    ((SolveListener) presenter).solveFirst(new Callback<QuadraticResult>() {
                        @Override
                        public void onResult(QuadraticResult quadraticResult) {
                            applyResult(quadraticResult, (SolveResultHandler) resultHandler);
                        }

                        @Override
                        public void onError(Exception e) {
                            showError(e);
                        }
                    });
                }
            } else if (solver instanceof SystemEquationMode) {
                // The number of unknowns picks the result type: 2, 3 or 4 give two-, three- and
                // four-variable roots, and any other count starts no solve.
                switch (((SystemEquationMode) solver).getVariableCount()) {
                    case 2:
                        ((SolveListener) presenter).solveThird(new Callback<TwoVariableRoot>() {
                            @Override
                            public void onResult(TwoVariableRoot result) {
                                applyResult(result, (SolveResultHandler) resultHandler);
                            }

                            @Override
                            public void onError(Exception e) {
                                showError(e);
                            }
                        });
                        break;
                    case 3:
                        ((SolveListener) presenter).solveFourth(new Callback<ThreeVariableRoot>() {
                            @Override
                            public void onResult(ThreeVariableRoot threeVariableRoot) {
                                applyResult(threeVariableRoot, (SolveResultHandler) resultHandler);
                            }

                            @Override
                            public void onError(Exception e) {
                                showError(e);
                            }
                        });
                        break;
                    case 4:
                        Callback<FourVariableRoot> callback1 = new Callback<FourVariableRoot>() {
                            @Override
                            public void onResult(FourVariableRoot fourVariableRoot) {
                                applyResult(fourVariableRoot, (SolveResultHandler) resultHandler);
                            }

                            @Override
                            public void onError(Exception e) {
                                showError(e);
                            }
                        };
                        ((SolveListener) presenter).solveFifth(callback1);
                        break;
                }
            } else if (solver instanceof InequalityMode) {
                ((SolveListener) presenter).solve((InequalityMode) solver, new ResultCallback() {
                    @Override
                    public void onSuccess(FormatResult result) {
                        // An inequality solve reports through a ResultCallback, so the handler
                        // receives a plain FormatResult.
                        applyResult(result, (SolveResultHandler) resultHandler);
                    }

                    @Override
                    public void onError(Exception e) {
                        showError(e);
                    }
                });
            }
        } else {
            // Plain evaluation when no solve is active: the result becomes the answer value and
            // goes into the selected cell of the grid, which stays in view.
            ResultCallback resultCallback = new ResultCallback() {
                @Override
                public void onSuccess(FormatResult result) {
                    // The evaluated input becomes the answer value before the screen shows it.
                    FunctionUtils.setAnswer(result.getInput());
                    ((DisplayHost) screen).clearOutput();
                    ((DisplayHost) screen).applyValue(result.getInput(), result);

                    // The selection moves one cell on unless it is already on the last cell, so
                    // the next entry goes to the following cell.
                    if (!((DisplayHost) screen).isLastCellSelected()) {
                        ((DisplayHost) screen).selectNext();
                    }
                    setDisplayState(DisplayState.EVAL_RESULT);
                    ((DisplayHost) screen).setInputVisible(true);
                }

                @Override
                public void onError(Exception e) {
                    ((SolveListener) getCalculatorContext()).handleException(e);
                    ((DisplayHost) screen).clearOutput();
                }
            };
            // Evaluation uses decimal output with complex mode and complex display switched on.
            // These are set on the config returned by clearDisplay().copy().
            EvaluateConfig config1 = ((SolveListener) presenter).clearDisplay().copy();
            config1.setCalculateType(OutputFormat.DECIMAL);
            config1.setComplexOutputType(DisplayMode.COMPLEX);
            config1.setComplexMode(true);
            ((SolveListener) presenter).evaluateWithEngine(expression, resultCallback, config1);
        }
        return true;
    }

    /**
     * Returns the mode given at construction, the same one insertTokens tests.
     */
    @Override
    protected Mode getMode() {
        return solver;
    }

    @Override
    public boolean isDecimalMode() {
        // While the matrix is shown and a solve is ready, these four mode queries move the matrix
        // selection (previous, next, down or up) and report true; otherwise the inherited answer
        // applies.
        if (display().isMatrixVisible() && isReady()) {
            ((DisplayHost) screen).movePrevious();
            return true;
        } else {
            return super.isDecimalMode();
        }
    }

    @Override
    public boolean isDegreeMode() {
        if (display().isMatrixVisible() && isReady()) {
            ((DisplayHost) screen).selectNext();
            return true;
        } else {
            return super.isDegreeMode();
        }
    }

    @Override
    public boolean isGradMode() {
        if (display().isMatrixVisible() && isReady()) {
            ((DisplayHost) screen).moveDown();
            return true;
        } else {
            return super.isGradMode();
        }
    }

    @Override
    public boolean isRadianMode() {
        if (display().isMatrixVisible() && isReady()) {
            ((DisplayHost) screen).moveUp();
            return true;
        } else {
            return super.isRadianMode();
        }
    }

    @Override
    public boolean isMemoryEmpty() {
        // The matrix is cleared and input shown when ready or when nothing is entered. The
        // inherited handling then runs, the state returns to NORMAL, and false is always returned.
        if (isReady() || expression.isEmpty()) {
            ((DisplayHost) screen).resetMatrix();
            ((DisplayHost) screen).setInputVisible(true);
        }
        super.isMemoryEmpty();
        setDisplayState(DisplayState.NORMAL);
        return false;
    }


    @Override
    public boolean isTableMode() {
        // Only polynomial modes are graphed. The first row of the input history is built into an
        // expression in x, passed through MathEvaluator and ExpressionFormatter, and exported to
        // Solve.xml for the graph view.
        if (solver instanceof PolynomialMode) {
            try {
                ExpressionList[] history = display().getInputHistory().getRow(0);
                EvaluateConfig config = getEvaluateConfig();
                RankInputBuilder builder = new RankInputBuilder();
                String rankingExp = builder.build(history, config, "x");
                String function = ExpressionFormatter.format(MathEvaluator.getInstance().getVariable(rankingExp));

                ArrayList<GraphFunction2> functions = new ArrayList<>();
                AppSettings settings = ((SolveListener) presenter).getSettings();
                GraphTheme theme;
                // Settings that are NumericOptions supply the graph theme; any other settings fall
                // back to DefaultPalette.
                if (settings instanceof NumericOptions) {
                    theme = ((NumericOptions) settings).getValueFormat();
                } else {
                    theme = new DefaultPalette();
                }
                // The color is picked from the theme while the function list is still empty.
                functions.add(new FunctionGraph(function, ColorPicker.pickColor(theme, functions)));
                ((SolveListener) presenter).exportAndOpenGraph(functions, "Solve.xml");
            } catch (Exception e) {
                ((SolveListener) getCalculatorContext()).handleException(e);
            }
            // Failures in building or exporting go to the exception handler, and true is still
            // returned for polynomial modes.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void scrollDown() {
        showUnsupportedFunction();
    }

    @Override
    public boolean isDarkTheme() {
        showUnsupportedFunction();
        return false;
    }

    @Override
    public boolean isLargeFont() {
        showUnsupportedFunction();
        return false;
    }

    @Override
    public boolean isHighContrast() {
        showUnsupportedFunction();
        return false;
    }

    @Override
    public CalculatorHost.CalculatorScreen getScreen() {
        return display();
    }
}
