/*
 * Drives the statistics screen on top of the matrix screen. It keeps the current regression type,
 * builds the data table for that type, and starts summary, variable, regression and distribution
 * computations through the stat presenter. The regression type lives in one field that is saved
 * and restored with the instance state and copied into every EvaluateConfig this class hands out.
 * The screen and context supplied by the superclass are cast to StatActions and StatItemListener,
 * so the host must provide those types. Several key and menu handlers first check whether the data
 * table is being edited, and only otherwise fall back to the matrix behaviour.
 */
package casio.calculator.stat2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import casio.calculator.keyboard.KeyboardController;
import casio.calculator.matrix.MatrixContract;
import casio.calculator.ui.matrix.MatrixScreen;
import casio.calculator.mode.CalcMode;
import casio.calculator.mode.Mode;
import casio.calculator.stat.StatListeners.StatActions;
import casio.calculator.stat.StatListeners.StatItemListener;
import casio.calculator.stat.StatEvaluator;
import casio.calculator.stat.menu.StatMenuBuilder;
import casio.calculator.regression.RegressionType;
import casio.calculator.display.DisplayState;
import casio.expression.ExpressionList;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.CalcAction;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.result.MultiExpressionResult;
import casio.e.async.Job;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.e.e.stat.StatTokenFactory;
import casio.calculator.token.matrix.MatrixToken;

import com.soltavik.common.license.LicenseManager;
import com.soltavik.common.license.UpgradeableActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * This class handle the stat fragment
 *
 * @see MatrixScreen
 */
public class StatFragment extends MatrixScreen implements StatView {
    /**
     * Current regression type; it starts as SINGLE_VAR, is replaced by setStatMode or
     * computeSilently, and is saved under "stat_mode".
     */
    private RegressionType mode = RegressionType.SINGLE_VAR;

    @Override
    public MatrixContract.MatrixEditor convert() {
        return getStatModel();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        super.onSharedPreferenceChanged(preferences, key);
        if (getStatModel().isEditing()) {
            // Only a change of the frequency preference matters here, and only while the table is
            // being edited; rebuilding with the same mode adds or drops the frequency column.
            if (key.endsWith(presenter.getFormattedString(R.string.key_pref_stat_frequency, new Object[0]))) {
                computeSilently(mode);
            }
        }
    }

    @Override
    public void saveState(Bundle savedState) {
        super.saveState(savedState);
        // The enum name is stored so restoreState can turn it back with valueOf; renaming a
        // RegressionType constant makes a bundle saved with the old name fail to restore.
        savedState.putString("stat_mode", mode.name());
    }

    @Override
    public void setStatMode(RegressionType regressionType) {
        mode = regressionType;
    }

    @Override
    public RegressionType canAutoCompute() {
        // Despite its name, this only reports the current regression type; computeSilently reads
        // it back to choose the table shape.
        return mode;
    }

    @Override
    public void resetData() {
        // Any running job is cancelled before the model moves to the next entry, the same order
        // clearEntries uses for moving back.
        cancelTask();
        getStatModel().onMoveNext();
    }

