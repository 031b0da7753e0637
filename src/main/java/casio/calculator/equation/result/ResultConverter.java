/*
 * Package-private final class with two public methods that each return null for any argument and
 * keep no state.
 */
package casio.calculator.equation.result;

import java.nio.FloatBuffer;
import java.nio.LongBuffer;
import java.security.AlgorithmParameters;
import java.time.DayOfWeek;

import casio.expression.ExpressionList;

final class ResultConverter {
   public DayOfWeek resolveDay(AlgorithmParameters parameters) {
      return null;
   }

   public FloatBuffer convertBuffer(
      LongBuffer buffer, ExpressionList expressions) {
      return null;
   }
}
