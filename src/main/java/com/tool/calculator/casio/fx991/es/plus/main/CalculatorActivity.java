package com.tool.calculator.casio.fx991.es.plus.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import casio.ads.AdLoader;
import casio.ads.AdsHost;
import casio.calculator.CalculatorHost;
import casio.calculator.ViewModeHandler;
import casio.calculator.equation.AsyncSolver;
import casio.calculator.equation.MatrixFragment;
import casio.calculator.equation.SolverHost;
import casio.calculator.fragment.ComplexDisplayFragment;
import casio.calculator.fragment.ComputeDisplayFragment;
import casio.calculator.keyboard.FullKeyboardFragment;
import casio.calculator.keyboard.KeyboardLayouts;
import casio.calculator.keyboard.KeyboardManager;
import casio.calculator.matrix.MatrixContract;
import casio.calculator.matrix.MatrixDialog;
import casio.calculator.matrix.MatrixDisplayFragment;
import casio.calculator.menu.EvaluatingCalculator;
import casio.calculator.menu.basen.BaseNDisplayFragment;
import casio.calculator.mode.CalcMode;
import casio.calculator.mode.EquationMode;
import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;
import casio.calculator.stat.StatCalculator;
import casio.calculator.stat.StatDisplayFragment;
import casio.calculator.stat.StatListeners;
import casio.calculator.table.TableContract;
import casio.calculator.table.TableDisplayFragment;
import casio.calculator.table.TablePresenter;
import casio.calculator.vector.VectorDimensionFragment;
import casio.clipboard.ClipboardManager2;
import casio.config.remote.ConfigFactory;
import casio.config.remote.ConfigKeys;
import casio.database.DatabaseContract;
import casio.database.DatabasePresenter;
import casio.expression.ExpressionList;
import casio.help.AdsExitFragment;
import casio.history2.TaskCallback;
import casio.mathpix.api.ImageRecognizer;
import casio.mathpix.api.MathpixErrorMessages;
import casio.mathpix.api.RecognitionTask;
import casio.mathpix.api.ScanResult;
import casio.unitconvert.UnitConverterController;
import casio.unitconvert.UnitDisplayFragment;

import calculator.panel.MainPageFragment;

import com.soltavik.common.util.DensityUtils;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.history.HistoryActivity;

import ti84.Ti84CalculatorPresenter;
import ti84.Ti84Contract;

import java.io.ByteArrayOutputStream;

/**
 * The calculator: the display of the current mode above the keyboard, joined by the presenter of
 * that mode. The keyboard picks the mode; each mode brings its own display and presenter.
 */
public class CalculatorActivity extends BaseActivity implements DatabaseContract.DatabaseView, AdsHost {
    private static final String TAG_KEYBOARD = "FullKeyboardFragment";
    private static final int REQUEST_HISTORY = 1002;
    private static final int REQUEST_MATH_CAMERA = 1003;
    private static final int RESULT_REDRAW = 31201;

    private FullKeyboardFragment keyboard;
    private ViewModeHandler presenter;
    private DatabaseContract.Persister persister;

