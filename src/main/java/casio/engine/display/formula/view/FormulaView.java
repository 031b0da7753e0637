/*
 * Draws a laid-out formula on a given canvas and reports the formula's width and height.
 */
package casio.engine.display.formula.view;

import android.graphics.Canvas;

/**
 * A laid out formula that can be drawn on any canvas, for example to export it as an image.
 */
public interface FormulaView {
    void draw(Canvas canvas);

    int getFormulaWidth();

    int getFormulaHeight();
}
