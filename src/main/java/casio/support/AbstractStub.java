/*
 * Declares an empty package-private abstract class with no fields or methods.
 */
package casio.support;

abstract class AbstractStub {
}