    /**
     * Puts the recognized expression into the input, or shows why the image gave none.
     */
    private final TaskCallback recognitionCallback = new TaskCallback() {
        @Override
        public void onResult(ScanResult result) {
            if (result.hasErrorInfo()) {
                DensityUtils.showToast(CalculatorActivity.this,
                        MathpixErrorMessages.getErrorMessage(CalculatorActivity.this, result.getErrorId()), 0);
            } else if (result.getLatex() == null || result.getLatexConfidence() < ScanResult.CONFIDENCE_THRESHOLD) {
                DensityUtils.showToast(CalculatorActivity.this,
                        MathpixErrorMessages.getErrorMessage(CalculatorActivity.this, "math_confidence"), 0);
            } else {
                presenter.parseInput(result.getLatex(), "LaTeX");
            }
        }

        @Override
        public void onError(Exception e) {
            DensityUtils.showToast(CalculatorActivity.this, MathpixErrorMessages.getErrorMessage(CalculatorActivity.this, e), 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        new DatabasePresenter(this, this);

        FragmentManager manager = getSupportFragmentManager();
        keyboard = (FullKeyboardFragment) manager.findFragmentByTag(TAG_KEYBOARD);
        Fragment display = manager.findFragmentById(R.id.container_display);
        // the TI-84 keyboard layout runs the TI-84 calculator, every other layout starts in COMPUTE
        boolean ti84 = KeyboardLayouts.Layout.TI_84.equals(new KeyboardManager(this).getLayout());
        Mode start = ti84 ? ModeRegistry.TI84_MODE : CalcMode.COMPUTE;
        if (keyboard == null || ti84 != ModeRegistry.TI84_MODE.getKey().equals(display.getTag())) {
            keyboard = FullKeyboardFragment.newInstance(true, start.getKey());
            display = createDisplay(start);
            manager.beginTransaction()
                    .replace(R.id.container_display, display, start.getKey())
                    .replace(R.id.container_keyboard, keyboard, TAG_KEYBOARD)
                    .commitNow();
        }
        Mode mode = ModeRegistry.findByKey(display.getTag());
        presenter = createPresenter(mode == null ? CalcMode.COMPUTE : mode, display);
        findViewById(R.id.btn_math_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_MATH_CAMERA);
            }
        });
        updateMathCameraButton();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConfigFactory.getHelper().onActivityStart(this);
        ClipboardManager2.getInstance().load(this);
        persister.restoreAndNotify();
    }

    @Override
    protected void onStop() {
        persister.saveAndNotify();
        super.onStop();
    }

    /**
     * Shows the display of the mode the keyboard switched to and joins it to the keyboard through
     * the presenter of that mode.
     */
    public void onResult(Mode mode, boolean animate) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment display = manager.findFragmentById(R.id.container_display);
        if (display == null || !mode.getKey().equals(display.getTag())) {
            display = createDisplay(mode);
            FragmentTransaction transaction = manager.beginTransaction();
            if (animate) {
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            transaction.replace(R.id.container_display, display, mode.getKey()).commit();
        }
        presenter = createPresenter(mode, display);
    }

    private Fragment createDisplay(Mode mode) {
        if (CalcMode.COMPLEX.equals(mode)) {
            return ComplexDisplayFragment.newComplexInstance();
        } else if (CalcMode.BASE_N.equals(mode)) {
            return BaseNDisplayFragment.bindButtons();
        } else if (CalcMode.MATRIX.equals(mode)) {
            return MatrixDisplayFragment.newInstance();
        } else if (CalcMode.VECTOR.equals(mode)) {
            return VectorDimensionFragment.newInstance();
        } else if (CalcMode.STAT.equals(mode)) {
            return StatDisplayFragment.newInstance();
        } else if (CalcMode.TABLE.equals(mode)) {
            return TableDisplayFragment.bindButtons();
        } else if (mode instanceof EquationMode) {
            return MatrixFragment.newInstance((EquationMode) mode);
        } else if (ModeRegistry.TI84_MODE.equals(mode)) {
            return MainPageFragment.bindButtons();
        } else if (ModeRegistry.UNIT_CONVERTER.equals(mode)) {
            return UnitDisplayFragment.withExpression(null);
        }
        return ComputeDisplayFragment.newInstance();
    }

    private ViewModeHandler createPresenter(Mode mode, Fragment display) {
        if (CalcMode.BASE_N.equals(mode)) {
            return new EvaluatingCalculator(this, (CalculatorHost.CalculatorScreen) display, keyboard);
        } else if (CalcMode.MATRIX.equals(mode) || CalcMode.VECTOR.equals(mode)) {
            return new MatrixDialog(this, (MatrixContract.MatrixEditor) display, keyboard);
        } else if (CalcMode.STAT.equals(mode)) {
            return new StatCalculator(this, (StatListeners.StatActions) display, keyboard);
        } else if (CalcMode.TABLE.equals(mode)) {
            return new TablePresenter(this, (TableContract.TableView) display, keyboard);
        } else if (mode instanceof EquationMode) {
            return new AsyncSolver(this, (SolverHost.DisplayHost) display, keyboard);
        } else if (ModeRegistry.TI84_MODE.equals(mode)) {
            return new Ti84CalculatorPresenter(this, (Ti84Contract.Ti84View) display, keyboard);
        } else if (ModeRegistry.UNIT_CONVERTER.equals(mode)) {
            return new UnitConverterController(this, (CalculatorHost.CalculatorScreen) display, keyboard);
        }
        if (presenter != null && presenter.getClass() == ViewModeHandler.class) {
            presenter.setHostView((CalculatorHost.CalculatorScreen) display);
            return presenter;
        }
        return new ViewModeHandler(this, (CalculatorHost.CalculatorScreen) display, keyboard);
    }

    /**
     * Clears what the display shows, before the keyboard mounts another mode.
     */
    public void resetDisplay() {
        CalculatorHost.CalculatorScreen screen = presenter.getDisplayModel();
        screen.clearOutput();
        screen.showLegacyItems(new ExpressionList());
    }

    /**
     * Shows the math camera button where the remote config enables it: on creation, and when the
     * config has new values.
     */
    public void updateMathCameraButton() {
        boolean enabled = ConfigFactory.getHelper().getBoolean(ConfigKeys.ENABLE_MATH_CAMERA);
        findViewById(R.id.btn_math_camera).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_REDRAW) {
            recreate();
        } else if (requestCode == REQUEST_HISTORY && resultCode == RESULT_OK && data != null) {
            presenter.parseInput(data.getStringExtra(HistoryActivity.EXTRA_EXPRESSION), "JSON");
        } else if (requestCode == REQUEST_MATH_CAMERA && resultCode == RESULT_OK && data != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, image);
            new RecognitionTask(new ImageRecognizer(image.toByteArray()), recognitionCallback)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    @Override
    public void onBackPressed() {
        if (presenter.onBackPressed()) {
            return;
        }
        if (AdLoader.isAdEnabled(this) && ConfigFactory.getHelper().getBoolean(ConfigKeys.SHOW_ADS_ON_EXIT)) {
            AdLoader.initialize();
            View adView = adHelper.createLargeBanner();
            adHelper.loadBannerView(adView);
            DensityUtils.showPopup(this, AdsExitFragment.newInstance(adView), null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return presenter.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return presenter.handleKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void attachPresenter(DatabaseContract.Persister presenter) {
        this.persister = presenter;
    }

    @Override
    public void onSaved() {
    }

    @Override
    public void onRestored() {
    }

    @Override
    public void onError(Exception exception) {
        DensityUtils.showToast(this, exception.getMessage(), 0);
    }
}
