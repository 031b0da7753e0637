/*
 * Parses an XML file into graph objects. readFile builds a DOM, readDocument takes its root, and
 * readElements turns each direct child element into a GraphFunction2 appended to the caller's
 * list. The tag name picks the type. Elements with other tags, or whose constructor throws, are
 * skipped so one bad entry does not stop the rest.
 */
package casio.graph;

import casio.graph.items.FunctionGraph;
import casio.graph.items.FunctionItem;
import casio.graph.items.GraphFunction2;
import casio.graph.items.ParametricFunction;
import casio.graph.items.PointItem;
import casio.graph.items.PolarFunction;
import casio.graph.items.WindowBounds;

import com.soltavik.common.util.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class GraphDocumentReader {
    private static final String TAG = "GraphDocumentReader";

    protected NotSerializableException error;

    /**
     * Returns null for an unknown tag such as "line" or when a constructor throws. The exception
     * is logged only when DebugLog.enabled is set.
     */
    private GraphFunction2 parseGraphObject(Element element) {
        try {
            // Matching is case-sensitive on the qualified name, so "Polar" or a prefixed "g:polar"
            // falls through to null.
            switch (element.getTagName()) {
                case "polar":
                    return new PolarFunction(element);
                case "point":
                    return new PointItem(element);
                case "cartesian":
                    return new FunctionGraph(element);
                case "implicit":
                    return new FunctionItem(element);
                case "parametric":
                    return new ParametricFunction(element);
                case "bounds":
                    return new WindowBounds(element);
            }
        } catch (Exception e) {
            if (DebugLog.enabled) DebugLog.log(TAG, "parseGraphObject: ", e);
        }
        return null;
    }

    public void readFile(List<GraphFunction2> out, File xml)
            throws IOException, ParserConfigurationException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder buider = factory.newDocumentBuilder();
        // external entities are never loaded
        buider.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        // Parse failures throw SAXException and read failures throw IOException to the caller,
        // before anything is added to out.
        Document document = buider.parse(xml);
        readDocument(out, document);
    }

    public void readDocument(List<GraphFunction2> out, Document document) {
        Element documentElement = document.getDocumentElement();
        readElements(out, documentElement);
    }

    public void readElements(List<GraphFunction2> out, Element parent) {
        NodeList childNodes = parent.getChildNodes();
        // Child nodes include whitespace text and comments, which the instanceof check skips.
        // Example: a root holding polar, a comment and point yields two entries in document order.
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node node = childNodes.item(i);
            if (node instanceof Element) {
                Element element = (Element) node;
                GraphFunction2 graphFunction = parseGraphObject(element);
                // Entries already in out are kept and new ones are appended. out may grow by fewer
                // than the number of child elements.
                if (graphFunction != null) {
                    out.add(graphFunction);
                }
            }
        }
    }

    private BigDecimal createDecimal() {
        return null;
    }
}
