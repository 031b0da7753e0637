/*
 * Empty package-private final marker class in the core package, with no members.
 */
package casio.core;

final class CoreMarker {
}
