/*
 * Round-trips graph items through DocumentWriter and GraphDocumentReader on files in a JUnit
 * temporary folder, and checks ColorPicker against the colours of LightPalette. The reader adds
 * what it can read to the list it is given. Each test starts from an empty list and counts what
 * was added.
 */
package casio.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import casio.graph.items.FunctionGraph;
import casio.graph.items.FunctionItem;
import casio.graph.items.GraphFunction2;
import casio.graph.items.ParametricFunction;
import casio.graph.items.PointItem;
import casio.graph.items.PolarFunction;
import casio.graph.theme.ColorPicker;
import casio.graph.theme.LightPalette;

/**
 * A graph document written and read again keeps each kind of item; a bad or unknown element is
 * skipped; new items take the first theme colour that is free.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphDocumentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsBackWhatItWrites() throws Exception {
        FunctionGraph cartesian = new FunctionGraph("x^2", 0xff112233);
        cartesian.setActive(false);
        cartesian.setName("parabola");
        // Six items of five kinds are written. The sixth, made from a colour alone, is the one not
        // read back, and the other five return in the order written.
        List<GraphFunction2> items = new ArrayList<GraphFunction2>(Arrays.asList(cartesian,
                new PolarFunction("2*cos(t)", 2, 0, 3.5),
                new ParametricFunction(3, "cos(t)", "sin(t)", -1, 1),
                new FunctionItem("x^2+y^2<4", 4),
                new PointItem(1.5, -2, 5),
                new FunctionGraph(6)));
        // Nothing here creates the graph subfolder, so the write has to make it.
        File file = new File(folder.getRoot(), "graph/Graph1.xml");
        new DocumentWriter().write(items, file);

        List<GraphFunction2> read = new ArrayList<>();
        new GraphDocumentReader().readFile(read, file);
        assertEquals(5, read.size());
        // Colour, active flag and name of the first item survive the file, and evaluate(3) = 9
        // shows its text x^2 is parsed again after reading.
        FunctionGraph function = (FunctionGraph) read.get(0);
        assertEquals("x^2", function.getFunctionText());
        assertEquals(0xff112233, function.getColor());
        assertFalse(function.isActive());
        assertEquals("parabola", function.getName());
        assertEquals(9, function.evaluate(3), 1e-12);
        PolarFunction polar = (PolarFunction) read.get(1);
        assertEquals("2*cos(t)", polar.getFunctionText());
        assertEquals(3.5, polar.getEndAngle(), 0);
        // The polar item was never set inactive, and the file keeps that as well.
        assertTrue(polar.isActive());
        ParametricFunction parametric = (ParametricFunction) read.get(2);
        assertEquals("sin(t)", parametric.getFunctionYText());
        assertEquals(-1, parametric.getLowerBound(), 0);
        assertEquals("x^2+y^2<4", ((FunctionItem) read.get(3)).getFunctionText());
        PointItem point = (PointItem) read.get(4);
        assertEquals(-2, point.getYCoordinate(), 0);
        assertEquals(5, point.getColor());
    }

    @Test
    public void skipsAnElementItCannotRead() throws Exception {
        File file = folder.newFile("Graph2.xml");
        FileWriter writer = new FileWriter(file);
        // The first element's function sin( cannot be parsed and spline is not a known element.
        // Both are skipped and only the last element is read.
        writer.write("<graph><cartesian function=\"sin(\" color=\"1\"/><spline/>"
                + "<cartesian function=\"sin(x)\" color=\"2\"/></graph>");
        writer.close();
        List<GraphFunction2> read = new ArrayList<>();
        new GraphDocumentReader().readFile(read, file);
        assertEquals(1, read.size());
        assertEquals("sin(x)", ((FunctionGraph) read.get(0)).getFunctionText());
    }

    @Test
    public void picksTheFirstFreeColourOfTheTheme() {
        // pickColor returns the first palette colour no item uses. With colors[1] taken it is
        // still colors[0], and with 0 and 1 taken it is colors[2]. This needs a palette of at
        // least three colours.
        int[] colors = new LightPalette().getColors();
        List<GraphFunction2> items = new ArrayList<>();
        assertEquals(colors[0], ColorPicker.pickColor(new LightPalette(), items));
        items.add(new FunctionGraph(colors[1]));
        assertEquals(colors[0], ColorPicker.pickColor(new LightPalette(), items));
        items.add(new FunctionGraph(colors[0]));
        assertEquals(colors[2], ColorPicker.pickColor(new LightPalette(), items));
        // After this loop every colour has one item, so the item count equals the palette size and
        // the pick comes back to colors[0].
        for (int i = 2; i < colors.length; i++) {
            items.add(new FunctionGraph(colors[i]));
        }
        // All taken: the colours go round again by the number of items.
        assertEquals(colors[0], ColorPicker.pickColor(new LightPalette(), items));
    }
}
