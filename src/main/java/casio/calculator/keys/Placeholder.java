/*
 * Declares an empty final class visible only inside this package.
 */
package casio.calculator.keys;

final class Placeholder {
}
