/*
 * Declares a final, package-private class with no members.
 */
package casio.engine.rules.result;

final class EmptyResult {
}
