/*
 * Declares a final, package-private class that has no members.
 */
package casio.task.core.number;

final class EmptyHelper {
}
