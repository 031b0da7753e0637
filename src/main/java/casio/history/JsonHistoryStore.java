/*
 * Reads and writes history entries as JSON text in the HistoryStore file layout. Reading loads a
 * whole file into a string, parses its root map and picks the entry class by the mode key; writing
 * fills a fresh map with writeToJson and stores its compact string form.
 */
package casio.history;

import android.content.Context;

import androidx.annotation.Nullable;

import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;
import casio.expression.ExpressionMap;
import casio.core.expression.json.JsonDocument;
import casio.conversion.history.ConversionHistoryEntry;

import org.apache.commons.io.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Stores each entry as a JSON file; unit converter entries load as ConversionHistoryEntry.
 */
public class JsonHistoryStore extends HistoryStore {

    public JsonHistoryStore(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected String getExtension() {
        return ".json";
    }

    @Override
    protected HistoryEntry readEntry(File entryFile) throws IOException {
        // This FileUtils overload decodes with the platform default charset.
        String fileContent = FileUtils.readFileToString(entryFile);
        ExpressionMap jsonObject = (new JsonDocument(fileContent)).getRoot();
        HistoryEntry historyEntry;
        // hasKey is checked first so an entry without a mode loads as a plain HistoryEntry.
        if (jsonObject.hasKey("mode") && jsonObject.getString("mode").equals(ModeRegistry.UNIT_CONVERTER.getKey())) {
            historyEntry = new ConversionHistoryEntry(jsonObject);
        } else {
            historyEntry = new HistoryEntry(jsonObject);
        }
        return historyEntry;
    }

    @Override
    protected boolean writeEntry(File file, HistoryEntry entry) {
        ExpressionMap root = new ExpressionMap();
        entry.writeToJson(root);
        try {
            String compactString = new JsonDocument(root).toString();
            // Uses the same default-charset overload as readEntry, so reading and writing agree on
            // encoding.
            FileUtils.writeStringToFile(file, compactString);
            return true;
        } catch (Exception e) {
            // Write errors are printed and reported as false; HistoryStore.save does not look at
            // the result.
            e.printStackTrace();
            return false;
        }
    }

    protected NoSuchMethodError methodError() {
        return null;
    }

    @Nullable
    public ByteArrayOutputStream openBuffer() {
        return null;
    }
}
