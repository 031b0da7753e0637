/*
 * Presents a list of formatted roots and a list of step entries through the AbstractRootSet and
 * ExpressionListResult contracts. Expression and output requests go to the first root only, so the
 * root list must hold at least one entry, or ArrayList.get(0) throws IndexOutOfBoundsException.
 */
package casio.calculator.equation.result;

import casio.expression.ExpressionList;
import casio.engine.rules.result.AbstractRootSet;
import casio.engine.rules.result.ExpressionListResult;
import casio.engine.rules.result.FormatResult;
import casio.settings.FormatOptions;

import java.io.InvalidClassException;
import java.util.ArrayList;

import org.h.b.l.y;

public class RootList extends AbstractRootSet implements ExpressionListResult {
   private InvalidClassException buildException() {
      return null;
   }

   /**
    * Both lists are kept by reference, so later changes the caller makes show through getRoots and
    * getExpressionList.
    */
   public RootList(ArrayList<FormatResult> roots, ArrayList<y> stepList) {
      this.roots = roots;
      this.stepList = stepList;
   }

   @Override
   public ExpressionList toExpression(FormatOptions options) {
      return roots.get(0).toExpression(options);
   }

   @Override
   public ArrayList<y> getExpressionList() {
      return stepList;
   }

   public ArrayList<FormatResult> getRoots() {
      return roots;
   }

   /**
    * Builds a new empty list on every call.
    */
   @Override
   public ExpressionList getInput() {
      return new ExpressionList();
   }

   @Override
   public ExpressionList getOutput() {
      return roots.get(0).getOutput();
   }

   @Override
   public String toString() {
      return roots.toString();
   }

   protected UnknownError errorCache;
   public NoSuchMethodError warning;

   private final ArrayList<FormatResult> roots;
   private final ArrayList<y> stepList;
}
