/*
 * Holds a single Math-typed field and nothing else.
 */
package casio.calculator;

final class MathHolder {

    protected Math math;

}
