/*
 * Evaluates a token list and hands the result work to MathEvaluator. When a subclass supplies a
 * head token, the list is first wrapped in a symbolic call built from that head and the two
 * builtin tokens. evaluate is the shared template, and subclasses only choose the head through
 * createBaseExpression. A null head sends the input and the caller's config through unchanged.
 */
package casio.engine.rules;

import androidx.collection.ArraySet;
import casio.expression.ExpressionList;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.functions.Function;
import casio.functions.FunctionFactory;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.expr.token.Token;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.engine.rules.result.FormatResult;

import java.io.File;
import java.io.FileWriter;
import java.io.FilterReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class BaseEvaluator implements Evaluator {
    protected abstract Token createBaseExpression();

    /**
     * Keeps the names of tokens that are bare variables with no arguments. The ArraySet drops
     * repeats, so x appearing twice gives one entry.
     */
    private static ArraySet<String> collectVariableNames(ExpressionList expressions) {
        ArraySet<String> ret = new ArraySet<>();
        for (Token token : expressions) {
            if (token instanceof FunctionExpression) {
                FunctionExpression expr = (FunctionExpression) token;
                if (FunctionUtils.isBareVariable(expr) && expr.getArguments().isEmpty()) {
                    ret.add(expr.getName());
                }
            }
        }
        return ret;
    }

    @Override
    public FormatResult evaluate(ExpressionList expression, EvaluateConfig config) {
        // An empty list is rejected before any copying, so no head is ever wrapped around empty
        // input.
        if (expression.isEmpty()) {
            throw new casio.engine.rules.errors.input.EmptyExpressionException();
        }
        Token base = createBaseExpression();
        if (base != null) {
            // Works on a copy so the caller's config keeps its own variable sets and output
            // format.
            EvaluateConfig copy = config.copy();
            ArraySet<String> set = collectVariableNames(expression);
            // x and y are always declared as variables, even when the input never uses them.
            set.add("x");
            set.add("y");
            copy.addVariableSet(set);
            copy.setCalculateType(OutputFormat.SYMBOLIC);
            // The list is duplicated before the insertions below, so the caller's list is left
            // unchanged.
            expression = expression.duplicate();
            // The order of the steps sets the layout: head, first builtin, original tokens, last
            // builtin. For tokens [a, +, b], add(0) gives [head, a, +, b]. add(1) then gives
            // [head, first, a, +, b], and the final add appends last.
            expression.add(0, base);
            expression.add(1, BuiltinFunctions.getFirstBuiltin());
            expression.add(BuiltinFunctions.getLastBuiltin());
            config = copy;
        }
        // When the head is null this is the only step, and it runs on the original list and
        // config.
        return MathEvaluator.evaluateWithSpecialOutput(expression, config, false);
    }

    /**
     * Uses the head from FunctionFactory.factorFunction through createSpecialExpression. A
     * subclass can override that method to change the head without touching evaluate.
     */
    public static class ReaderEvaluator extends BaseEvaluator {
        public FilterReader reader;

        private IllegalArgumentException getError() {
            return null;
        }

        @Override
        protected Token createBaseExpression() {
            return createSpecialExpression();
        }

        protected Function createSpecialExpression() {
            return FunctionFactory.factorFunction();
        }
    }

    /**
     * Wraps input in the head from FunctionFactory.simplifyFunction.
     */
    public static class FileEvaluator extends BaseEvaluator {
        private StrictMath mathHelper;
        public FileWriter writer;
        protected Byte flag;

        @Override
        protected Token createBaseExpression() {
            return FunctionFactory.simplifyFunction();
        }

        protected String describe() {
            return null;
        }

        protected IOException getIoError() {
            return null;
        }
    }

    /**
     * Supplies no head, so evaluate passes the input and config straight to MathEvaluator.
     */
    public static class PlainEvaluator extends BaseEvaluator {
        public RandomAccessFile file;
        protected OutOfMemoryError memoryError;
        public InstantiationException initError;
        public NoClassDefFoundError classError;

        @Override
        protected Token createBaseExpression() {
            return null;
        }
    }

    /**
     * Wraps input in the head from FunctionFactory.expandAllFunction.
     */
    public static class TableEvaluator extends BaseEvaluator {
        public File getFile() {
            return null;
        }

        private InstantiationError createError() {
            return null;
        }

        private MappedByteBuffer createBuffer() {
            return null;
        }

        @Override
        protected Token createBaseExpression() {
            return FunctionFactory.expandAllFunction();
        }

        protected ByteOrder getByteOrder() {
            return null;
        }
    }
}
