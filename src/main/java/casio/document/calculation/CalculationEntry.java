/*
 * Immutable record of one calculation: the raw input, its infix form, its LaTeX rendering and an
 * error text, all fixed when it is built and only read back through the getters.
 */
package casio.document.calculation;

public class CalculationEntry {
    private final String input;
    private final String infix;
    private final String latex;
    private final String error;

    public CalculationEntry(String input, String infix, String latex, String error) {
        this.input = input;
        this.infix = infix;
        this.latex = latex;
        this.error = error;
    }

    public String getInput() {
        return input;
    }

    public String getInfix() {
        return infix;
    }

    public String getLatex() {
        return latex;
    }

    public String getError() {
        return error;
    }
}
