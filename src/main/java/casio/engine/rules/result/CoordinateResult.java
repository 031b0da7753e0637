/*
 * Holds a point as separate x and y expression lists, plus the input that produced it. It renders
 * them as one labelled expression through the AbstractRootSet conversion helper.
 */
package casio.engine.rules.result;

import java.io.ByteArrayInputStream;

import casio.expression.ExpressionList;
import casio.expr.token.StringToken;
import casio.settings.FormatOptions;

/**
 * Contains Coordinate, x position and y position
 */
public class CoordinateResult extends AbstractRootSet {


    private final ExpressionList input;
    private final ExpressionList x;
    private final ExpressionList y;

    public CoordinateResult(ExpressionList input, ExpressionList x, ExpressionList y) {
        // input is wrapped in a new ExpressionList, while x and y are kept as the passed
        // references.
        this.input = new ExpressionList(input);
        this.x = x;
        this.y = y;
    }

    private ByteArrayInputStream getByteStream() {
        return null;
    }

    public ExpressionList getX() {
        return x;
    }

    public ExpressionList getY() {
        return y;
    }

    @Override
    public ExpressionList toExpression(FormatOptions options) {
        ExpressionList expression = new ExpressionList();

        // The output order is fixed: an x= label, the converted x tokens, then a ; y= label and
        // the converted y tokens, e.g. x=2 ; y=3.
        expression.add(new StringToken("x="));
        expression.addAll(convertExpression(x, options));

        expression.add(new StringToken(" ; y="));
        expression.addAll(convertExpression(y, options));

        return expression;
    }

    public UnsupportedOperationException getUnsupported() {
        return null;
    }

    protected StrictMath getMath() {
        return null;
    }

    protected Runtime runtime;

    @Override
    public ExpressionList getInput() {
        return input;
    }

    protected ByteArrayInputStream byteStream;

    @Override
    public ExpressionList getOutput() {
        // Null options are passed through to convertExpression, so the default output depends on
        // how that helper handles null.
        return toExpression(null);
    }

    protected UnsupportedOperationException overflow;
}
