/*
 * Public class in the converter package that declares no members.
 */
package casio.convert;

public class Converters {
}
