/*
 * A string-keyed HashMap of serialized values whose typed getters convert through String.valueOf,
 * so a stored 3 and a stored "3" read the same. requireKeys checks that keys are present up front
 * and throws a TokenException carrying the map.
 */
package casio.expression;

import casio.serial.TokenException;

import java.io.FileOutputStream;
import java.nio.Buffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressionMap extends HashMap<String, Object> {
    public ExpressionMap() {
        super();
    }

    public ExpressionMap(Map<String, Object> existingRows) {
        super(existingRows);
    }
    /**
     * Gives true or false for those words in any case, and fallback for anything else, including a
     * missing key, which reads as "null".
     */
    public Boolean getBoolean(String key, boolean fallback){
        try {
            Object o = get(key);
            return String.valueOf(o).equalsIgnoreCase("true") ? true : String.valueOf(o).equalsIgnoreCase("false") ? false : fallback;
        } catch (Exception e){
            return false;
        }
    }
    /**
     * Returns null for a missing key, but the text "null" for a key mapped to null.
     */
    public String getString(String key) {
        return hasKey(key)?String.valueOf(get(key)):null;
    }
    public void requireKeys(String... keys) {
        for (String key:keys){
            if (!hasKey(key)) throw new TokenException(this);
        }
    }
    /**
     * Parses the text form: 3 or "3" give 3, while 3.0 or a missing key throw
     * NumberFormatException.
     */
    public Integer getInteger(String key) {
        return Integer.valueOf(String.valueOf(get(key)));
    }
    public Long getLong(String key) {
        return Long.valueOf(String.valueOf(get(key)));
    }
    /**
     * A plain Map is copied into a new ExpressionMap, so edits to the result do not reach the
     * stored map; a missing key makes the HashMap copy constructor throw.
     */
    public ExpressionMap getMap(String key) {
        Object value = get(key);
        return value instanceof ExpressionMap?(ExpressionMap) value:new ExpressionMap((Map<String, Object>) value);
    }
    /**
     * True only for the text "true" in any case; a missing key gives false.
     */
    public Boolean getFlag(String key) {
        return Boolean.valueOf(String.valueOf(get(key)));
    }

    /**
     * Both casts are unchecked: a non-List value throws ClassCastException and a missing key gives
     * null.
     */
    public List getList(String key) { return (List) get(key); }
    public List getItems(String items) {
        return (List) get(items);
    }

    public boolean hasKey(String key) {
        return containsKey(key);
    }

    private String describe() {


        return null;
    }

    protected ClassFormatError createError() {


        return null;
    }

    public IllegalArgumentException lastError;
    protected Buffer buffer;
    private FileOutputStream openLog() {


        return null;
    }

    private String label() {


        return null;
    }
}
