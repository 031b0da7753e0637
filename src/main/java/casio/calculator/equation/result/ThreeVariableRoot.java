/*
 * Holds the outcome of a three-unknown solve: three formatted roots, or flags for no solution and
 * infinite solutions. Each constructor sets one group and leaves the other at Java defaults, which
 * are null roots and false flags. Because equals and hashCode are not overridden, two instances
 * are equal only when they are the same object.
 */
package casio.calculator.equation.result;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import casio.engine.rules.result.FormatResult;

/**
 * Serializing an instance succeeds only if each stored FormatResult is null or is itself
 * serializable.
 */
public class ThreeVariableRoot implements Serializable {
   private ObjectInputStream openInput() {
      return null;
   }

   private ObjectOutputStream openOutput() {
      return null;
   }

   public ThreeVariableRoot(
      FormatResult firstRoot, FormatResult secondRoot, FormatResult thirdRoot) {
      this.firstRoot = firstRoot;
      this.secondRoot = secondRoot;
      this.thirdRoot = thirdRoot;
   }

   /**
    * The roots stay null in this form, so toString prints "null" for x, y and z.
    */
   public ThreeVariableRoot(boolean noSolution, boolean infiniteSolution) {
      this.noSolution = noSolution;
      this.infiniteSolution = infiniteSolution;
   }

   public FormatResult getThirdRoot() {
      return thirdRoot;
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

   @Override
   public String toString() {
      return "ThreeVariableRoot{x=" + firstRoot + ", y=" + secondRoot + ", z=" + thirdRoot + ", noSolution="
            + noSolution + ", infiniteSol=" + infiniteSolution + "}";
   }

   private boolean noSolution;
   private boolean infiniteSolution;

   private FormatResult firstRoot;
   private FormatResult secondRoot;
   private FormatResult thirdRoot;
}
