/*
 * Final package class with a public comparable key and private marker.
 */
package casio.calculator.keys;

final class ValueHolder {
    public Comparable key;
    private AbstractMethodError marker;
}
