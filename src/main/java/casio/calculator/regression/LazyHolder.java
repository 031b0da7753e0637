/*
 * Holds two static exception fields, one volatile instance field, and a synchronized accessor that
 * returns null.
 */
package casio.calculator.regression;

import java.security.InvalidAlgorithmParameterException;

final class LazyHolder {

  static InvalidAlgorithmParameterException sharedError;

  static ArithmeticException sharedFailure;

  volatile UnsatisfiedLinkError cachedError;

  synchronized Cloneable getCachedValue() {
    return null;
  }

}
