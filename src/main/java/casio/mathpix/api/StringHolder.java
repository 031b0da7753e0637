/*
 * Wraps one String set at construction; getValue reads it back, and no setter exists.
 */
package casio.mathpix.api;

public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public StringBuilder createBuilder() {
        return null;
    }
}
