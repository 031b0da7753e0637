package com.tool.calculator.casio.fx991.es.plus.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import casio.graph.grid.CartesianGrid;
import casio.graph.grid.GridBase;
import casio.graph.grid.PolarGrid;
import casio.graph.items.ChangeListener;
import casio.graph.items.FunctionGraph;
import casio.graph.items.GraphFunction;
import casio.graph.items.GraphFunction2;
import casio.graph.items.PointMarker;
import casio.graph.items.PolarFunction;
import casio.graph.items.RootPlot;
import casio.graph.items.SlopeMarker;
import casio.graph.items.ValueChecks;
import casio.settings.NumericOptions;

import com.soltavik.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plots graph items over a grid in the colours of the theme. One finger drags the window, two
 * fingers zoom it; in tangent or trace mode one finger moves the marker along the touched function
 * instead.
 */
public class GraphView extends View implements ChangeListener {
    public static final float STROKE_WIDTH = 2 * DensityUtils.density;
    public static final float TEXT_SIZE = 14 * DensityUtils.density;

    private final Viewport viewport = new Viewport();
    private final List<GraphFunction2> functions = new ArrayList<>();
    private final List<RootPlot> rootPlots = new ArrayList<>();
    private GridBase grid = new CartesianGrid(true, true, true);
    private ScaleGestureDetector scaleDetector;
    private boolean independentZoom;
    private boolean showRoots;
    private boolean showIntersections;
    private boolean tangentMode;
    private boolean traceMode;
    private SlopeMarker slopeMarker;
    private PointMarker pointMarker;
    /**
     * True while a gesture runs, so that the items draw in their fast mode.
     */
    private boolean moving;
    private float lastX;
    private float lastY;

