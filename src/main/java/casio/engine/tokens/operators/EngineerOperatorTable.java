/*
 * A fixed public array that pairs each engineering prefix symbol with its power of ten, written as
 * evaluator text. Callers find an entry by scanning the array. The positive powers come first,
 * then the negative ones from milli down.
 */
package casio.engine.tokens.operators;

import casio.operators.EngineerOperator;

/**
 * The engineering symbols, from kilo to femto, each with the power of ten it stands for.
 */
public class EngineerOperatorTable {
    public static final EngineerOperator[] operators = {
            new EngineerOperator("k", "10^3"),
            new EngineerOperator("M", "10^6"),
            new EngineerOperator("G", "10^9"),
            new EngineerOperator("T", "10^12"),
            new EngineerOperator("m", "10^-3"),
            new EngineerOperator("\u03bc", "10^-6"),
            new EngineerOperator("n", "10^-9"),
            new EngineerOperator("p", "10^-12"),
            new EngineerOperator("f", "10^-15")
    };
}
