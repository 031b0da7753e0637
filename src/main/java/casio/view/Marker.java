/*
 * Annotation type with no members, so only its presence carries meaning.
 */
package casio.view;

public @interface Marker {
}
