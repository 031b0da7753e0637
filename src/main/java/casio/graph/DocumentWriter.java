/*
 * Serialises graph items into a new XML DOM under one root element, lets each item append its own
 * child, and writes the indented result to the given file, creating missing parent folders first.
 */
package casio.graph;

import casio.graph.items.GraphFunction2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes graph items to an XML graph document, one child of the root element per item, as
 * {@link GraphDocumentReader} reads them back.
 */
public class DocumentWriter {
    public static final String ROOT_ELEMENT = "graph";

    public void write(List<GraphFunction2> items, File file)
            throws IOException, ParserConfigurationException, TransformerException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement(ROOT_ELEMENT);
        document.appendChild(root);
        for (GraphFunction2 item : items) {
            // Each item decides its own element and may add nothing, so the document can hold
            // fewer children than the list has items.
            item.appendTo(document, root);
        }
        File folder = file.getParentFile();
        // A file with no parent path skips this; failing to create the folders stops the write
        // before the file is opened.
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        OutputStream out = new FileOutputStream(file);
        try {
            transformer.transform(new DOMSource(document), new StreamResult(out));
        } finally {
            out.close();
        }
    }
}
