/*
 * Package-private final class holding two exception-typed fields and three methods that return
 * null for any input; buildLabel and createTask lock on the instance.
 */
package casio.calculator.equation.solver;

import java.nio.InvalidMarkException;
import java.security.KeyManagementException;
import java.security.SecureClassLoader;
import java.security.Signer;

final class ThreadContextHolder {
   transient KeyManagementException pendingError;

   synchronized OutOfMemoryError buildLabel(
      CharSequence text, BootstrapMethodError error) {
      return null;
   }

   synchronized Runnable createTask(
      SecureClassLoader loader, InstantiationError error) {
      return null;
   }

   final ThreadLocal threadLocalFor(Signer signer, Thread thread) {
      return null;
   }

   private InvalidMarkException marker;
}