    public GraphView(Context context) {
        super(context);
        init(context);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                double scaleX;
                double scaleY;
                if (independentZoom && detector.getPreviousSpanX() > 0 && detector.getPreviousSpanY() > 0
                        && detector.getCurrentSpanX() > 0 && detector.getCurrentSpanY() > 0) {
                    scaleX = detector.getPreviousSpanX() / detector.getCurrentSpanX();
                    scaleY = detector.getPreviousSpanY() / detector.getCurrentSpanY();
                } else {
                    scaleX = 1 / detector.getScaleFactor();
                    scaleY = scaleX;
                }
                viewport.zoom(detector.getFocusX(), detector.getFocusY(), scaleX, scaleY);
                invalidate();
                return true;
            }
        });
    }

    /**
     * Reads the theme, the grid type (cartesian or polar), which parts of the grid show and
     * whether the axes zoom independently.
     */
    public void applySettings(NumericOptions settings) {
        viewport.setTheme(settings.getValueFormat());
        boolean showGrid = settings.isAutoExpand();
        boolean showAxes = settings.isStrictMode();
        boolean showLabels = settings.isSigned();
        if (settings.isRoundingEnabled()) {
            grid = new CartesianGrid(showGrid, showAxes, showLabels);
        } else {
            grid = new PolarGrid(showGrid, showAxes, showLabels);
        }
        independentZoom = settings.isCompactUnits();
        invalidate();
    }

    public void addFunction(GraphFunction2 function) {
        function.setOwner(this);
        functions.add(function);
        updateRootPlots();
        invalidate();
    }

    public void clearFunctions() {
        functions.clear();
        rootPlots.clear();
        slopeMarker = null;
        pointMarker = null;
        invalidate();
    }

    @Override
    public void onItemChanged() {
        updateRootPlots();
        invalidate();
    }

    private List<FunctionGraph> getCartesianFunctions() {
        List<FunctionGraph> result = new ArrayList<>();
        for (GraphFunction2 function : functions) {
            if (function instanceof FunctionGraph && function.isActive()
                    && ((FunctionGraph) function).getFunctionText() != null) {
                result.add((FunctionGraph) function);
            }
        }
        return result;
    }

    private List<GraphFunction> getTraceableFunctions() {
        List<GraphFunction> result = new ArrayList<>();
        for (GraphFunction2 function : functions) {
            if (function instanceof GraphFunction && function.isActive()
                    && ((GraphFunction) function).getFunctionText() != null) {
                result.add((GraphFunction) function);
            }
        }
        return result;
    }

    private void updateRootPlots() {
        rootPlots.clear();
        List<FunctionGraph> cartesian = getCartesianFunctions();
        for (int i = 0; i < cartesian.size(); i++) {
            try {
                if (showRoots) {
                    rootPlots.add(new RootPlot(cartesian.get(i), null));
                }
                if (showIntersections) {
                    for (int j = i + 1; j < cartesian.size(); j++) {
                        rootPlots.add(new RootPlot(cartesian.get(i), cartesian.get(j)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowRoots() {
        return showRoots;
    }

    /**
     * @return false when roots are asked for but there is no cartesian function
     */
    public boolean setShowRoots(boolean show) {
        showRoots = show && !getCartesianFunctions().isEmpty();
        updateRootPlots();
        invalidate();
        return showRoots || !show;
    }

    public boolean isShowIntersections() {
        return showIntersections;
    }

    /**
     * @return false when intersections are asked for but there are not two cartesian functions
     */
    public boolean setShowIntersections(boolean show) {
        showIntersections = show && getCartesianFunctions().size() >= 2;
        updateRootPlots();
        invalidate();
        return showIntersections || !show;
    }

    public boolean isTangentMode() {
        return tangentMode;
    }

    /**
     * @return the new state: tangent mode stays off when there is no cartesian function
     */
    public boolean setTangentMode(boolean enable) {
        tangentMode = enable && !getCartesianFunctions().isEmpty();
        if (!tangentMode) {
            slopeMarker = null;
        }
        invalidate();
        return tangentMode;
    }

    public boolean isTraceMode() {
        return traceMode;
    }

    /**
     * @return the new state: trace mode stays off when there is no function to trace
     */
    public boolean setTraceMode(boolean enable) {
        traceMode = enable && !getTraceableFunctions().isEmpty();
        if (!traceMode) {
            pointMarker = null;
        }
        invalidate();
        return traceMode;
    }

    public void resetWindow() {
        viewport.reset();
        invalidate();
    }

    public double toXValue(float x) {
        return viewport.toXValue(x);
    }

    public double toYValue(float y) {
        return viewport.toYValue(y);
    }

    /**
     * The graph as it is shown now; the caller recycles the bitmap.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewport.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewport.getWidth() <= 0 || viewport.getHeight() <= 0) return;
        double minX = viewport.getMinX();
        double maxX = viewport.getMaxX();
        double minY = viewport.getMinY();
        double maxY = viewport.getMaxY();
        canvas.drawColor(viewport.getTheme().getBackgroundColor());
        grid.draw(viewport, canvas, moving);
        for (GraphFunction2 function : functions) {
            if (function.isActive()) {
                function.draw(viewport, canvas, moving);
            }
        }
        for (RootPlot rootPlot : rootPlots) {
            rootPlot.draw(viewport, canvas, moving);
        }
        if (slopeMarker != null) {
            slopeMarker.draw(viewport, canvas, moving);
        }
        if (pointMarker != null) {
            pointMarker.draw(viewport, canvas, moving);
        }
        // An item such as the window bounds may set the window while drawing; the grid drawn
        // before it is then redrawn in the new window.
        if (minX != viewport.getMinX() || maxX != viewport.getMaxX()
                || minY != viewport.getMinY() || maxY != viewport.getMaxY()) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moving = true;
                lastX = event.getX();
                lastY = event.getY();
                if (tangentMode || traceMode) {
                    selectMarkers(event.getX(), event.getY());
                    moveMarkers(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    if (tangentMode || traceMode) {
                        moveMarkers(event);
                    } else {
                        viewport.translate(event.getX() - lastX, event.getY() - lastY);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down continues the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                break;
        }
        invalidate();
        return true;
    }

    private void moveMarkers(MotionEvent event) {
        if (slopeMarker != null) {
            slopeMarker.onTouch(this, event);
        }
        if (pointMarker != null) {
            pointMarker.onTouch(this, event);
        }
    }

    /**
     * Puts the markers on the function drawn nearest to the touched pixel.
     */
    private void selectMarkers(float x, float y) {
        if (tangentMode) {
            FunctionGraph nearest = null;
            double best = Double.MAX_VALUE;
            for (FunctionGraph function : getCartesianFunctions()) {
                double distance = distanceTo(function, x, y);
                if (nearest == null || distance < best) {
                    nearest = function;
                    best = distance;
                }
            }
            if (nearest != null && (slopeMarker == null || slopeMarker.getSource() != nearest)) {
                slopeMarker = new SlopeMarker(nearest);
            }
        }
        if (traceMode) {
            GraphFunction nearest = null;
            double best = Double.MAX_VALUE;
            for (GraphFunction function : getTraceableFunctions()) {
                double distance = distanceTo(function, x, y);
                if (nearest == null || distance < best) {
                    nearest = function;
                    best = distance;
                }
            }
            if (nearest != null && (pointMarker == null || pointMarker.getSource() != nearest)) {
                pointMarker = new PointMarker(nearest);
            }
        }
    }

    /**
     * Pixel distance from the touch to the function's point at the touched x, or for a polar
     * function at the touched angle.
     */
    private double distanceTo(GraphFunction function, float x, float y) {
        double valueX = viewport.toXValue(x);
        double valueY = viewport.toYValue(y);
        double pointX;
        double pointY;
        if (function instanceof PolarFunction) {
            double angle = Math.atan2(valueY, valueX);
            double radius = function.evaluate(angle);
            pointX = radius * Math.cos(angle);
            pointY = radius * Math.sin(angle);
        } else {
            pointX = valueX;
            pointY = function.evaluate(valueX);
        }
        if (ValueChecks.isUndefined(pointX) || ValueChecks.isUndefined(pointY)) {
            return Double.MAX_VALUE;
        }
        double dx = viewport.toScreenX(pointX) - x;
        double dy = viewport.toScreenY(pointY) - y;
        return Math.hypot(dx, dy);
    }
}
