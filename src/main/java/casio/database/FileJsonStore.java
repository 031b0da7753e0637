/*
 * Keeps a list of items as one JSON document of the form {"array": [...]} in a single file, and
 * subclasses convert each item to and from a JSONObject through parseItem and writeItem. Add,
 * update and remove each read the whole list through getItemsToRewrite, edit it in memory and
 * rewrite the whole file with saveItems. getItems records in readFailed whether a non-empty file
 * failed to parse, and getItemsToRewrite turns that into an exception, so such a change leaves
 * unreadable contents in place rather than overwriting them.
 */
package casio.database;

import com.soltavik.common.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract class for interaction with persistant data store
 */

public abstract class FileJsonStore<E> implements ItemStore<E> {

    public FileNotFoundException missingFileError;
    private final File file;
    /**
     * Set by the most recent getItems call; true only when reading threw JSONException and the
     * file held at least one byte.
     */
    private boolean readFailed;

    private ByteArrayOutputStream buildBytes() {
        return null;
    }

    private BufferedReader reader;

    private StringBuilder buildText() {
        return null;
    }

    protected BufferedInputStream input;
    private static final String JSON_ARRAY_KEY = "array";


    public FileJsonStore(File file) {
        this.file = file;
    }

    /**
     * Write the JSON object to the file
     */
    private void writeJson(JSONObject json) throws JSONException {
        // Write failures are rethrown as JSONException, so callers can tell a save failed.
        FileOutputStream fout;

        try {
            // Opening a FileOutputStream truncates the file, and the text is then encoded with the
            // platform default charset.
            fout = new FileOutputStream(file);
            fout.write(json.toString().getBytes());
            fout.close();
        } catch (FileNotFoundException e) {
            throw new JSONException("Could not write " + file, e);
        } catch (IOException e) {
            throw new JSONException("Could not write " + file, e);
        }
    }

    private JSONObject readJson() {
        try {
            FileInputStream fis = new FileInputStream(file);
            String content = StreamUtil.readAll(fis);
            fis.close();
            return new JSONObject(content);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any read or parse failure falls back to an empty object, which has no "array" key, so
        // getItems then throws and catches a JSONException.
        return new JSONObject();
    }

    /**
     * Parse one item from its JSON form
     */
    protected abstract E parseItem(JSONObject jsonObject);

    /**
     * Return list of all stored items
     */
    @Override
    public List<E> getItems() {
        List<E> items = new ArrayList<>();
        JSONObject json;
        JSONArray array;
        E item;

        readFailed = false;
        try {
            json = readJson();
            array = json.getJSONArray(JSON_ARRAY_KEY);
            for (int i = 0; i < array.length(); i++) {
                item = parseItem(array.getJSONObject(i));
                items.add(item);
            }
        } catch (JSONException e) {
            // A missing or empty file has length 0 and counts as an empty store. A non-empty file
            // that failed, such as one holding just "{}" (length 2), marks the read as failed.
            // Items parsed before a failure stay in the returned list.
            readFailed = file.length() > 0;
            e.printStackTrace();
        }

        return items;
    }

    /**
     * The stored items, read before a change rewrites the file; a file that could not be read
     * throws instead of being rewritten with only the change.
     */
    private List<E> getItemsToRewrite() throws JSONException {
        List<E> items = getItems();
        if (readFailed)
            throw new JSONException("Stored items could not be read");
        return items;
    }

    @Override
    public void addItem(E item) throws JSONException {
        List<E> items = getItemsToRewrite();
        items.add(item);
        saveItems(items);
    }

    protected abstract void writeItem(E item, JSONObject data) throws JSONException;

    /**
     * Write list of items to file
     */
    public void saveItems(List<E> items) throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        // The array is attached before it is filled; put keeps the reference, so the items added
        // below appear in the written JSON.
        json.put(JSON_ARRAY_KEY, array);

        for (E item : items) {
            JSONObject data = new JSONObject();
            writeItem(item, data);
            array.put(data);
        }

        writeJson(json);
    }


    @Override
    public void clearAll() throws JSONException {
        // Writes {"array":[]} without reading first, so it also replaces a file that getItems
        // could not parse.
        saveItems(new ArrayList<E>());
    }

    @Override
    public void updateItem(E result) throws JSONException {
        List<E> items = getItemsToRewrite();
        for (int i = 0; i < items.size(); i++) {
            E e = items.get(i);
            // Every element equal to result is replaced, so duplicates are all updated; with no
            // match the file is rewritten unchanged.
            if (e.equals(result)) {
                items.set(i, result);
            }
        }
        saveItems(items);
    }

    protected FilterInputStream openStream() {
        return null;
    }

    @Override
    public void removeItem(E item) throws JSONException {
        List<E> items = getItemsToRewrite();
        for (Iterator<E> iterator = items.iterator(); iterator.hasNext(); ) {
            E e = iterator.next();
            if (e.equals(item))
                iterator.remove();
        }
        saveItems(items);
    }
}
