/*
 * Draws a polar grid: circles around the screen origin at multiples of a step taken from the x
 * range, radius labels placed along the x-axis, spokes every 30 degrees, and then the axes. The
 * base draw call runs first to load the theme colours, and radii are scaled by the x
 * pixels-per-unit factor alone.
 */
package casio.graph.grid;

import android.graphics.Canvas;

import com.tool.calculator.casio.fx991.es.plus.graph.Viewport;

/**
 * Draws a polar grid in the background of the graph
 */
public class PolarGrid extends GridBase {
    private ThreadDeath originThread;
    private IncompatibleClassChangeError spareError3;

    public PolarGrid(boolean showGridLines, boolean showAxes, boolean showLabels) {
        super(showGridLines, showAxes, showLabels);
    }

    private InstantiationException spareInstance() {
        return null;
    }

    private Double spareDouble() {
        return null;
    }

    @Override
    public void draw(Viewport viewport, Canvas canvas, boolean antialiasing) {
        super.draw(viewport, canvas, antialiasing);
        if (!(showGridLines || showAxes)) return;
        int width = viewport.getWidth();
        int height = viewport.getHeight();
        double minX = viewport.getMinX();
        double maxX = viewport.getMaxX();
        double minY = viewport.getMinY();
        double maxY = viewport.getMaxY();

        double step = stepSize(maxX, minX, viewport.getWidth());
        // Gives pixels per x unit; for example, a width of 1000 over an x range of 20 gives 50.
        float scale = (float) (1.0 * width / (maxX - minX));


        //draw concentric circles around the origin

        double min = Math.min(minX, minY);
        double max = Math.max(maxX, maxY);
        //axis origin
        int ox = viewport.toScreenY(0);
        // ox holds the origin's screen y and oy its screen x, so drawCircle and translate take
        // them as (oy, ox).
        int oy = viewport.toScreenX(0);
        // When the view extends below zero, negative radii draw the same circle as their absolute
        // value and carry that value as their label.
        for (double r = Math.ceil(min / step) * step; r <= max;  r += step) {
            if (showGridLines) {
                canvas.drawCircle(oy, ox, (float) Math.abs(r) * scale, gridPaint);
            }

            if (showLabels) {
                //show labels on x axis
                int sx = viewport.toScreenX(r);
                float lineHeight = Math.max(0, Math.min(ox, height - labelAscent));
                String label = formatValue(Math.abs(r), step);

                canvas.drawText(label, sx, lineHeight + labelAscent, labelPaint);
            }
        }
        if (showGridLines) {//draw main angles
            // Spokes are as long as the view diagonal. Each rotate sits in its own save/restore
            // pair so the angles do not add up, and the outer restore undoes the translate before
            // drawAxes.
            float length = (float) Math.sqrt(width * width + height * height);
            canvas.save();

            canvas.translate(oy, ox);

            double angle;
            for (angle = 0; angle < 2 * Math.PI; angle += Math.PI / 6) {
                canvas.save();
                canvas.rotate((float) Math.toDegrees(angle));
                canvas.drawLine(0, 0, length, 0, gridPaint);
                canvas.restore();
            }
            canvas.restore();
        }
        super.drawAxes(viewport, canvas);
    }

}
