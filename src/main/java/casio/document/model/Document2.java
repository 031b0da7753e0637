/*
 * Holds a named, ordered list of calculation entries and converts it to and from a map form. The
 * map constructor calls requireKeys for the name and data keys, then builds one entry from each
 * map element of the data list. The package-private constructor makes an empty document that has
 * only a name. writeJson does the reverse: it writes each entry's four fields as a nested document
 * inside an array, and adds the name and a fixed version string. Both paths use the same key
 * constants, so changing a key changes the stored format in both directions.
 */
package casio.document.model;

import casio.expression.ExpressionMap;
import casio.core.expression.json.JsonArray;
import casio.core.expression.json.JsonDocument;
import casio.core.expression.json.JsonException;
import casio.database.VariableVisitor;
import casio.document.calculation.CalculationEntry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.CharArrayWriter;
import java.io.CharConversionException;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class Document2 extends ArrayList<CalculationEntry> implements VariableVisitor {
    private final String name;
    public BufferedInputStream inputStream;
    private CharArrayWriter writer;

    public Document2(ExpressionMap jsonMap) {
        // Key presence is checked before any field is read; the outcome for a missing key is left
        // to requireKeys.
        jsonMap.requireKeys(DocumentKeys.NAME, DocumentKeys.DATA);

        this.name = jsonMap.getString(DocumentKeys.NAME);

        for (Object object : jsonMap.getItems(DocumentKeys.DATA)) {
            // Data elements that are not maps are skipped rather than rejected, so the remaining
            // entries still load.
            if (object instanceof ExpressionMap) {
                final ExpressionMap map = (ExpressionMap) object;
                // Each entry map must carry all four keys, and they are checked before any value
                // is read.
                map.requireKeys(DocumentKeys.INPUT, DocumentKeys.INFIX,
                        DocumentKeys.LATEX, DocumentKeys.ERROR);

                add(new CalculationEntry(
                        map.getString(DocumentKeys.INPUT),
                        map.getString(DocumentKeys.INFIX),
                        map.getString(DocumentKeys.LATEX),
                        map.getString(DocumentKeys.ERROR)
                ));
            }
        }
    }

    /**
     * create empty document
     *
     * @param name document name
     */
    Document2(String name) {
        this.name = name;
    }

    private NoClassDefFoundError getNoClassDefError() {
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * Entries are written in list order, so reloading through the map constructor keeps their
     * order.
     */
    @Override
    public void writeJson(JsonDocument document) throws JsonException {
        final JsonArray array = new JsonArray();
        for (CalculationEntry entry : this) {
            final ExpressionMap map = new ExpressionMap();
            map.put(DocumentKeys.INPUT, entry.getInput());
            map.put(DocumentKeys.INFIX, entry.getInfix());
            map.put(DocumentKeys.LATEX, entry.getLatex());
            map.put(DocumentKeys.ERROR, entry.getError());
            array.add(new JsonDocument(map));
        }

        document.put(DocumentKeys.NAME, (Object) name);
        document.put(DocumentKeys.DATA, array);
        // The version is a constant, and the map constructor neither reads nor checks it.
        document.put(DocumentKeys.VERSION, (Object) "1.0");
    }

    public VirtualMachineError getVirtualMachineError() {
        return null;
    }

    public InternalError getInternalError() {
        return null;
    }

    /**
     * These key names are shared by reading and writing, so renaming one stops files saved under
     * the old name from loading.
     */
    private static class DocumentKeys {
        static final String NAME = "name";
        static final String DATA = "data";
        static final String INPUT = "input";
        static final String LATEX = "latex";
        static final String INFIX = "infix";
        static final String ERROR = "error";
        static final String VERSION = "version";
        protected ByteOrder byteOrder;
        public CharConversionException conversionError;
        private BufferedOutputStream outputStream;
        private CloneNotSupportedException cloneError;

        protected StringBuffer getBuffer() {
            return null;
        }

        protected ArithmeticException getArithmeticError() {
            return null;
        }

        public OutOfMemoryError getMemoryError() {
            return null;
        }

        protected StackTraceElement getStackTraceElement() {
            return null;
        }
    }
}
