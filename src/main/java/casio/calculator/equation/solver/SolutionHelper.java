/*
 * Package-private final class with three methods that return null for every argument; it has no
 * fields, so calls share no state and may come in any order.
 */
package casio.calculator.equation.solver;

import java.nio.BufferUnderflowException;
import java.security.BasicPermission;
import java.security.InvalidAlgorithmParameterException;
import java.security.ProtectionDomain;
import java.security.UnrecoverableEntryException;
import java.util.Stack;

import casio.calculator.units.ConstantsFragment;

final class SolutionHelper {
   private ProtectionDomain createDomain(BufferUnderflowException exception) {
      return null;
   }

   /**
    * The three exception arguments are not read.
    */
   private ConstantsFragment createErrorResult(
      InvalidAlgorithmParameterException parameterException,
      NoClassDefFoundError classError,
      RuntimeException runtimeException) {
      return null;
   }

   protected UnrecoverableEntryException resolvePermission(
      Stack stack, BasicPermission permission) {
      return null;
   }
}
