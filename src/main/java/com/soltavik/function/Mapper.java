/*
 * A single-method function from a T to an R.
 */
package com.soltavik.function;

/**
 * Maps one value to another.
 */
public interface Mapper<T, R> {
    R map(T object);
}
