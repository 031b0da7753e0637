/*
 * Runs the graph screens together. The calculator's Graph key starts GraphActivity with an intent,
 * and GraphWorkspaceActivity, built from the intent the graph starts for result, edits the
 * function list. The edited list returns through receiveResult, while the document file under
 * resolveGraphFile carries it from one graph instance to the next. Pixels are not rendered, so
 * Canvas subclasses record drawing calls: drawPath paints for curve colours, and the drawCircle
 * centre for the trace marker. touch and pinch dispatch raw MotionEvent sequences, and GraphView's
 * toXValue and toYValue mappings are compared before and after.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphActivity;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphWorkspaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import casio.graph.DocumentWriter;
import casio.graph.GraphListFragment;
import casio.graph.items.GraphFunction2;
import casio.graph.theme.LightPalette;
import casio.graph.variables.GraphVariables;

/**
 * The graph from the calculator: x² sent from the expression by the Graph key, sin(x) added in the
 * function list, drawn in the theme colours; pan and zoom, hiding and deleting in the list, and
 * the saved document opened again; the trace marker on a polar curve; a document the editor
 * cannot read left as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphTest {
    /**
     * Palette colours in list order. Colour follows a function's position in the list: sin(x),
     * second in the list, draws in COLORS[1] even while x² is hidden.
     */
    private static final int[] COLORS = new LightPalette().getColors();

    @Test
    public void plotsTheFunctionsOfTheList() throws Exception {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
        // ALPHA ) enters x, then the square key and the Graph key send x² to the graph.
        for (int key : new int[]{R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_square, R.id.btn_graph}) {
            calculator.findViewById(key).performClick();
            StartCalculator.settle();
        }
        // settle() can return before the worker thread of the evaluation has started.
        Intent graphIntent = shadowOf(calculator).getNextStartedActivity();
        // Polls up to 200 times at 50 ms, about ten seconds, before assertNotNull fails.
        for (int i = 0; i < 200 && graphIntent == null; i++) {
            Thread.sleep(50);
            StartCalculator.settle();
            graphIntent = shadowOf(calculator).getNextStartedActivity();
        }
        assertNotNull(graphIntent);
        // graphIntent is kept: at the end it opens a second graph, which must read the saved
        // document.
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, graphIntent).setup().get();
        StartCalculator.settle();
        // Only x² is in the document, so exactly one path is drawn, in the first colour.
        assertArrayEquals(new int[]{COLORS[0]}, drawnColors(graph));

        // The list: sin(x) added, an invalid function shown as the parser reports it, x² hidden.
        shadowOf(graph).clickMenuItem(R.id.action_edit);
        // Robolectric records the started editor without launching it, so the recorded intent is
        // used to build a GraphWorkspaceActivity here.
        Intent editIntent = shadowOf(graph).getNextStartedActivityForResult().intent;
        ActivityController<GraphWorkspaceActivity> editor = Robolectric.buildActivity(GraphWorkspaceActivity.class, editIntent).setup();
        editor.get().findViewById(R.id.btn_add).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first choice of the add dialog adds a function of x, as the sin(x) typed below
        // shows. The trace test picks the second choice for a polar curve.
        choice.getListView().performItemClick(null, 0, 0);
        StartCalculator.settle();
        RecyclerView list = editor.get().findViewById(R.id.recycler_view);
        // The list must be measured and laid out before getChildAt returns rows. Row 0 is x² and
        // row 1 the new entry.
        layout(list);
        EditText function = list.getChildAt(1).findViewById(R.id.edit_function);
        function.setText("sin(");
        // The error shown on the field must equal the message the parser throws for the same text.
        assertEquals(parseError("sin("), String.valueOf(function.getError()));
        function.setText("sin(x)");
        // Unchecking x² hides it but keeps it in the list.
        list.getChildAt(0).findViewById(R.id.checkbox_active).performClick();
        // The result intent is read after the edits and before destroy. It is then delivered to
        // the graph by hand with RESULT_OK, as if the editor had returned.
        Intent result = shadowOf(editor.get()).getResultIntent();
        editor.pause().stop().destroy();
        shadowOf(graph).receiveResult(editIntent, Activity.RESULT_OK, result);
        StartCalculator.settle();
        // Now only sin(x) is drawn, in the colour of its list position.
        assertArrayEquals(new int[]{COLORS[1]}, drawnColors(graph));

        // Pan and zoom change the window.
        GraphView view = graph.findViewById(R.id.graph_view);
        // Screen x 0 and the view's width give the visible x range in graph units.
        double left = view.toXValue(0);
        double right = view.toXValue(view.getWidth());
        // A 100 px drag to the right moves the window left by 100 px worth of units. For example,
        // a 20-unit range over a 1000 px view moves the left edge from left to left - 2.
        touch(view, 100, 100, 200, 100);
        assertEquals(left - (right - left) * 100 / view.getWidth(), view.toXValue(0), 1e-9);
        // Checks only that the width of the range changes, not by how much or in which direction.
        pinch(view);
        assertNotEquals(right - left, view.toXValue(view.getWidth()) - view.toXValue(0), 1e-3);

        // x² shown again and sin(x) deleted, then the saved document opened again.
        shadowOf(graph).clickMenuItem(R.id.action_edit);
        editIntent = shadowOf(graph).getNextStartedActivityForResult().intent;
        editor = Robolectric.buildActivity(GraphWorkspaceActivity.class, editIntent).setup();
        list = editor.get().findViewById(R.id.recycler_view);
        layout(list);
        // sin(x) is still in row 1, so the second editor reads back what the first one saved.
        assertEquals("sin(x)", ((EditText) list.getChildAt(1).findViewById(R.id.edit_function)).getText().toString());
        // x² is checked again and sin(x) removed. The editor is destroyed without delivering a
        // result, so the reopened graph shows only what was saved to the file.
        list.getChildAt(0).findViewById(R.id.checkbox_active).performClick();
        list.getChildAt(1).findViewById(R.id.btn_remove).performClick();
        editor.pause().stop().destroy();
        GraphActivity reopened = Robolectric.buildActivity(GraphActivity.class, graphIntent).setup().get();
        StartCalculator.settle();
        // Only x² remains, again drawn in the first colour.
        assertArrayEquals(new int[]{COLORS[0]}, drawnColors(reopened));
    }

    @Test
    public void theTraceMarkerSitsOnThePolarCurve() throws Exception {
        // An empty document, as the Graph key writes one, given the polar curve r = 2 in the list.
        new DocumentWriter().write(new ArrayList<GraphFunction2>(),
                GraphListFragment.resolveGraphFile(RuntimeEnvironment.getApplication(), GraphListFragment.FILE_GRAPH1));
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class).setup().get();
        StartCalculator.settle();
        shadowOf(graph).clickMenuItem(R.id.action_edit);
        Intent editIntent = shadowOf(graph).getNextStartedActivityForResult().intent;
        ActivityController<GraphWorkspaceActivity> editor = Robolectric.buildActivity(GraphWorkspaceActivity.class, editIntent).setup();
        editor.get().findViewById(R.id.btn_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        RecyclerView list = editor.get().findViewById(R.id.recycler_view);
        layout(list);
        ((EditText) list.getChildAt(0).findViewById(R.id.edit_function)).setText("2");
        Intent result = shadowOf(editor.get()).getResultIntent();
        editor.pause().stop().destroy();
        shadowOf(graph).receiveResult(editIntent, Activity.RESULT_OK, result);
        StartCalculator.settle();

        // Traced from a touch up and to the left of the origin: the marker is at radius 2 towards it.
        shadowOf(graph).clickMenuItem(R.id.action_trace);
        GraphView view = graph.findViewById(R.id.graph_view);
        float x = view.getWidth() / 4f;
        float y = view.getHeight() / 4f;
        // Down, move and up at the same point: a tap with no drag, so the window does not pan.
        touch(view, x, y, x, y);
        // The polar angle θ of the touched point in graph units. On r = 2 the marker should lie at
        // (2cos θ, 2sin θ).
        double angle = Math.atan2(view.toYValue(y), view.toXValue(x));
        final float[] marker = new float[2];
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                marker[0] = cx;
                marker[1] = cy;
                super.drawCircle(cx, cy, radius, paint);
            }
        });
        // The width of one pixel in graph units serves as the tolerance on both axes.
        double pixel = view.toXValue(1) - view.toXValue(0);
        assertEquals(2 * Math.cos(angle), view.toXValue(marker[0]), pixel);
        assertEquals(2 * Math.sin(angle), view.toYValue(marker[1]), pixel);
    }

    @Test
    public void theEditorLeavesADocumentItCannotReadAsItWas() throws Exception {
        File file = GraphListFragment.resolveGraphFile(RuntimeEnvironment.getApplication(), GraphListFragment.FILE_GRAPH1);
        file.getParentFile().mkdirs();
        // Cut off before its last element is closed, so the document cannot be parsed.
        String damaged = "<graph><cartesian function=\"x^2\" color=\"1\"/><polar function=\"2\"";
        Files.write(file.toPath(), damaged.getBytes(StandardCharsets.UTF_8));
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class).setup().get();
        StartCalculator.settle();
        shadowOf(graph).clickMenuItem(R.id.action_edit);
        // The editor is opened and closed with no edits. The file must then still hold the same
        // bytes, so closing after a failed read must not write the file.
        Robolectric.buildActivity(GraphWorkspaceActivity.class, shadowOf(graph).getNextStartedActivityForResult().intent)
                .setup().pause().stop().destroy();
        assertEquals(damaged, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Returns the parser's exception message for invalid text, or null when parsing succeeds.
     */
    private static String parseError(String function) {
        try {
            GraphVariables.INSTANCE.parse(function);
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * The colours the graph draws its curves in (the grid draws lines and text, not paths), read
     * from the paint calls because the default graphics mode draws no pixels.
     */
    private static int[] drawnColors(Activity graph) {
        View view = graph.findViewById(R.id.graph_view);
        // The bitmap gives the canvas a size. Bitmap.createBitmap rejects a zero width or height,
        // so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        final List<Integer> colors = new ArrayList<>();
        view.draw(new Canvas(bitmap) {
            @Override
            public void drawPath(Path path, Paint paint) {
                // One entry per drawPath call in draw order, so a function drawn as several paths
                // would appear more than once.
                colors.add(paint.getColor());
                super.drawPath(path, paint);
            }
        });
        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = colors.get(i);
        }
        return result;
    }

    private static void layout(View view) {
        // Exact 1000x1500 specs make the list bind its first rows whatever the device
        // configuration.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1500);
    }

    private static void touch(View view, float fromX, float fromY, float toX, float toY) throws Exception {
        // All three events share one down time, so the view sees one gesture. The drag is (toX -
        // fromX, toY - fromY).
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, toY, 0));
        // Settling runs any redraw or update the gesture posted before the caller reads the
        // mapping.
        StartCalculator.settle();
    }

    /**
     * Two fingers moving apart.
     */
    private static void pinch(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // Each row holds the two fingers' coordinates for one step, used for both x and y, so the
        // fingers stay on the diagonal. Their distance grows from about 141 px, between (100,100)
        // and (200,200), to about 424 px, between (0,0) and (300,300).
        float[][] steps = {{100, 200}, {100, 200}, {50, 250}, {0, 300}, {0, 300}};
        // Pointer index 1, shifted into the action, marks the second finger going down and later
        // up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int step = 0; step < actions.length; step++) {
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = steps[step][i];
                coords[i].y = steps[step][i];
            }
            // The first DOWN carries only finger 0, and every later event carries both.
            int count = step == 0 ? 1 : 2;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, actions[step], count, properties, coords,
                    0, 0, 1, 1, 0, 0, 0, 0));
        }
        long end = now + actions.length * 20;
        // A final single-pointer UP for the remaining finger ends the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, end, MotionEvent.ACTION_UP, 0, 300, 0));
    }
}
