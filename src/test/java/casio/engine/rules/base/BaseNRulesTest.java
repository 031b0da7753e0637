/*
 * Calls the BASE-N evaluator directly. It takes a token list, the base to read it in, the base to
 * write the result in and a word size. NumberRules.applyBase is called alone to check that a digit
 * outside the base is refused with SyntaxException.
 */
package casio.engine.rules.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import casio.engine.rules.NumberRules;
import casio.engine.rules.base.ExpressionEvaluator.BitWidth;
import casio.engine.rules.errors.input.SyntaxException;
import casio.expr.token.bitwise.OperatorFactory;
import casio.expression.ExpressionList;
import casio.tokens.DigitFactory;

/**
 * The rules BASE-N evaluates by: digits read in the base, results cut to the word size.
 */
public class BaseNRulesTest {
    private final ExpressionEvaluator evaluator = new ExpressionEvaluator();

    @Test
    public void readsTheDigitsInTheBaseAndCutsTheResultToTheWordSize() {
        ExpressionList oneZeroZero = new ExpressionList(DigitFactory.one(), DigitFactory.zero(), DigitFactory.zero());
        // Digits 1,0,0 read in binary are 4 and in octal 64, both written in decimal.
        assertEquals("4", evaluator.evaluateWithWidth(oneZeroZero, NumberBase.BINARY, NumberBase.DECIMAL, BitWidth.BIT_32).getSymbol());
        assertEquals("64", evaluator.evaluateWithWidth(oneZeroZero, NumberBase.OCTAL, NumberBase.DECIMAL, BitWidth.BIT_32).getSymbol());

        ExpressionList notZero = new ExpressionList(OperatorFactory.createNotOperator(), DigitFactory.zero());
        // NOT 0 sets every bit of the word. In 16 bits it reads as signed decimal -1 and as
        // hexadecimal FFFF. The 64-bit word gives sixteen F, and the 8-bit word eight ones in
        // binary.
        assertEquals("-1", evaluator.evaluateWithWidth(notZero, NumberBase.DECIMAL, NumberBase.DECIMAL, BitWidth.BIT_16).getSymbol());
        assertEquals("FFFF", evaluator.evaluateWithWidth(notZero, NumberBase.DECIMAL, NumberBase.HEXADECIMAL, BitWidth.BIT_16).getSymbol());
        assertEquals("FFFFFFFFFFFFFFFF", evaluator.evaluateWithWidth(notZero, NumberBase.DECIMAL, NumberBase.HEXADECIMAL, BitWidth.BIT_64).getSymbol());
        assertEquals("11111111", evaluator.evaluateWithWidth(notZero, NumberBase.DECIMAL, NumberBase.BINARY, BitWidth.BIT_8).getSymbol());
    }

    @Test
    public void aDigitTheBaseLacksIsASyntaxError() {
        // 8 is past octal's 0–7, 2 past binary's 0–1, and the A digit past decimal's 0–9.
        assertSyntaxError(new ExpressionList(DigitFactory.eight()), NumberBase.OCTAL);
        assertSyntaxError(new ExpressionList(DigitFactory.two()), NumberBase.BINARY);
        assertSyntaxError(new ExpressionList(DigitFactory.digitA()), NumberBase.DECIMAL);
    }

    /**
     * fail throws AssertionError, which the SyntaxException catch does not take. A read that
     * succeeds therefore fails the test, and any other exception propagates.
     */
    private static void assertSyntaxError(ExpressionList digits, NumberBase base) {
        try {
            NumberRules.applyBase(digits, base);
            fail("read in " + base);
        } catch (SyntaxException expected) {
        }
    }
}
