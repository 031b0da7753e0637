/*
 * Runs the compute screen in complex-number mode. It reports CalcMode.COMPLEX as its mode, turns
 * on complex mode in the evaluation settings it inherits, and opens the complex menu when a key is
 * swiped.
 */
package casio.calculator.compute;

import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.catalog.menus.ComplexMenu;
import casio.calculator.mode.CalcMode;
import casio.calculator.mode.Mode;
import casio.evaluate.config.EvaluateConfig;

public class ComplexFragment extends ComputeController<CalculatorHost.CalculatorScreen, CalculatorHost.CalculatorContext> {
    @Override
    public boolean isAlphaMode() {
        return super.isMoving();
    }

    public StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    protected Mode getMode() {
        return CalcMode.COMPLEX;
    }

    @Override
    public EvaluateConfig getEvaluateConfig() {
        // Starts from the inherited settings and changes only the complex flag, so every other
        // option carries over.
        EvaluateConfig config = super.getEvaluateConfig();
        config.setComplexMode(true);
        return config;
    }

    @Override
    public boolean onKeySwipe(View view) {
        new ComplexMenu(presenter, true).show(this, view);
        return false;
    }
}
