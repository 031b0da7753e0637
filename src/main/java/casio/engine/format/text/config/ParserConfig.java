/*
 * One static switch shared by every caller; the private constructor stops instances from being
 * made.
 */
package casio.engine.format.text.config;

/**
 * Switches for the plain-text form of tokens.
 */
public class ParserConfig {
    /**
     * When set, string tokens print with surrounding double quotes.
     */
    public static boolean quoteStrings = false;

    private ParserConfig() {
    }
}
