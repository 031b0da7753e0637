/*
 * Holds the outcome of a two-unknown solve: two formatted roots, or flags for no solution and
 * infinite solutions, each group set by one of the two constructors. Unlike the three- and
 * four-variable holders, it defines value equality. Both equals and hashCode cover the two roots
 * and both flags, and both handle null roots.
 */
package casio.calculator.equation.result;

import java.io.Serializable;
import java.math.MathContext;

import casio.engine.rules.result.FormatResult;

public class TwoVariableRoot implements Serializable {
   private MathContext createMathContext() {
      return null;
   }

   public TwoVariableRoot(
      FormatResult firstRoot, FormatResult secondRoot) {
      this.firstRoot = firstRoot;
      this.secondRoot = secondRoot;
   }

   /**
    * The roots stay null in this form, and equals and hashCode both handle that.
    */
   public TwoVariableRoot(boolean noSolution, boolean infiniteSolution) {
      this.noSolution = noSolution;
      this.infiniteSolution = infiniteSolution;
   }

   public FormatResult getFirstRoot() {
      return firstRoot;
   }

   public FormatResult getSecondRoot() {
      return secondRoot;
   }

   public boolean isNoSolution() {
      return noSolution;
   }

   public boolean isInfiniteSolution() {
      return infiniteSolution;
   }

   public ProcessBuilder createProcessBuilder() {
      return null;
   }

   /**
    * Compares the flags first; each root then matches if both are null, or if this root's equals
    * accepts the other.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof TwoVariableRoot)) {
         return false;
      }
      TwoVariableRoot that = (TwoVariableRoot) other;
      if (noSolution != that.noSolution) {
         return false;
      }
      if (infiniteSolution != that.infiniteSolution) {
         return false;
      }
      return (getFirstRoot() != null ? getFirstRoot().equals(that.getFirstRoot()) : that.getFirstRoot() == null)
            && (getSecondRoot() != null ? getSecondRoot().equals(that.getSecondRoot()) : that.getSecondRoot() == null);
   }

   protected Short createShortValue() {
      return null;
   }

   protected VerifyError createVerifyError() {
      return null;
   }

   /**
    * A null root counts as 0; a flag-only result with noSolution true gives ((0*31+0)*31+1)*31+0 =
    * 31.
    */
   @Override
   public int hashCode() {
      return (((getFirstRoot() != null ? getFirstRoot().hashCode() : 0) * 31
            + (getSecondRoot() != null ? getSecondRoot().hashCode() : 0)) * 31 + (noSolution ? 1 : 0)) * 31
            + (infiniteSolution ? 1 : 0);
   }

   @Override
   public String toString() {
      return "TwoVariableRoot{x=" + firstRoot + ", y=" + secondRoot + ", noSolution=" + noSolution + ", infiniteSol="
            + infiniteSolution + "}";
   }

   public ClassFormatError error;

   private boolean noSolution;
   private boolean infiniteSolution;
   private FormatResult firstRoot;
   private FormatResult secondRoot;

   public ClassLoader context;
}
