/*
 * Public class with no fields or methods.
 */
package casio.calculator.keyboard.settings;

public class Marker {

}
