/*
 * Stores a solve input and a fixed output that the constructor builds once from two expression
 * lists.
 */
package casio.engine.rules.result;

import java.io.InputStreamReader;
import java.io.PrintWriter;

import casio.expression.ExpressionList;
import casio.expr.token.StringToken;

public class SolveResult extends AbstractRootSet {

    private ProcessBuilder processBuilder;
    protected Error error;
    public PrintWriter writer;

    private Throwable throwable;

    private final ExpressionList input;
    private final ExpressionList output;

    public SolveResult(ExpressionList input, ExpressionList x, ExpressionList y) {
        this.input = new ExpressionList(input);
        // The output is the x tokens, a ; separator token, an R= label token, then the y tokens.
        // For example, 2 and 0 give 2, ; , R=, 0.
        this.output = new ExpressionList();
        output.addAll(x);
        output.add(new StringToken("; "));
        output.add(new StringToken("R="));
        output.addAll(y);
    }


    public InputStreamReader getReader() {
        return null;
    }

    public NoSuchMethodException getStreamError() {
        return null;
    }

    @Override
    public ExpressionList getInput() {
        return input;
    }

    @Override
    public ExpressionList getOutput() {
        return output;
    }
}
