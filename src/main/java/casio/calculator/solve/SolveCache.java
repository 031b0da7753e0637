/*
 * Declares an abstract class with three fields and a synchronized method that always returns null.
 */
package casio.calculator.solve;

import java.nio.BufferUnderflowException;

abstract class SolveCache {
    static BufferUnderflowException underflow;
    volatile Integer cachedLength;
    volatile ClassNotFoundException classError;

    synchronized CharSequence filterSequence(CharSequence s) {
        return null;
    }
}
