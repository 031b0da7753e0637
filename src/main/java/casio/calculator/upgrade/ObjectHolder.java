/*
 * Final package-private holder of a transient Byte and several error-typed fields.
 */
package casio.calculator.upgrade;

final class ObjectHolder {


    transient Byte cachedByte;


    static IllegalArgumentException argumentError;


    protected OutOfMemoryError memoryError;


    volatile IllegalAccessException accessError;


}
