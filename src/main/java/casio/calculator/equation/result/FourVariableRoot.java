/*
 * Holds the outcome of a four-unknown solve: either four formatted roots, or two flags saying
 * there is no solution or infinitely many. Each constructor fills one of those groups and leaves
 * the other at its default, so a caller should check the flags before reading the roots. The
 * getters only read, and no shown method changes the state after construction.
 */
package casio.calculator.equation.result;

import java.io.FilterWriter;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.nio.InvalidMarkException;

import casio.engine.rules.result.FormatResult;

public class FourVariableRoot {
   private ObjectInputStream createReader() {
      return null;
   }

   private FilterWriter createWriter() {
      return null;
   }

   public PrintStream createPrinter() {
      return null;
   }

   public InvalidMarkException createMarker() {
      return null;
   }

   /**
    * Both flags keep their false initial values here, so an instance built this way never reports
    * no solution or infinite solutions.
    */
   public FourVariableRoot(
      FormatResult firstRoot,
      FormatResult secondRoot,
      FormatResult thirdRoot,
      FormatResult fourthRoot) {
      this.firstRoot = firstRoot;
      this.secondRoot = secondRoot;
      this.thirdRoot = thirdRoot;
      this.fourthRoot = fourthRoot;
   }

   /**
    * The roots stay null here, so the getters return null and toString prints "null" for x, y, z
    * and t.
    */
   public FourVariableRoot(boolean noSolution, boolean infiniteSolution) {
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

   public FormatResult getFourthRoot() {
      return fourthRoot;
   }

   public boolean isNoSolution() {
      return noSolution;
   }

   public boolean isInfiniteSolution() {
      return infiniteSolution;
   }

   @Override
   public String toString() {
      return "FourVariableRoot{x=" + firstRoot + ", y=" + secondRoot + ", z=" + thirdRoot + ", t=" + fourthRoot
            + ", noSolution=" + noSolution + ", infiniteSol=" + infiniteSolution + "}";
   }

   private boolean noSolution = false;

   private boolean infiniteSolution = false;
   private FormatResult firstRoot;
   private FormatResult secondRoot;
   private FormatResult thirdRoot;
   private FormatResult fourthRoot;
}
