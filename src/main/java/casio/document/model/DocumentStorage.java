package casio.document.model;

import android.content.Context;

import casio.core.expression.json.JsonDocument;
import casio.core.expression.json.JsonException;

import com.soltavik.common.util.StreamUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Input and output document
 */
public class DocumentStorage {

    protected Cloneable backup;
    public StringReader reader;
    public File documentsDir;

    public DocumentStorage(Context context) {
        // Documents live under the app's private files directory; mkdirs makes later saves work on
        // first run and is a no-op when the folder exists.
        documentsDir = new File(context.getFilesDir(), "programming/documents/");
        documentsDir.mkdirs();
    }

    /**
     * create document with name Document{x}.json
     *
     * @return new document it not exist file in system
     */
    public Document2 createNewDocument() {
        int index = 0;
        while (true) {
            String filename = "Document" + index + ".json";
            if (!new File(documentsDir, filename).exists()) {
                return new Document2(filename);
            }
            index++;
        }
    }

    /**
     * create document with special name
     *
     * @param filename - name
     * @return Document2, if not file in system
     */
    public Document2 createDocument(String filename) throws IOException {
        // Refuses a name already on disk so a later save cannot overwrite it.
        if (new File(documentsDir, filename).exists()) {
            throw new IOException("File exist");
        }
        return new Document2(filename);
    }

    /**
     * save document to system
     *
     * @param document document save
     */
    public void saveDocument(Document2 document) throws JsonException, IOException {
        File file = new File(documentsDir, document.getName());
        JsonDocument jsonDocument = new JsonDocument();
        document.writeJson(jsonDocument);
        // Overwrites any existing file with the same name; the JSON is indented by 2.
        StreamUtil.writeString(file, jsonDocument.toJson(2));
    }

    /**
     * load document from disk
     *
     * @param filename filename
     * @return document2 object
     */
    public Document2 loadDocument(String filename) throws IOException {
        String content = org.apache.commons.io.FileUtils.readFileToString(new File(documentsDir, filename));
        JsonDocument jsonDocument = new JsonDocument(content);
        return new Document2(jsonDocument.getRoot());
    }

    /**
     * @return array list file name
     */
    public ArrayList<String> listDocumentNames() {
        ArrayList<String> names = new ArrayList<>();
        File[] files = documentsDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Zero-length files are left out of the list.
                if (file.length() != 0) {//not add empty file
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    public boolean deleteDocument(Document2 document) {
        File file = new File(documentsDir, document.getName());
        return file.delete();
    }

    public boolean documentExists(Document2 document) {
        return new File(documentsDir, document.getName()).exists();
    }
}