    @Override
    public void runEvaluation() {
        cancelTask();
        // On success the editor is hidden and the result replaces it in the non-interactive
        // EVAL_RESULT state; on failure only the progress indicator is hidden and the presenter
        // handles the exception. runCalculation and runRegression use the same callback shape.
        getStatPresenter().computeSummary(new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                getStatModel().showEditor(false);
                setDisplayState(DisplayState.EVAL_RESULT);
                screen.setInteractive(false);
                screen.showResult(result);
                screen.hideProgress();
            }

            @Override
            public void onError(Exception e) {
                StatFragment.this.screen.hideProgress();
                getStatPresenter().handleException(e);
            }
        }, getEvaluateConfig());
    }

    @Override
    public void runCalculation() {
        cancelTask();
        // Same flow as runEvaluation, but asks the presenter for the statistical variables.
        getStatPresenter().computeVariables(new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                getStatModel().showEditor(false);
                setDisplayState(DisplayState.EVAL_RESULT);
                screen.setInteractive(false);
                screen.showResult(result);
                screen.hideProgress();
            }

            @Override
            public void onError(Exception e) {
                StatFragment.this.screen.hideProgress();
                getStatPresenter().handleException(e);
            }
        }, getEvaluateConfig());
    }

    @Override
    protected Mode getMode() {
        return CalcMode.STAT;
    }

    @Override
    public void runRegression() {
        cancelTask();
        // Same flow as runEvaluation, for the regression computation.
        getStatPresenter().computeRegression(new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                getStatModel().showEditor(false);
                setDisplayState(DisplayState.EVAL_RESULT);
                screen.setInteractive(false);
                screen.showResult(result);
                screen.hideProgress();
            }

            @Override
            public void onError(Exception e) {
                StatFragment.this.screen.hideProgress();
                getStatPresenter().handleException(e);
            }
        }, getEvaluateConfig());
    }

    @Override
    public boolean isMemoryEmpty() {
        // While the table is edited and the screen is ready, this closes the editor instead of
        // running the inherited behaviour, and returns true.
        if (getStatModel().isEditing() && isReady()) {
            cancelTask();
            getStatModel().showEditor(false);
            return true;
        } else {
            return super.isMemoryEmpty();
        }
    }

    @Override
    public boolean isPlotting() {
        // In the same editing state, this moves the model back one entry through clearEntries and
        // returns true without calling the superclass.
        if (getStatModel().isEditing() && isReady()) {
            clearEntries();
            return true;
        } else {
            return super.isPlotting();
        }
    }

    @Override
    public boolean isTableMode() {
        // Licensed users get the distribution computed and its expressions exported to
        // "Regression.xml" and opened as a graph; others see the upgrade dialog if the activity
        // supports one. Either way true is returned.
        if (LicenseManager.isLicensed(presenter.getActivity())) {
            getStatPresenter().computeDistribution(new Job.ResultCallback() {
                @Override
                public void onSuccess(FormatResult result) {
                    screen.hideProgress();
                    // The cast assumes computeDistribution reports a MultiExpressionResult; any
                    // other FormatResult type throws ClassCastException here.
                    MultiExpressionResult multiResult = (MultiExpressionResult) result;
                    presenter.exportAndOpenGraph(multiResult.getExpressions(), "Regression.xml");
                }

                @Override
                public void onError(Exception e) {
                    StatFragment.this.screen.hideProgress();
                    getStatPresenter().handleException(e);
                }
            }, getEvaluateConfig());
        } else {
            androidx.appcompat.app.AppCompatActivity activity = presenter.getActivity();
            if (activity instanceof UpgradeableActivity) {
                ((UpgradeableActivity) activity).showUpgradeDialog();
            }
        }
        return true;
    }

    @Override
    protected void resetComputation() {
        super.resetComputation();
        // When the table is not being edited and the display is empty, the mode name, for example
        // "SINGLE_VAR", is shown as a single string token.
        if (!getStatModel().isEditing() && getDisplay().isEmpty()) {
            getStatModel().showResult(new CalcAction(new ExpressionList(new Token[]{new StringToken(mode.name())})));
        }
    }

    @Override
    protected Job.Evaluation newEvaluatorCallback() {
        // While editing, cell input goes through the matrix screen's evaluator; otherwise
        // expressions go to the StatEvaluator singleton, and compute gives the same result as
        // evaluate.
        if (getStatModel().isEditing()) {
            return super.newEvaluatorCallback();
        }
        return new Job.Evaluation() {

            @Override
            public FormatResult evaluate(ExpressionList expression, EvaluateConfig config) {
                return StatEvaluator.getInstance().evaluate(expression, config);
            }

            @Override
            public FormatResult compute(ExpressionList expression, EvaluateConfig config) {
                return evaluate(expression, config);
            }
        };
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A bundle without "stat_mode" leaves the current mode unchanged; an unknown name makes
        // valueOf throw IllegalArgumentException.
        if (!savedInstanceState.containsKey("stat_mode")) {
            return;
        }
        mode = RegressionType.valueOf(savedInstanceState.getString("stat_mode"));
    }

    @Override
    public void computeSilently(RegressionType regressionType) {
        // The mode is stored first because canAutoCompute, a few lines below, reads it back.
        setStatMode(regressionType);
        MatrixContract.MatrixEditor matrixEditor = getStatModel();
        matrixEditor.showEditor(true);
        boolean singleVar = canAutoCompute().isSingleVariable();
        boolean frequency = getStatPresenter().getSettings().isStatFrequency();
        MatrixToken matrixToken;
        // the frequency setting adds one column to the data table
        if (singleVar) {
            // Single-variable data needs 1 column, or 2 with frequency; the row count of the
            // factory token is kept as it is.
            matrixToken = StatTokenFactory.createSingleVarToken();
            int[] dimensions = matrixToken.getDimensions();
            int columns = dimensions[1];
            if (!frequency) {
                if (columns != 1) {
                    matrixToken.getMatrix().resize(dimensions[0], 1);
                }
            } else {
                if (columns != 2) {
                    matrixToken.getMatrix().resize(dimensions[0], 2);
                }
            }
        } else {
            // Example: paired data with frequency on needs 3 columns, so a factory token with 2
            // columns is resized to (rows, 3); without frequency it stays at 2.
            matrixToken = StatTokenFactory.createPairedVarToken();
            int[] dimensions = matrixToken.getDimensions();
            int columns = dimensions[1];
            if (frequency) {
                if (columns != 3) {
                    matrixToken.getMatrix().resize(dimensions[0], 3);
                }
            } else {
                if (columns != 2) {
                    matrixToken.getMatrix().resize(dimensions[0], 2);
                }
            }
        }
        // The token goes to the editor only after its shape is fixed; then the editor is made
        // non-interactive and the display is marked EVAL_RESULT.
        matrixEditor.setMatrix2(matrixToken);
        matrixEditor.setInteractive(false);
        setDisplayState(DisplayState.EVAL_RESULT);
    }

    @Override
    public MatrixContract.MatrixEditorView getCalculatorContext() {
        return getStatPresenter();
    }

    @Override
    protected void clearForNewInput() {
        // While the table is being edited, the superclass clearing is skipped so the current input
        // stays.
        if (getStatModel().isEditing()) {
            return;
        } else {
            super.clearForNewInput();
        }
    }

    @Override
    public EvaluateConfig getEvaluateConfig() {
        EvaluateConfig evaluateConfig = super.getEvaluateConfig();
        // Every config carries the current regression type, so an evaluation started after
        // setStatMode uses the new mode.
        evaluateConfig.setStatisticsType(mode);
        return evaluateConfig;
    }

    public StatActions getStatModel() {
        // This must call super.getScreen(), because getScreen is overridden to call this method,
        // and an unqualified call would recurse forever. It throws ClassCastException if the
        // screen is not a StatActions.
        return (StatActions) super.getScreen();
    }

    public StatItemListener getStatPresenter() {
        // This must call super.getCalculatorContext() for the same reason, since
        // getCalculatorContext and getHostView both route back here.
        return (StatItemListener) super.getCalculatorContext();
    }

    @Override
    public MatrixContract.MatrixEditorView getHostView() {
        return getStatPresenter();
    }

    @Override
    public MatrixContract.MatrixEditor getScreen() {
        return getStatModel();
    }


    @Override
    public boolean onKeyBlur(View view) {
        // Shows a message instead of acting, and returns false.
        screen.setTitleRes(R.string.message_only_support_in_matrix_mode);
        return false;
    }

    @Override
    public boolean onKeyDrop(View view) {
        // Same menu as onKeySwipe; the only difference is the boolean passed to StatMenuBuilder,
        // false here and true there.
        new StatMenuBuilder(this, getStatPresenter(), false).show(this, view);
        return false;
    }

    @Override
    public boolean onKeySwipe(View view) {
        new StatMenuBuilder(this, getStatPresenter(), true).show(this, view);
        return false;
    }

    @Override
    protected boolean handleKeyPress(View key) {
        // While the table is edited and the screen is ready, the delete key is swallowed: false is
        // returned and the superclass never sees the key.
        if (key.getId() == R.id.btn_delete) {
            if (getStatModel().isEditing() && isReady()) {
                return false;
            }
        }
        return super.handleKeyPress(key);
    }

    @Override
    public void clearEntries() {
        // Cancels any running job, then moves the model back one entry; resetData does the same
        // but moves forward.
        cancelTask();
        getStatModel().onMovePrevious();
    }

}
