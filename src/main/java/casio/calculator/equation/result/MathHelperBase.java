/*
 * Package-private abstract class whose only member is a private field of type Math.
 */
package casio.calculator.equation.result;

abstract class MathHelperBase {
   private Math mathUtil;
}
