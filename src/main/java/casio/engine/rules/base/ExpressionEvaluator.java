/*
 * Evaluates calculator expressions in a chosen number base and fixed bit width. A static
 * initializer fills two shared lists with bitwise operators (shifts, AND/NAND, XOR/XNOR, OR/NOR,
 * NOT) and bit functions (rotates, bit count, bit length, negation). Each evaluation builds a
 * fresh Expression parser over a decimal string and registers these lists on it. Input is
 * rewritten to decimal through NumberRules.applyBase and ExpressionFormatter. The result is then
 * wrapped in a NumberToken carrying the target radix and bit count. The three evaluate variants
 * all end in evaluateWithWidth, filling in decimal and 32 bits where the caller gives none.
 */
package casio.engine.rules.base;

import casio.expression.ExpressionList;
import casio.tokens.NumberToken;
import casio.expr.token.Token;
import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.NumberRules;
import casio.engine.rules.errors.input.EmptyExpressionException;

import com.e.a.AbstractFunction;
import com.e.a.AbstractLazyOperator;
import com.e.a.Expression;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class ExpressionEvaluator {

    /**
     * Picks which Java primitive operands are narrowed to before each bitwise step; getBits is
     * also handed to the result token.
     */
    public enum BitWidth {
        BIT_8(8),
        BIT_16(16),
        BIT_32(32),
        BIT_64(64);

        private final int bits;

        BitWidth(int bits) { this.bits = bits; }
        public int getBits() { return bits; }
    }

    /**
     * Static and shared by every evaluator and every parser built from it; registerBuiltins adds
     * the entries in list order, so both lists must be complete before the first evaluation.
     */
    private static final ArrayList<AbstractLazyOperator> operators = new ArrayList<>();
    private static final ArrayList<AbstractFunction> functions = new ArrayList<>();

    static {
        // left shift
        operators.add(new Expression.Operator("<<", 90, true) {
            @Override
            public BigDecimal eval(BigDecimal left, BigDecimal right, BitWidth bw) {
                return switch (bw) {
                    // byteValue drops any fraction and keeps the low 8 bits, but the shift runs on
                    // the promoted int, so the result is not cut back to 8 bits: under BIT_8, 64
                    // << 2 gives 256.
                    case BIT_8 -> new BigDecimal(left.byteValue() << right.byteValue());
                    case BIT_16 -> new BigDecimal(left.shortValue() << right.shortValue());
                    // Java masks an int shift distance to its low 5 bits, so under BIT_32, 1 << 33
                    // gives 2.
                    case BIT_32 -> new BigDecimal(left.intValue() << right.intValue());
                    // The default branch is BIT_64; long shift distances use their low 6 bits.
                    default -> new BigDecimal(left.longValue() << right.longValue());
                };
            }
        });

        // arithmetic right shift
        operators.add(new Expression.Operator(">>", 90, true) {
            @Override
            public BigDecimal eval(BigDecimal left, BigDecimal right, BitWidth bw) {
                return switch (bw) {
                    // Arithmetic shift copies the sign bit, so -16 >> 2 gives -4 in every width.
                    case BIT_8 -> new BigDecimal(left.byteValue() >> right.byteValue());
                    case BIT_16 -> new BigDecimal(left.shortValue() >> right.shortValue());
                    case BIT_32 -> new BigDecimal(left.intValue() >> right.intValue());
                    default -> new BigDecimal(left.longValue() >> right.longValue());
                };
            }
        });

        // logical right shift (unsigned)
        operators.add(new Expression.Operator(">>>", 90, true) {
            @Override
            public BigDecimal eval(BigDecimal left, BigDecimal right, BitWidth bw) {
                return switch (bw) {
                    // The byte is sign-extended to int before >>>, so under BIT_8, -1 >>> 4 gives
                    // 268435455 (0x0FFFFFFF), not a value in 0..255.
                    case BIT_8 -> new BigDecimal(left.byteValue() >>> right.byteValue());
                    case BIT_16 -> new BigDecimal(left.shortValue() >>> right.shortValue());
                    case BIT_32 -> new BigDecimal(left.intValue() >>> right.intValue());
                    default -> new BigDecimal(left.longValue() >>> right.longValue());
                };
            }
        });

        // bitwise AND
        operators.add(new Expression.Operator("∧", 35, true) {
            @Override
            public BigDecimal eval(BigDecimal left, BigDecimal right, BitWidth bw) {
                return switch (bw) {
                    case BIT_8 -> new BigDecimal(left.byteValue() & right.byteValue());
                    case BIT_16 -> new BigDecimal(left.shortValue() & right.shortValue());
                    case BIT_32 -> new BigDecimal(left.intValue() & right.intValue());
                    default -> new BigDecimal(left.longValue() & right.longValue());
                };
            }
        });

        // bitwise NAND
        operators.add(new Expression.Operator("~&", 35, true) {
            @Override
            public BigDecimal eval(BigDecimal left, BigDecimal right, BitWidth bw) {
                return switch (bw) {
                    // The complement applies to the promoted int, so under BIT_8, 15 NAND 15 gives
                    // ~15 = -16.
                    case BIT_8 -> new BigDecimal(~(left.byteValue() & right.byteValue()));
                    case BIT_16 -> new BigDecimal(~(left.shortValue() & right.shortValue()));
                    case BIT_32 -> new BigDecimal(~(left.intValue() & right.intValue()));
                    default -> new BigDecimal(~(left.longValue() & right.longValue()));
                };
            }
        });

        // bitwise XOR
        operators.add(new Expression.Operator("⊕", 33, true) {
            @Override
            public BigDecimal eval(BigDecimal left, BigDecimal right, BitWidth bw) {
                return switch (bw) {
                    case BIT_8 -> new BigDecimal(left.byteValue() ^ right.byteValue());
                    case BIT_16 -> new BigDecimal(left.shortValue() ^ right.shortValue());
                    case BIT_32 -> new BigDecimal(left.intValue() ^ right.intValue());
                    default -> new BigDecimal(left.longValue() ^ right.longValue());
                };
            }
        });

        // bitwise XNOR
        operators.add(new Expression.Operator("~⊕", 33, true) {
            @Override
            public BigDecimal eval(BigDecimal left, BigDecimal right, BitWidth bw) {
                return switch (bw) {
                    case BIT_8 -> new BigDecimal(~(left.byteValue() ^ right.byteValue()));
                    case BIT_16 -> new BigDecimal(~(left.shortValue() ^ right.shortValue()));
                    case BIT_32 -> new BigDecimal(~(left.intValue() ^ right.intValue()));
                    default -> new BigDecimal(~(left.longValue() ^ right.longValue()));
                };
            }
        });

        // bitwise OR
        operators.add(new Expression.Operator("∨", 30, true) {
            @Override
            public BigDecimal eval(BigDecimal left, BigDecimal right, BitWidth bw) {
                return switch (bw) {
                    case BIT_8 -> new BigDecimal(left.byteValue() | right.byteValue());
                    case BIT_16 -> new BigDecimal(left.shortValue() | right.shortValue());
                    case BIT_32 -> new BigDecimal(left.intValue() | right.intValue());
                    default -> new BigDecimal(left.longValue() | right.longValue());
                };
            }
        });

        // bitwise NOR
        operators.add(new Expression.Operator("~∨", 30, true) {
            @Override
            public BigDecimal eval(BigDecimal left, BigDecimal right, BitWidth bw) {
                return switch (bw) {
                    case BIT_8 -> new BigDecimal(~(left.byteValue() | right.byteValue()));
                    case BIT_16 -> new BigDecimal(~(left.shortValue() | right.shortValue()));
                    case BIT_32 -> new BigDecimal(~(left.intValue() | right.intValue()));
                    default -> new BigDecimal(~(left.longValue() | right.longValue()));
                };
            }
        });

        // bitwise NOT
        operators.add(new Expression.UnaryOperator("~", 100, false) {
            @Override
            public BigDecimal evalUnary(BigDecimal value, BitWidth bw) {
                return switch (bw) {
                    case BIT_8 -> new BigDecimal(~(value.byteValue()));
                    case BIT_16 -> new BigDecimal(~(value.shortValue()));
                    case BIT_32 -> new BigDecimal(~(value.intValue()));
                    default -> new BigDecimal(~(value.longValue()));
                };
            }
        });

        // RotateLeft(value, shift)
        functions.add(new AbstractFunction("RotateLeft", 2, false) {
            @Override
            public BigDecimal eval(List<BigDecimal> args, BitWidth bw) {
                BigDecimal value = args.get(0);
                int shift = args.get(1).intValue();
                return switch (bw) {
                    case BIT_8 -> {
                        // Masking with 0xFF makes the byte 0..255 so that >>> pulls in zeros, and
                        // shift & 7 keeps s in 0..7. The byte cast drops bits pushed past bit 7.
                        // Example: 0x81 (byte -127) rotated by 1 gives v=129, (258 | 1)=259, cast
                        // to 3. When s is 0, v >>> 8 is 0 and v comes back unchanged.
                        int v = value.byteValue() & 0xFF;
                        int s = shift & 7;
                        yield new BigDecimal((byte)((v << s) | (v >>> (8 - s))));
                    }
                    case BIT_16 -> {
                        int v = value.shortValue() & 0xFFFF;
                        // Same scheme as the 8-bit case: 0..65535 and a shift masked into 0..15.
                        int s = shift & 15;
                        yield new BigDecimal((short)((v << s) | (v >>> (16 - s))));
                    }
                    // Integer.rotateLeft uses only the low 5 bits of shift, so a negative count
                    // rotates the other way.
                    case BIT_32 -> new BigDecimal(Integer.rotateLeft(value.intValue(), shift));
                    default -> new BigDecimal(Long.rotateLeft(value.longValue(), shift));
                };
            }
        });

        // RotateRight(value, shift)
        functions.add(new AbstractFunction("RotateRight", 2, false) {
            @Override
            public BigDecimal eval(List<BigDecimal> args, BitWidth bw) {
                BigDecimal value = args.get(0);
                int shift = args.get(1).intValue();
                return switch (bw) {
                    case BIT_8 -> {
                        int v = value.byteValue() & 0xFF;
                        int s = shift & 7;
                        // Mirror of RotateLeft: 0x81 rotated right by 1 gives 64 | 16512 = 16576,
                        // and the byte cast keeps 0xC0, i.e. -64. With s of 0, v << 8 lands above
                        // bit 7 and is dropped.
                        yield new BigDecimal((byte)((v >>> s) | (v << (8 - s))));
                    }
                    case BIT_16 -> {
                        int v = value.shortValue() & 0xFFFF;
                        int s = shift & 15;
                        yield new BigDecimal((short)((v >>> s) | (v << (16 - s))));
                    }
                    case BIT_32 -> new BigDecimal(Integer.rotateRight(value.intValue(), shift));
                    default -> new BigDecimal(Long.rotateRight(value.longValue(), shift));
                };
            }
        });

        // BitCount(value)
        functions.add(new AbstractFunction("BitCount", 1, false) {
            @Override
            public BigDecimal eval(List<BigDecimal> args, BitWidth bw) {
                BigDecimal value = args.get(0);
                return switch (bw) {
                    // The narrow widths count bits of the sign-extended int, so BitCount(-1) under
                    // BIT_8 gives 32, not 8.
                    case BIT_8, BIT_16, BIT_32 -> new BigDecimal(Integer.bitCount(value.intValue()));
                    default -> new BigDecimal(Long.bitCount(value.longValue()));
                };
            }
        });

        // BitLength(value)
        functions.add(new AbstractFunction("BitLength", 1, false) {
            @Override
            public BigDecimal eval(List<BigDecimal> args, BitWidth bw) {
                // Ignores the width. The fraction is truncated, and BigInteger.bitLength leaves
                // out the sign bit: 255 gives 8 and -1 gives 0.
                return new BigDecimal(args.get(0).toBigInteger().bitLength());
            }
        });

        // Neg(value)
        functions.add(new AbstractFunction("Neg", 1, false) {
            @Override
            public BigDecimal eval(List<BigDecimal> args, BitWidth bw) {
                // Ignores the width, so there is no wraparound, and the fraction is dropped first:
                // Neg(2.7) gives -2.
                return new BigDecimal(args.get(0).toBigInteger().negate());
            }
        });
    }

    /**
     * Must run on each new parser before eval, or the parser will not know the operator and
     * function names above.
     */
    private void registerBuiltins(Expression parser) {
        for (AbstractLazyOperator op : operators) parser.addOperator(op);
        for (AbstractFunction fn : functions) parser.addFunction(fn);
    }

    /**
     * Converts without evaluating. Tokens are rewritten from fromBase by applyBase, then each
     * NumberToken has its radix set to toBase; every other token passes through unchanged.
     */
    public ExpressionList convertBase(ExpressionList expression, NumberBase fromBase, NumberBase toBase) {
        ExpressionList result = NumberRules.applyBase(expression, fromBase);
        for (Token token : result) {
            if (token instanceof NumberToken) {
                NumberToken n = (NumberToken) token;
                n.setRadix(toBase.getRadix());
            }
        }
        return result;
    }

    /**
     * Reads and writes decimal at 32-bit width.
     */
    public NumberToken evaluate(ExpressionList expression) {
        return evaluateInBase(expression, NumberBase.DECIMAL, NumberBase.DECIMAL);
    }

    /**
     * Result is decimal at 32-bit width.
     */
    public NumberToken evaluateFromBase(ExpressionList expression, NumberBase fromBase) {
        return evaluateInBase(expression, fromBase, NumberBase.DECIMAL);
    }

    /** Evaluates the expression read in fromBase with the given bit width and returns the result in toBase. */
    public NumberToken evaluateWithWidth(ExpressionList expression, NumberBase fromBase, NumberBase toBase, BitWidth bitWidth) {
        // An empty list fails here, before any base rewrite or parsing.
        if (expression.isEmpty()) {
            throw new EmptyExpressionException();
        }
        // The parser only reads decimal text, so number tokens are rewritten and the whole list is
        // formatted as a decimal string.
        ExpressionList decimalExpr = NumberRules.applyBase(expression, fromBase);
        String expressionStr = ExpressionFormatter.format(decimalExpr, NumberBase.DECIMAL);
        try {
            // A new parser per call carries this call's bit width into every operator and function
            // eval.
            Expression parser = new Expression(expressionStr, bitWidth);
            registerBuiltins(parser);
            BigDecimal result = parser.eval();
            // toPlainString avoids exponent notation, e.g. 1E+3 becomes "1000", so the '.' split
            // and the BigInteger parse below see only digits.
            String resultStr = result.toPlainString();
            if (toBase != NumberBase.DECIMAL) {
                // Non-decimal targets keep only the integer text, which truncates toward zero:
                // -7.9 becomes -7.
                int dotIdx = resultStr.indexOf(".");
                String intPart = (dotIdx >= 0) ? resultStr.substring(0, dotIdx) : resultStr;
                return new NumberToken(new BigInteger(intPart), toBase.getRadix(), bitWidth.getBits());
            }
            // The decimal target keeps any fraction.
            return new NumberToken(new BigDecimal(resultStr), toBase.getRadix(), bitWidth.getBits());
        } catch (Exception e) {
            // The stack trace is printed and the same exception is rethrown unchanged to the
            // caller.
            e.printStackTrace();
            throw e;
        }
    }

    public NumberToken evaluateInBase(ExpressionList expression, NumberBase fromBase, NumberBase toBase) {
        // Fixes the width at BIT_32.
        return evaluateWithWidth(expression, fromBase, toBase, BitWidth.BIT_32);
    }
}
