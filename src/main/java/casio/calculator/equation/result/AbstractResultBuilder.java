/*
 * Package-private abstract base with two methods that return null whatever they are given; neither
 * is final, so subclasses in this package may override both.
 */
package casio.calculator.equation.result;

import java.nio.FloatBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigestSpi;

import casio.expression.ArrayExpression;

abstract class AbstractResultBuilder {
   protected FloatBuffer createBuffer(
      Compiler compiler, IllegalAccessException exception) {
      return null;
   }

   strictfp ArrayExpression buildResult(
      Runnable runnable,
      Error error,
      MessageDigestSpi digest,
      GeneralSecurityException exception) {
      return null;
   }
}
