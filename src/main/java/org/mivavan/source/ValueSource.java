/*
 * Source of numbers read anew at each call, implemented by the generators.
 */
package org.mivavan.source;

public interface ValueSource<T extends Number> {

    T get();

}
