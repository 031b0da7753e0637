/*
 * Lists three angle units, each holding a short code string that getCode returns.
 */
package casio.evaluate.config;

public enum AngleUnit {
    DEGREE("DEG"),
    RADIAN("RAD"),

    GRADIAN("GRA");

    private final String code;

    AngleUnit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
