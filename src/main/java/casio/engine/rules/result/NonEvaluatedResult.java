/*
 * Keeps a raw expression as a result without evaluating it, and turns off rationalization on its
 * number tokens. Decimal, fraction, mixed fraction, big fraction and matrix conversions all return
 * null, while toDmsResult returns this same object. The display name is empty, and both exactness
 * flags are false.
 */
package casio.engine.rules.result;

import android.content.Context;

import java.io.CharArrayReader;
import java.io.FileReader;
import java.math.BigDecimal;
import java.nio.BufferOverflowException;
import java.nio.DoubleBuffer;

import casio.expression.ExpressionList;
import casio.evaluate.config.EvaluateConfig;
import casio.expr.token.Token;
import casio.tokens.NumberToken;

/**
 * Result is non evaluated result
 */
public class NonEvaluatedResult extends CalcAction {

    public CharArrayReader reader;
    public DoubleBuffer buffer;

    public NonEvaluatedResult(ExpressionList raw) {
        super(raw);
        // Calls setRationalize(false) on every NumberToken in raw after the superclass constructor
        // has run; other token types are left alone.
        for (Token token : raw) {
            if (token instanceof NumberToken) {
                ((NumberToken) token).setRationalize(false);
            }
        }
    }

    @Override
    public FormatResult toDecimal(EvaluateConfig config) {
        return null;
    }

    @Override
    public String toString() {
        // Reads the inherited expression field. A single token prints alone; longer lists print
        // through their own toString.
        if (expression.size() == 1) {
            return expression.get(0).toString();
        }
        return expression.toString();
    }

    protected BufferOverflowException getOverflow() {
        return null;
    }

    @Override
    public FormatResult toFraction(EvaluateConfig config) {
        return null;
    }

    public FileReader getFileReader() {
        return null;
    }

    @Override
    public FormatResult toMixedFraction(EvaluateConfig config) {
        return null;
    }

    @Override
    public FormatResult toBigFraction(EvaluateConfig config) {
        return null;
    }

    @Override
    public FormatResult toDmsResult(EvaluateConfig config) {
        // A DMS request returns this same object, so the caller gets the raw expression back
        // rather than a converted one.
        return this;
    }

    @Override
    public FormatResult toMatrixResult(EvaluateConfig config) {
        return null;
    }

    public BigDecimal exact;

    public Short shortValue;

    @Override
    public String getDisplayName(Context context) {
        return "";
    }

    @Override
    public boolean isExact() {
        return false;
    }

    @Override
    public boolean isApproximate() {
        return false;
    }
}
