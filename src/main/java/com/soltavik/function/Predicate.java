/*
 * A single-method boolean test on a value of type T.
 */
package com.soltavik.function;

/**
 * A test on one value.
 */
public interface Predicate<T> {
    boolean test(T t);
}
