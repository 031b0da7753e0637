/*
 * Two output forms with short codes; EvaluateConfig picks SYMBOLIC when fraction output is
 * enabled.
 */
package casio.evaluate.config;

public enum OutputFormat {
    DECIMAL("DECI"),
    SYMBOLIC("FRAC");
    private final String code;

    OutputFormat(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
