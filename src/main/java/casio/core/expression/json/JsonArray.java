/*
 * Wraps an org.json array so values are stored in their org.json form and nested values come back
 * wrapped, with org.json failures turned into JsonException.
 */
package casio.core.expression.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON array; nested objects and arrays come back as JsonDocument and JsonArray.
 */
public class JsonArray {
    final JSONArray array;

    public JsonArray() {
        this.array = new JSONArray();
    }

    /**
     * Keeps the given array rather than copying it, so this wrapper and its JsonDocument see each
     * other's changes.
     */
    JsonArray(JSONArray array) {
        this.array = array;
    }

    public JsonArray add(Object value) {
        // A JsonDocument or JsonArray goes in as its inner org.json value; returning this lets
        // adds be chained.
        array.put(JsonDocument.unwrap(value));
        return this;
    }

    public int length() {
        return array.length();
    }

    public Object get(int index) {
        try {
            // An index outside 0 to length()-1 makes org.json throw, which surfaces as
            // JsonException.
            return JsonDocument.wrap(array.get(index));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonDocument getObject(int index) {
        try {
            // Also throws JsonException when the element exists but is not an object.
            JSONObject value = array.getJSONObject(index);
            return new JsonDocument(value);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
