/*
 * Wraps an org.json object so that every org.json failure surfaces as the unchecked JsonException.
 * Values pass through unwrap on the way in, so JsonDocument and JsonArray are stored as their
 * inner org.json objects, and through wrap on the way out, so nested values come back wrapped
 * around the same objects. getRoot instead walks the whole tree and builds new plain maps and
 * lists, with JSON null turned into Java null.
 */
package casio.core.expression.json;

import casio.expression.ExpressionMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A JSON object. Nested objects and arrays come back as JsonDocument and JsonArray, and
 * getRoot gives the whole tree as an ExpressionMap of maps and lists.
 */
public class JsonDocument {
    final JSONObject object;

    public JsonDocument() {
        this.object = new JSONObject();
    }

    /**
     * NullPointerException is caught as well, so a null string fails with JsonException just like
     * malformed text.
     */
    public JsonDocument(String json) {
        try {
            this.object = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            throw new JsonException(e);
        }
    }

    public JsonDocument(Map<String, Object> map) {
        this.object = new JSONObject(map);
    }

    /**
     * Keeps the given object without copying; wrap and the typed getters use this to share nested
     * objects.
     */
    JsonDocument(JSONObject object) {
        this.object = object;
    }

    public JsonDocument put(String key, Object value) {
        try {
            object.put(key, unwrap(value));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
        return this;
    }

    public boolean has(String key) {
        return object.has(key);
    }

    public String get(String key) {
        // Any value comes back as text: a nested object or array as its JSON through the wrapper's
        // toString, JSON null as "null", a number as Java prints it; a missing key throws
        // JsonException.
        return String.valueOf(wrap(read(key)));
    }

    public String getString(String key) {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public double getDouble(String key) {
        try {
            return object.getDouble(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonDocument getObject(String key) {
        try {
            // The returned document shares the nested object, so puts made through it change this
            // document too.
            return new JsonDocument(object.getJSONObject(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonArray getArray(String key) {
        try {
            // The returned JsonArray shares the nested array, so adds made through it change this
            // document.
            return new JsonArray(object.getJSONArray(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public Iterator<String> keys() {
        return object.keys();
    }

    /**
     * The document's "name" entry.
     */
    public String getName() {
        // Throws JsonException when there is no "name" entry.
        return getString("name");
    }

    public ExpressionMap getRoot() {
        // Builds a new map on every call, so changes to the result never reach the document.
        return toExpressionMap(object);
    }

    public Map<String, Object> toMap() {
        // The same fresh tree as getRoot, typed as a plain Map.
        return getRoot();
    }

    public String toJson(int indent) {
        try {
            return object.toString(indent);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public String toString() {
        return object.toString();
    }

    private Object read(String key) {
        try {
            return object.get(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * Anything other than an org.json object or array, including strings, numbers and
     * JSONObject.NULL, is returned as it is.
     */
    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonDocument((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        return value;
    }

    static Object unwrap(Object value) {
        if (value instanceof JsonDocument) {
            return ((JsonDocument) value).object;
        }
        if (value instanceof JsonArray) {
            return ((JsonArray) value).array;
        }
        // Other values go through org.json's wrap, which turns collections, maps and arrays into
        // org.json values and null into JSONObject.NULL.
        return JSONObject.wrap(value);
    }

    private static ExpressionMap toExpressionMap(JSONObject json) {
        ExpressionMap map = new ExpressionMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt is enough here because every key comes from the object's own key list.
            map.put(key, toPlain(json.opt(key)));
        }
        return map;
    }

    private static Object toPlain(Object value) {
        if (value instanceof JSONObject) {
            return toExpressionMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toPlain(array.opt(i)));
            }
            return list;
        }
        // JSON null is held as the JSONObject.NULL sentinel; mapping it to Java null lets users of
        // getRoot test for null directly.
        return value == JSONObject.NULL ? null : value;
    }
}
