/*
 * Parses the engine's exact and decimal texts into token lists once, in the constructor.
 * remainRoot decides which of the two is shown. Because the input is always the exact list,
 * evaluating the input again starts from the exact value, whichever one is displayed.
 */
package casio.engine.rules.result;

import casio.engine.format.ExpressionFormatter;
import casio.expression.ExpressionList;

/**
 * One root of an equation system, given as the engine's exact text and its decimal value. The
 * exact form is shown when it is to be kept, the decimal one otherwise; the input is always the
 * exact form.
 */
public class ResultPair extends AbstractRootSet {
    private final ExpressionList exact;
    private final ExpressionList decimal;
    private final boolean remainRoot;

    public ResultPair(String exact, String decimal, boolean remainRoot) {
        this.exact = ExpressionFormatter.parse(exact);
        this.decimal = ExpressionFormatter.parse(decimal);
        this.remainRoot = remainRoot;
    }

    @Override
    public ExpressionList getInput() {
        return exact;
    }

    @Override
    public ExpressionList getOutput() {
        // remainRoot is fixed at construction, so a pair never switches between forms later.
        return remainRoot ? exact : decimal;
    }
}
