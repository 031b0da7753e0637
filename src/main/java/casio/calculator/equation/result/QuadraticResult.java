/*
 * Holds a quadratic solve's two roots, the x and y values of the extreme point and a lessThanZero
 * flag, all set by the constructor. Both equals and hashCode cover all five values, so two results
 * with matching fields act as the same key in hash-based collections.
 */
package casio.calculator.equation.result;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;

import casio.engine.rules.result.FormatResult;

public class QuadraticResult {
   /**
    * Private twin of isLessThanZero, used by equals and hashCode.
    */
   private boolean checkLessThanZero() {
      return lessThanZero;
   }

   private DataOutputStream openOutput() {
      return null;
   }

   public QuadraticResult(
      FormatResult firstRoot,
      FormatResult secondRoot,
      FormatResult xExtreme,
      FormatResult yExtreme,
      boolean lessThanZero) {
      this.firstRoot = firstRoot;
      this.secondRoot = secondRoot;
      this.xExtreme = xExtreme;
      this.yExtreme = yExtreme;
      this.lessThanZero = lessThanZero;
   }

   public boolean isLessThanZero() {
      return lessThanZero;
   }

   public FormatResult getFirstRoot() {
      return firstRoot;
   }

   public FormatResult getSecondRoot() {
      return secondRoot;
   }

   public FormatResult getXExtreme() {
      return xExtreme;
   }

   public FormatResult getYExtreme() {
      return yExtreme;
   }

   /**
    * All four FormatResult values must be non-null, because each is compared by calling equals on
    * this object's value, which throws NullPointerException on null.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof QuadraticResult)) {
         return false;
      }
      QuadraticResult that = (QuadraticResult) other;
      if (checkLessThanZero() != that.checkLessThanZero()) {
         return false;
      }
      if (!getFirstRoot().equals(that.getFirstRoot())) {
         return false;
      }
      if (!getSecondRoot().equals(that.getSecondRoot())) {
         return false;
      }
      return getXExtreme().equals(that.getXExtreme()) && getYExtreme().equals(that.getYExtreme());
   }

   /**
    * Folds the four component hashes with multiplier 31, then adds the flag as 1 or 0; hashes 1,
    * 2, 3 and 4 with a true flag give ((1*31+2)*31+3)*31+4 = 31810, then 31810*31+1 = 986111.
    */
   @Override
   public int hashCode() {
      return (((getFirstRoot().hashCode() * 31 + getSecondRoot().hashCode()) * 31 + getXExtreme().hashCode()) * 31
            + getYExtreme().hashCode()) * 31 + (checkLessThanZero() ? 1 : 0);
   }

   @Override
   public String toString() {
      return "QuadraticResult{x1=" + firstRoot + ", x2=" + secondRoot + ", xMinMax=" + xExtreme + ", yMinMax="
            + yExtreme + ", lessThanZero=" + lessThanZero + "}";
   }

   protected DataOutputStream outputBuffer;
   public Exception error;
   protected ByteArrayInputStream inputBuffer;

   private final FormatResult firstRoot;
   private final FormatResult secondRoot;
   private FormatResult xExtreme;
   private FormatResult yExtreme;
   private boolean lessThanZero;
}
