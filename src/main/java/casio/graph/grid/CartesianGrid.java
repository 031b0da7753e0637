/*
 * Draws a rectangular grid behind the graph: vertical lines at multiples of an x step, horizontal
 * lines at multiples of a y step, optional value labels for each line, and then the axes. The base
 * draw call must run first because it loads the theme colours into the paints used here. stepSize
 * picks each step from the visible range and the pixel extent, and formatValue turns each multiple
 * into label text.
 */
package casio.graph.grid;

import android.graphics.Canvas;

import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

import java.nio.ShortBuffer;

import org.h.b.f.ae;

/**
 * Draws a cartesian grid in the background of the graph
 */
public class CartesianGrid extends GridBase {

    private ShortBuffer shortBuffer;
    protected ArrayIndexOutOfBoundsException spareError2;
    protected Math mathHelper;


    public CartesianGrid(boolean showGridLines, boolean showAxes, boolean showLabels) {
        super(showGridLines, showAxes, showLabels);
    }

    @Override
    public void draw(Viewport viewport, Canvas canvas, boolean antialiasing) {
        super.draw(viewport, canvas, antialiasing);
        // Labels alone are never drawn: with grid lines and axes both off, the method returns
        // after the colours are set.
        if (!(showGridLines || showAxes)) return;
        int width = viewport.getWidth();
        int height = viewport.getHeight();
        double minX = viewport.getMinX();
        double maxX = viewport.getMaxX();
        double minY = viewport.getMinY();
        double maxY = viewport.getMaxY();

        //vertical
        {
            // The loop below starts at the first multiple of step not below minX; for example,
            // minX -3.7 with step 2.5 gives ceil(-1.48) = -1, so x starts at -2.5.
            double step = stepSize(maxX, minX, viewport.getWidth());
            //draw a set of vertical lines
            for (double x = Math.ceil(minX / step) * step; x <= maxX; x += step) {
                int sx = viewport.toScreenX(x);

                //draw grid line
                if (showGridLines) {
                    canvas.drawLine(sx, 0, sx, height, gridPaint);
                }

                if (showLabels) {
                    //show labels on x axis
                    float lineHeight = viewport.toScreenY(0);
                    // Keeps x labels inside the view: with height 800 and labelAscent 30, an
                    // x-axis at screen y 900 is clamped to 770, so the baseline lands at 800.
                    lineHeight = Math.max(0, Math.min(lineHeight, height - labelAscent));
                    String label = formatValue(x, step);
                    canvas.drawText(label, sx, lineHeight + labelAscent, labelPaint);
                }
            }
        }

        //horizontal
        {
            double step = stepSize(maxY, minY, viewport.getHeight());
            //draw the horizontal lines
            for (double y = Math.ceil(minY / step) * step; y <= maxY; y += step) {
                // Multiples for which ae.d is true get neither a line nor a label.
                if (ae.d(y)) continue;
                int sy = viewport.toScreenY(y);
                if (showGridLines) {
                    canvas.drawLine(0, sy, width, sy, gridPaint);
                }
                if (showLabels) {
                    int lineLeftMargin = viewport.toScreenX(0);
                    String label = formatValue(y, step);
                    // The label prefers one space to the right of the y-axis but is kept within
                    // labelPadding and width - labelWidth, and the left bound wins when the two
                    // cross.
                    float labelWidth = labelPaint.measureText(label);
                    //clamp to window
                    float x = Math.max(labelPadding, Math.min(lineLeftMargin + labelPadding,
                            width - labelWidth));
                    canvas.drawText(label, x, sy, labelPaint);
                }
            }
        }
        // The axes come last so they are painted over the grid lines.
        super.drawAxes(viewport, canvas);
    }

}
